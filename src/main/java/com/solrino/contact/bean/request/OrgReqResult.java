/*
 * Maps the myorg reply. Gson fills data, and the list code reads the top org and the orgs under
 * it.
 */
package com.solrino.contact.bean.request;

import com.solrino.contact.bean.Organization;

import java.util.List;

/**
 * Result of the myorg request: the user's top org and the orgs below it.
 */
public class OrgReqResult {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String dataVersion;
        /**
         * The user's own top org. The orgs in the list point up through their parentOrgId.
         */
        private Organization myTopOrg;
        private List<Organization> orgs;

        public String getDataVersion() {
            return dataVersion;
        }

        public Organization getMyTopOrg() {
            return myTopOrg;
        }

        public List<Organization> getOrgs() {
            return orgs;
        }
    }
}
