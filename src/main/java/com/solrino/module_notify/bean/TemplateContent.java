/*
 * Serializable message-template record; toString returns only the content text, so printing it
 * shows nothing else.
 */
package com.solrino.module_notify.bean;

import java.io.Serializable;

public class TemplateContent implements Serializable {
    public String content;
    public String create_time;
    public int id;
    public int order_num;
    public String type_id;

    @Override
    public String toString() {
        return content;
    }
}
