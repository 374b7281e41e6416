/* Stand-in for XPopup (com.lxj:xpopup, not served on Maven Central): popup animations. */
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    ScaleAlphaFromCenter
}
