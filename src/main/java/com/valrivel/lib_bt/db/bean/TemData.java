/*
 * ORMLite table tem_data of temperature readings: the person, their class and user type, the
 * reading as text, its fever state, the time and an upload state.
 */
package com.valrivel.lib_bt.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 体温记录；uploadState：-1未上传或上传失败，0上传中，1已上传
 */
@DatabaseTable(tableName = "tem_data")
public class TemData {
    /**
     * Assigned by the database on insert; there is no getter or setter.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String name;
    @DatabaseField
    private String userId;
    @DatabaseField
    private String classname;
    @DatabaseField
    private int usertype;
    /**
     * The reading is kept as text, not as a number.
     */
    @DatabaseField
    private String tem;
    // -1发烧，1正常
    @DatabaseField
    private int temState;
    // HH:mm:ss
    @DatabaseField
    private String time;
    /**
     * Kept beside the HH:mm:ss text of time as a long value; the two are set separately.
     */
    @DatabaseField
    private long timeLong;
    /**
     * Only a setter exists; the states are listed in the class comment.
     */
    @DatabaseField
    private int uploadState;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public int getUsertype() {
        return usertype;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }

    public String getTem() {
        return tem;
    }

    public void setTem(String tem) {
        this.tem = tem;
    }

    public int getTemState() {
        return temState;
    }

    public void setTemState(int temState) {
        this.temState = temState;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getTimeLong() {
        return timeLong;
    }

    public void setTimeLong(long timeLong) {
        this.timeLong = timeLong;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }
}
