/*
 * Declares an empty public class with no fields or methods.
 */
package com.valrivel.lib_widget.settingbar;

public class SettingBarUtils {
}
