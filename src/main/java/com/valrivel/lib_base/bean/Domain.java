/*
 * Serializable holder of one area's set of server base addresses, together with the area's id,
 * code, name and selected name, a login account and a time string. Most accessors read or write
 * one field unchanged. Two accessors derive a value: getEscard_url falls back to api_url when its
 * own address is unset, and getLpUrlFromPortalUrl builds a websocket address from portal_url.
 * Because serialVersionUID is fixed, compatible changes to the fields keep previously serialized
 * instances readable.
 */
package com.valrivel.lib_base.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class Domain implements Serializable {
    /**
     * Fixed at 1 so Java serialization does not compute a version from the class shape; after a
     * field is added, older data still reads, with the new field left null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Kept separate from areaCode; this class does not relate the two.
     */
    private String code;
    private String areaId;
    private String gl_url;
    private String pat_url;
    private String eng_url;
    private String lcs_url;
    private String tqms_url;
    private String portal_url;
    private String hdxx_url;
    private String loginAccount;//登录账号
    private String api_url;
    private String pls_url;
    private String sso_url;
    private String lp_url;
    private String download_url;
    private String upload_url;
    private String cms_url;
    private String tms_url;
    private String areaCode;
    private String areaName;
    private String selectedAreaName;
    private String wk_url;
    private String oss_url;
    private String escard_url;
    private String GPSCard_url;
    /**
     * Kept as a string; no parsing or format check is done here.
     */
    private String domainTime;

    public String getPortal_url() {
        return portal_url;
    }

    public void setPortal_url(String portal_url) {
        this.portal_url = portal_url;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public String getUpload_url() {
        return upload_url;
    }

    public void setUpload_url(String upload_url) {
        this.upload_url = upload_url;
    }

    public String getHdxx_url() {
        return hdxx_url;
    }

    public void setHdxx_url(String hdxx_url) {
        this.hdxx_url = hdxx_url;
    }

    public String getLcs_url() {
        return lcs_url;
    }

    public void setLcs_url(String lcs_url) {
        this.lcs_url = lcs_url;
    }

    public String getTqms_url() {
        return tqms_url;
    }

    public void setTqms_url(String tqms_url) {
        this.tqms_url = tqms_url;
    }

    public String getEng_url() {
        return eng_url;
    }

    public void setEng_url(String eng_url) {
        this.eng_url = eng_url;
    }

    public String getGl_url() {
        return gl_url;
    }

    public void setGl_url(String gl_url) {
        this.gl_url = gl_url;
    }

    public String getPat_url() {
        return pat_url;
    }

    public void setPat_url(String pat_url) {
        this.pat_url = pat_url;
    }

    public String getCms_url() {
        return cms_url;
    }

    public void setCms_url(String cms_url) {
        this.cms_url = cms_url;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getApi_url() {
        return api_url;
    }

    public void setApi_url(String api_url) {
        this.api_url = api_url;
    }

    public String getLp_url() {
        return lp_url;
    }

    public void setLp_url(String lp_url) {
        this.lp_url = lp_url;
    }

    public String getSso_url() {
        return sso_url;
    }

    public void setSso_url(String sso_url) {
        this.sso_url = sso_url;
    }

    public String getPls_url() {
        return pls_url;
    }

    public void setPls_url(String pls_url) {
        this.pls_url = pls_url;
    }

    public String getTms_url() {
        return tms_url;
    }

    public void setTms_url(String tms_url) {
        this.tms_url = tms_url;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getWk_url() {
        return wk_url;
    }

    public void setWk_url(String wk_url) {
        this.wk_url = wk_url;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getOss_url() {
        return oss_url;
    }

    public void setOss_url(String oss_url) {
        this.oss_url = oss_url;
    }

    public String getEscard_url() {
        // TextUtils.isEmpty is true for both null and "", so either case returns api_url instead;
        // if api_url is also unset, the result is null.
        if (TextUtils.isEmpty(escard_url))
            return api_url;
        return escard_url;
    }

    public void setEscard_url(String escard_url) {
        this.escard_url = escard_url;
    }


    public String getGPSCard_url() {
        return GPSCard_url;
    }

    public void setGPSCard_url(String GPSCard_url) {
        this.GPSCard_url = GPSCard_url;
    }

    /**
     * Stored separately from areaName; nothing here keeps the two in step.
     */
    public void setSelectedAreaName(String selectedAreaName) {
        this.selectedAreaName = selectedAreaName;
    }


    public String getSelectedAreaName() {
        return selectedAreaName;
    }

    public String getDomainTime() {
        return domainTime;
    }

    public void setDomainTime(String domainTime) {
        this.domainTime = domainTime;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    // Derives the websocket address from the portal address (http -> ws, https -> wss)
    public String getLpUrlFromPortalUrl() {
        // A null or empty portal address gives an empty string rather than null, so callers can
        // test the result with isEmpty without a null check.
        if (TextUtils.isEmpty(getPortal_url())) return "";
        return getPortal_url().replace("http","ws");
    }

}
