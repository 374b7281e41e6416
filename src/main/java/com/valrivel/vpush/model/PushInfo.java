/*
 * Mutable holder for push registration values, where id, key and token are taken by every
 * constructor and alias, region and channel are optional. The four constructors form a chain of
 * overloads, each adding one more trailing argument. Fields that a constructor does not take stay
 * null until their setter is called.
 */
package com.valrivel.vpush.model;

public class PushInfo {

    private String token;
    private String id;
    private String key;
    private String alias;
    private String region;
    private String channel;

    /**
     * Leaves alias, region and channel null.
     */
    public PushInfo(String id, String key, String token) {
        this.token = token;
        this.id = id;
        this.key = key;
    }

    public PushInfo(String id, String key, String token, String alias) {
        this.token = token;
        this.id = id;
        this.key = key;
        this.alias = alias;
    }

    public PushInfo(String id, String key, String token, String alias, String region) {
        this.token = token;
        this.id = id;
        this.key = key;
        this.alias = alias;
        this.region = region;
    }

    /**
     * Only constructor that sets all six fields; passing null as channel gives the same object as
     * the five-argument form.
     */
    public PushInfo(String id, String key, String token, String alias, String region, String channel) {
        this.token = token;
        this.id = id;
        this.key = key;
        this.alias = alias;
        this.region = region;
        this.channel = channel;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

}
