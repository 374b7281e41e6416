/*
 * Holds a person's display name, photo string and a coin count, with plain getters and setters.
 */
package com.solrino.module_main.bean;

public class TeacherInfo {
    String trueName, headPhoto;
    /**
     * The capital U gives the accessors the names getUCoinCount and setUCoinCount.
     */
    int UCoinCount;

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        this.headPhoto = headPhoto;
    }

    public int getUCoinCount() {
        return UCoinCount;
    }

    public void setUCoinCount(int UCoinCount) {
        this.UCoinCount = UCoinCount;
    }
}
