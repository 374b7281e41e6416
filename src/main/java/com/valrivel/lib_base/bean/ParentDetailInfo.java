/*
 * Serializable record of one parent's profile (photo, account, real name, type and phone) plus a
 * nested StudentDetailInfo. Accessors only read or write fields, nothing is validated, and
 * parentType is a free string. Java-serializing an instance with a non-null stuInfo also needs
 * StudentDetailInfo to be serializable, which this class does not check.
 */
package com.valrivel.lib_base.bean;

import java.io.Serializable;

public class ParentDetailInfo implements Serializable {
    String headPhoto;
    String parentAccount;
    String realName;
    String parentType;
    String phone;
    StudentDetailInfo stuInfo;

    public String getHeadPhoto() {
        return headPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        this.headPhoto = headPhoto;
    }

    public String getParentAccount() {
        return parentAccount;
    }

    public void setParentAccount(String parentAccount) {
        this.parentAccount = parentAccount;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getParentType() {
        return parentType;
    }

    public void setParentType(String parentType) {
        this.parentType = parentType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public StudentDetailInfo getStuInfo() {
        return stuInfo;
    }

    public void setStuInfo(StudentDetailInfo stuInfo) {
        this.stuInfo = stuInfo;
    }
}
