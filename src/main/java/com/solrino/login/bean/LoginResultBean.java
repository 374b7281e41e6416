/*
 * Maps the token reply and answers whether each token has expired. Both checks add a lifetime in
 * seconds to the parsed loginTime and compare the sum with the current clock. The other fields are
 * read through getters only.
 */
package com.solrino.login.bean;

import com.valrivel.utils.DateUtil2;

/**
 * The token endpoint's answer, saved as JSON under "user_info". Expiry is counted from the
 * server's loginTime ("yyyy-MM-dd HH:mm:ss") and the lifetimes in seconds.
 */
public class LoginResultBean {
    private String access_token;
    private String token_type;
    private String refresh_token;
    /**
     * The lifetime of the access token in seconds. It is multiplied by 1000 before being added to
     * milliseconds.
     */
    private long expires_in;
    private long refresh_expires_in;
    private String userName;
    private String loginTime;
    private String bizUserName;
    private String bizRealName;
    private String bizUserType;
    private Userinfo userinfo;

    public String getAccess_token() {
        return access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public boolean isAccessTokenExpired() {
        // Example: loginTime "2000-01-01 10:00:00" and expires_in 7200 make the token expired from
        // 12:00:00 on. Because of <=, the exact moment already counts as expired.
        return DateUtil2.toMillis(loginTime) + expires_in * 1000 <= System.currentTimeMillis();
    }

    public boolean isRefreshTokenExpired() {
        // Same formula with refresh_expires_in, so the refresh token can outlive the access token.
        return DateUtil2.toMillis(loginTime) + refresh_expires_in * 1000 <= System.currentTimeMillis();
    }

    public String getUserName() {
        return userName;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public String getBizUserName() {
        return bizUserName;
    }

    public String getBizRealName() {
        return bizRealName;
    }

    public String getBizUserType() {
        return bizUserType;
    }

    public Userinfo getUserinfo() {
        return userinfo;
    }

    /**
     * The nested user details. Gson fills them from keys whose names differ in case from the
     * top-level fields, for example realname and bizRealName.
     */
    public static class Userinfo {
        private String usertype;
        private String realname;
        private String areaId;

        public String getUsertype() {
            return usertype;
        }

        public String getRealname() {
            return realname;
        }

        public String getAreaId() {
            return areaId;
        }
    }
}
