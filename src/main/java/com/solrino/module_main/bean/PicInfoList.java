/*
 * Holds a single image string, abbrevpic, behind a plain getter and setter.
 */
package com.solrino.module_main.bean;

public class PicInfoList {
    String abbrevpic;

    public String getAbbrevpic() {
        return abbrevpic;
    }

    public void setAbbrevpic(String abbrevpic) {
        this.abbrevpic = abbrevpic;
    }
}
