/*
 * Carries the policy that PrivacyRepository2 loads. keywords can be set but has no getter here, so
 * only topic and description are ever read back through this type.
 */
package com.solrino.login.bean;

/**
 * The privacy policy shown in the first-run popup: keywords (the policy's version), title and HTML.
 */
public class UserPrivacyEntity {
    private String keywords;
    private String topic;
    private String description;

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
