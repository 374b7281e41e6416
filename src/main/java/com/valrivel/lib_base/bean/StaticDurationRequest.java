/*
 * Write-only request body: every field has a setter and none has a getter, so it is filled field
 * by field and read only by whatever serialises it.
 */
package com.valrivel.lib_base.bean;

/**
 * One usage period of the app, reported to the online-duration log. Times are in epoch
 * milliseconds, onlineDuration in minutes.
 */
public class StaticDurationRequest {
    /**
     * Left unset, jti stays null like every other text field.
     */
    private String jti;
    private String clientId;
    private String username;
    private String truename;
    /**
     * The times are long because epoch milliseconds overflow an int.
     */
    private long startTime;
    private long endTime;
    /**
     * Whole minutes, kept apart from the millisecond times. For example, startTime 0 and endTime
     * 150000 span 2.5 minutes, which an int can hold only as 2 or 3, depending on how the caller
     * rounds.
     */
    private int onlineDuration;
    private String areaId;
    private String orgId;
    private String classId;
    private String bizUsername;
    private String bizRealname;
    private String bizUsertype;
    /**
     * usertype and bizUsertype are both sent, matching the own and business name pairs above.
     */
    private String usertype;

    public void setJti(String jti) {
        this.jti = jti;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setOnlineDuration(int onlineDuration) {
        this.onlineDuration = onlineDuration;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setBizUsername(String bizUsername) {
        this.bizUsername = bizUsername;
    }

    public void setBizRealname(String bizRealname) {
        this.bizRealname = bizRealname;
    }

    public void setBizUsertype(String bizUsertype) {
        this.bizUsertype = bizUsertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }
}
