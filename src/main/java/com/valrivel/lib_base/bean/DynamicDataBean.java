/*
 * The outer class has no fields of its own; it only gives a name to Data, the read-only shape of
 * one configured entry.
 */
package com.valrivel.lib_base.bean;

/**
 * Configured entries of the interactive-messages tab ("hdxx_list").
 */
public class DynamicDataBean {

    /**
     * Same fields as ViewChildDataBean without eid, so these entries carry no statistics event.
     */
    public static class Data {
        private String id;
        private String title;
        private String icon;
        private String path;
        private String style;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public String getPath() {
            return path;
        }

        public String getStyle() {
            return style;
        }
    }
}
