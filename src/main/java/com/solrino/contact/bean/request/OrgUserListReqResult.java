/*
 * Maps the org-user reply. The users it holds can be sorted with ContactUser.compareTo.
 */
package com.solrino.contact.bean.request;

import com.solrino.contact.bean.ContactUser;

import java.util.List;

/**
 * Result of the org-user request: the users of one org.
 */
public class OrgUserListReqResult {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Null if the reply has no users key.
         */
        private List<ContactUser> users;

        public List<ContactUser> getUsers() {
            return users;
        }
    }
}
