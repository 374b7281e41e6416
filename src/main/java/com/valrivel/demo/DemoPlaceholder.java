/*
 * Declares an empty public class in the demo package, with no members.
 */
package com.valrivel.demo;

public class DemoPlaceholder {
}
