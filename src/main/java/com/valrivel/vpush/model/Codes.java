/*
 * Two fixed int codes, exposed as public constants for other classes.
 */
package com.valrivel.vpush.model;

public class Codes {

    public static final int CODE_FIRST = 19020701;
    public static final int CODE_SECOND = 19020702;

}
