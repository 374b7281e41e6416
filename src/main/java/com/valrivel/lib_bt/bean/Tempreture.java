/*
 * Temperature reading prepared for upload: creator, measure time, user, the reading as text and a
 * user type. Only setters are provided.
 */
package com.valrivel.lib_bt.bean;

/**
 * 上传的体温记录
 */
public class Tempreture {
    private String createUser;
    private long measureTime;
    private String username;
    private String temperature;
    private int usertype;

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setMeasureTime(long measureTime) {
        this.measureTime = measureTime;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }
}
