/*
 * Mutable record of the signed-in session and profile: tokens, identity, school placement and two
 * expiry flags. Each field has a plain getter and setter with no checks, so the object holds
 * exactly what its assembler put in, and any field may be null. userName, realName and userType
 * sit beside bizUserName, bizRealName and bizUsertype, a second name pair with its own type field.
 * Nothing here keeps the tokens and the expiry flags consistent with each other.
 */
package com.valrivel.lib_base.bean;

/**
 * The signed-in user as the login module assembles it from the stored login result and user
 * detail; userType "0" is a teacher, "2"/"3" a student and "4" a parent.
 */
public class CacheUserInfo {
    private String accessToken;
    private String refreshToken;
    /**
     * Snake case, unlike its neighbours; the accessors getToken_type and setToken_type keep that
     * spelling, so renaming the field means renaming both.
     */
    private String token_type;
    private String userName;
    private String userType;
    private String realName;
    private String areaId;
    private String bizUserName;
    private String bizRealName;
    /**
     * Spelled with a lower-case t, unlike userType, and its accessors follow the field name.
     */
    private String bizUsertype;
    private String classId;
    private String classInfo;
    private String gradeCode;
    private String gradeName;
    private String phone;
    private String schoolName;
    private String studyStageCode;
    /**
     * The login time is kept as text; its format is whatever the code that fills it writes.
     */
    private String clientLoginTime;
    /**
     * The two flags are independent: setting expired leaves refreshTokenExpired alone, and neither
     * flag clears the tokens.
     */
    private boolean expired;
    private boolean refreshTokenExpired;

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * No validation: a null or empty token is stored as given.
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getBizUserName() {
        return bizUserName;
    }

    public void setBizUserName(String bizUserName) {
        this.bizUserName = bizUserName;
    }

    public String getBizRealName() {
        return bizRealName;
    }

    public void setBizRealName(String bizRealName) {
        this.bizRealName = bizRealName;
    }

    public String getBizUsertype() {
        return bizUsertype;
    }

    public void setBizUsertype(String bizUsertype) {
        this.bizUsertype = bizUsertype;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassInfo() {
        return classInfo;
    }

    public void setClassInfo(String classInfo) {
        this.classInfo = classInfo;
    }

    public String getGradeCode() {
        return gradeCode;
    }

    public void setGradeCode(String gradeCode) {
        this.gradeCode = gradeCode;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getStudyStageCode() {
        return studyStageCode;
    }

    public void setStudyStageCode(String studyStageCode) {
        this.studyStageCode = studyStageCode;
    }

    public String getClientLoginTime() {
        return clientLoginTime;
    }

    public void setClientLoginTime(String clientLoginTime) {
        this.clientLoginTime = clientLoginTime;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public boolean isRefreshTokenExpired() {
        return refreshTokenExpired;
    }

    public void setRefreshTokenExpired(boolean refreshTokenExpired) {
        this.refreshTokenExpired = refreshTokenExpired;
    }
}
