/*
 * Serializable holder for fields describing a token and its user: a user name, an exp value, a jti
 * id, a client id, a client-only flag, a list of scope strings, and a nested Userinfo with area,
 * organisation and user-type details. Each accessor reads or writes one field. The number and the
 * flag are boxed types, so a value that is never set stays null instead of defaulting to 0 or
 * false.
 */
package com.valrivel.lib_base.bean;

import java.io.Serializable;
import java.util.List;

public class TokenBean implements Serializable {

    private String user_name;

    /**
     * Boxed Integer: unboxing it into an int while it is null throws NullPointerException, so
     * check for null first; this class does not fix its unit.
     */
    private Integer exp;

    private String jti;

    private Userinfo userinfo;

    private String client_id;

    private Boolean isClientOnly;

    /**
     * Set by reference as passed in and null until setScope is called.
     */
    private List<String> scope;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public Integer getExp() {
        return exp;
    }

    public void setExp(Integer exp) {
        this.exp = exp;
    }

    public String getJti() {
        return jti;
    }

    public void setJti(String jti) {
        this.jti = jti;
    }

    public Userinfo getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(Userinfo userinfo) {
        this.userinfo = userinfo;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    /**
     * Returns the boxed flag as it is, which may be null; using it directly in an if condition
     * unboxes it and throws NullPointerException when it is unset. The doubled Is prefix comes
     * from the field being named isClientOnly.
     */
    public Boolean isIsClientOnly() {
        return this.isClientOnly;
    }

    public void setIsClientOnly(Boolean isClientOnly) {
        this.isClientOnly = isClientOnly;
    }

    public List<String> getScope() {
        return scope;
    }

    public void setScope(List<String> scope) {
        this.scope = scope;
    }

    /**
     * Nested user details from the token. It implements Serializable, so a TokenBean with a
     * non-null userinfo can be Java-serialized.
     */
    public static class Userinfo implements Serializable {
        private String areaId;
        private String scanNumberType;
        private String bizUsername;
        private String bizRealname;
        /**
         * bizUsertype and usertype, like bizRealname and realname, are independent fields; nothing
         * here derives one from the other or checks their values.
         */
        private String bizUsertype;
        private String scanNumber;
        private String usertype;
        private String orgId;
        private String realname;

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getScanNumberType() {
            return scanNumberType;
        }

        public void setScanNumberType(String scanNumberType) {
            this.scanNumberType = scanNumberType;
        }

        public String getBizUsername() {
            return bizUsername;
        }

        public void setBizUsername(String bizUsername) {
            this.bizUsername = bizUsername;
        }

        public String getBizRealname() {
            return bizRealname;
        }

        public void setBizRealname(String bizRealname) {
            this.bizRealname = bizRealname;
        }

        public String getBizUsertype() {
            return bizUsertype;
        }

        public void setBizUsertype(String bizUsertype) {
            this.bizUsertype = bizUsertype;
        }

        public String getScanNumber() {
            return scanNumber;
        }

        public void setScanNumber(String scanNumber) {
            this.scanNumber = scanNumber;
        }

        public String getUsertype() {
            return usertype;
        }

        public void setUsertype(String usertype) {
            this.usertype = usertype;
        }

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }
    }
}
