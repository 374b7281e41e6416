/*
 * Pairs the reply message with the list of recommended resources, each a Recomment.
 */
package com.solrino.module_main.bean;

import java.util.List;

/**
 * Reply of /appnode/publicResInfo: the recommended resources.
 */
public class RecommentResult {
    String message;
    List<Recomment> data;

    public String getMessage() {
        return message;
    }

    public List<Recomment> getData() {
        return data;
    }
}
