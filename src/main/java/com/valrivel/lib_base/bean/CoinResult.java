/*
 * Sign-in status holder; an unset result stays 0, so only an explicit 1 counts as signed in.
 */
package com.valrivel.lib_base.bean;

/**
 * Daily sign-in state; result 1 means signed in.
 */
public class CoinResult {
    private int result;

    public int getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "CoinResult{result=" + result + "}";
    }
}
