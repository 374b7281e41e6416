/*
 * Mutable pair of a search string and a long time value, with no logic of its own; expiresAt stays
 * 0 until set.
 */
package com.valrivel.lib_db.entity;

/**
 * Row of table SearchHistory. Columns: token=keyword, expiresAt=lastTime.
 */
public class Token {
    private String token;
    private long expiresAt;

    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public long getExpiresAt() { return expiresAt; }
    public void setExpiresAt(long expiresAt) { this.expiresAt = expiresAt; }
}
