/*
 * Holds one contact's display data as mutable fields, each with a plain getter and setter that
 * read or assign it with no checks or conversion.
 */
package com.solrino.contact.bean;

public class Contact {
    /**
     * Fields have package access, so code in com.solrino.contact.bean can read and write them
     * without the accessors; every String field is null until a setter or that code assigns it.
     */
    String name;
    String headIconUrl;
    String telphone;
    String pinyin;
    String realName;
    /**
     * 用户类型
     */
    String userType;
    /**
     * Defaults to 0 when never set; nothing here limits its range.
     */
    int level;
    /**
     * 职务名字
     */
    String headshipName;
    /**
     * 职务编码
     */
    String headshipCode;
    /**
     * 职别名称
     */
    String userTypeName;

    /**
     * Defaults to the char value 0 until setFirstChar is called; it is stored apart from name and
     * pinyin, so setting those never updates it.
     */
    char firstChar;

    public String getHeadshipCode() {
        return headshipCode;
    }

    public void setHeadshipCode(String headshipCode) {
        this.headshipCode = headshipCode;
    }

    public String getHeadshipName() {
        return headshipName;
    }

    public void setHeadshipName(String headshipName) {
        this.headshipName = headshipName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadIconUrl() {
        return headIconUrl;
    }

    public void setHeadIconUrl(String headIconUrl) {
        this.headIconUrl = headIconUrl;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public char getFirstChar() {
        return firstChar;
    }

    public void setFirstChar(char firstChar) {
        this.firstChar = firstChar;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getUserTypeName() {
        return userTypeName;
    }

    public void setUserTypeName(String userTypeName) {
        this.userTypeName = userTypeName;
    }
}
