/*
 * Serializable holder of string and int values, with plain getters and setters that do no
 * validation.
 */
package com.brabedor.player.bean;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, the id is computed from the class's structure. Adding or
 * changing fields therefore stops older serialized copies from being read back.
 */
public class VideoExtraInfo implements Serializable {
    String accessToken;
    String username;
    String utType;
    String areaCode;
    String relationId;
    int relationSystem;
    String otherInfo;
    /**
     * addOn and relationSystem read 0 until they are set; the String fields read null.
     */
    int addOn = 0;
    public int getAddOn() {
        return addOn;
    }

    public void setAddOn(int addOn) {
        this.addOn = addOn;
    }
    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUtType() {
        return utType;
    }

    public void setUtType(String utType) {
        this.utType = utType;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public int getRelationSystem() {
        return relationSystem;
    }

    public void setRelationSystem(int relationSystem) {
        this.relationSystem = relationSystem;
    }

    public String getOtherInfo() {
        return otherInfo;
    }

    public void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
    }
}
