/*
 * Holds one org read from the org tree, and is also used as a row of the org list. The list code
 * builds extra rows through the setters, such as the recent-contacts title and the teacher group.
 * getItemType picks the row layout from orgType and teacherGroup alone. Serializable lets an org
 * be placed in a Bundle or Intent.
 */
package com.solrino.contact.bean;

import com.valrivel.lib_widget.recyclerview.MultiItemEntity;

import java.io.Serializable;

/**
 * An org of the portal's org tree (myorg), also used for the rows of the org list: orgType "1"
 * school (or the teacher group when teacherGroup is set), "2"/"3"/"4" departments and classes,
 * "100" the recent-contacts title and "101" a recent contact.
 */
public class Organization implements Serializable, MultiItemEntity {
    String orgId;
    String orgName;
    String orgType;
    String orgTypeName;
    String userType;
    String userTypeName;
    String parentOrgId;
    /**
     * The version string from the myorg reply. It can be copied onto orgs with setDataVersion.
     */
    String dataVersion;
    /**
     * The number of users the server reports for this org. It has no setter.
     */
    int userCount;
    /**
     * Only matters when orgType is "1". It makes the school row use the teacher-group layout
     * instead.
     */
    boolean teacherGroup;

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgType() {
        return orgType;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    public String getOrgTypeName() {
        return orgTypeName;
    }

    public void setOrgTypeName(String orgTypeName) {
        this.orgTypeName = orgTypeName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserTypeName() {
        return userTypeName;
    }

    public void setUserTypeName(String userTypeName) {
        this.userTypeName = userTypeName;
    }

    public String getParentOrgId() {
        return parentOrgId;
    }

    public String getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setTeacherGroup(boolean teacherGroup) {
        this.teacherGroup = teacherGroup;
    }

    /**
     * The OrgListAdapter layouts: 1 school, 2 teacher group, 3 department or class, 4 the
     * recent-contacts title, 5 a recent contact.
     */
    @Override
    public int getItemType() {
        // Each string is compared with the constant first, so a null orgType falls through to 3
        // without throwing.
        if ("1".equals(orgType)) {
            return teacherGroup ? 2 : 1;
        } else if ("100".equals(orgType)) {
            return 4;
        } else if ("101".equals(orgType)) {
            return 5;
        }
        // Example: orgType "3", a class, and any unknown or null value both get layout 3.
        return 3;
    }
}
