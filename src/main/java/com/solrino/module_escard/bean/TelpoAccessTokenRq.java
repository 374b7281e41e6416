/*
 * Holds the manufactorId and sign strings for a request; the fields are package-private, so code
 * in this package can also read them directly.
 */
package com.solrino.module_escard.bean;

public class TelpoAccessTokenRq {
    String manufactorId;
    String sign;

    public String getManufactorId() {
        return manufactorId;
    }

    public void setManufactorId(String manufactorId) {
        this.manufactorId = manufactorId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
