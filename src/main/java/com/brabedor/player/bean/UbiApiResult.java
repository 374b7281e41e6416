/*
 * Has only getters, with no setter or constructor argument, so nothing in this class fills it;
 * until something does, count reads 0 and the strings null.
 */
package com.brabedor.player.bean;

/**
 * Answer to a points report: result "1" when the points were granted, the user's count, the
 * server's info text and an ad text.
 */
public class UbiApiResult {
    String result;
    int count;
    String info;
    String ad;

    public String getResult() {
        return result;
    }

    public int getCount() {
        return count;
    }

    public String getInfo() {
        return info;
    }

    public String getAd() {
        return ad;
    }
}
