/*
 * Declares an empty public class with no fields or methods.
 */
package com.solrino.module_web;

public class WebModuleInit  {
}
