/*
 * Holds two strings behind getters only; nothing in the class sets them, so they start null.
 */
package com.solrino.module_main.bean;

/**
 * Audit of a guest's join-class request: auditState "0" in review, "2" rejected; message is the hint.
 */
public class AuditDataBean {
    String auditState;
    String message;

    public String getAuditState() {
        return auditState;
    }

    public String getMessage() {
        return message;
    }
}
