/*
 * Read-only reply holder: result codes and a list of receivers, each a username, real name and
 * user type, all as strings.
 */
package com.solrino.module_notify.bean;

import java.util.List;

/**
 * A page of the read or unread receivers of a sent notice (mcs/sent/read/user/v1).
 */
public class NotifyReceiverBean {
    private int code;
    /**
     * code and subCode are carried as sent; nothing here checks them.
     */
    private int subCode;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public int getSubCode() {
        return subCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String username;
        private String realname;
        /** "0" = parent. */
        private String usertype;

        public String getUsername() {
            return username;
        }

        public String getRealname() {
            return realname;
        }

        public String getUsertype() {
            return usertype;
        }
    }
}
