/*
 * Holds a role lookup reply from loadUserRole or loadRoleByWeixin in AccountRepository. type is
 * the only field with a setter, so the client can tag a parsed reply with the sign-in path that
 * produced it. Code, subCode, message and the account list are read-only here, and each listed
 * account carries a username, a business username and a business role.
 */
package com.solrino.login.bean;

import java.util.List;

/**
 * The accounts a sign-in may use: code "200" with data, or "500" with a subCode such as "115W006"
 * (WeChat not bound). The type is set by the client: "login_type_phone" or "login_type_wx".
 */
public class UserRoleInfo {
    private String code;
    private String subCode;
    private String message;
    private String type;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getSubCode() {
        return subCode;
    }

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String username;
        private String bizUsername;
        private String bizRole;

        public String getUsername() {
            return username;
        }

        public String getBizUsername() {
            return bizUsername;
        }

        public String getBizRole() {
            return bizRole;
        }
    }
}
