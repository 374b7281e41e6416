/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.valrivel.lib_base.init;

public class ModuleStub {
}
