/*
 * Play-list model. autoCreateByUrl lets a single bare URL take the same list shape as a full play
 * list.
 */
package com.valrivel.lib_base.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Play list of the audio page: {"id":..,"title":..,"source":[{"id","title","url"}]}.
 */
public class AudioSourceBean {
    private String id;
    private String title;
    private List<Source> source;

    /**
     * A list of the one audio at url, titled with its file name.
     */
    public static AudioSourceBean autoCreateByUrl(String url) {
        // The query string is cut off before the name is taken; for example "a/b.mp3?t=1" gives
        // the path "a/b.mp3" and the title "b.mp3".
        String path = url.split("\\?")[0];
        Source item = new Source();
        item.id = "0";
        // A path with no slash becomes the whole title, since lastIndexOf returns -1 and the
        // substring starts at 0.
        item.title = path.substring(path.lastIndexOf('/') + 1);
        item.url = url;
        AudioSourceBean bean = new AudioSourceBean();
        // The list takes the id "0" and the title of its only item.
        bean.id = item.id;
        bean.title = item.title;
        bean.source = new ArrayList<>();
        bean.source.add(item);
        return bean;
    }

    public static class Source {
        private String id;
        private String title;
        private String url;
    }
}
