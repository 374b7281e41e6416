/*
 * Read-only holder for one parsed row, apart from its state text.
 */
package com.solrino.module_me.bean;

/**
 * One row of assets/permission.json: what a permission group is used for, its permissions
 * (comma-separated) and the state text shown for it.
 */
public class PermissionGuideEntity {
    private String title;
    private String content;
    private String permissions;
    private String action;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPermissions() {
        return permissions;
    }

    public String getAction() {
        return action;
    }

    /**
     * The only setter, so the shown state can be rewritten after parsing while title, content and
     * permissions stay as read.
     */
    public void setAction(String action) {
        this.action = action;
    }
}
