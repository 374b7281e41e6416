/*
 * Mutable holder for one element of the list returned by CoinApi.getCredits, with every value kept
 * as a String behind plain getters and setters.
 */
package com.solrino.login.bean;

public class UberInfo {
    /**
     * Package-private with no defaults, so each field stays null until set.
     */
    String total;
    String at;
    String curMonth;
    String unuse;
    String curDay;

    public String getTotal() {
        return this.total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getAt() {
        return this.at;
    }

    public void setAt(String at) {
        this.at = at;
    }

    public String getCurMonth() {
        return this.curMonth;
    }

    public void setCurMonth(String curMonth) {
        this.curMonth = curMonth;
    }

    public String getUnuse() {
        return this.unuse;
    }

    public void setUnuse(String unuse) {
        this.unuse = unuse;
    }

    public String getCurDay() {
        return this.curDay;
    }

    public void setCurDay(String curDay) {
        this.curDay = curDay;
    }
}
