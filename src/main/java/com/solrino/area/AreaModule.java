/*
 * Empty class in the area package; it declares no members or behavior.
 */
package com.solrino.area;

public class AreaModule {


}
