/*
 * Mutable bottom-tab config: an ordered list of tab entries with full getters and setters, so the
 * config can be built or edited in code as well as parsed.
 */
package com.valrivel.lib_base.bean;

import java.util.List;

/**
 * The bottom tabs of the app, in display order.
 */
public class ViewConfigBean {
    /**
     * A raw List<Data>: the tab's type parameter is not fixed here, so items come back as raw
     * Data.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * One tab; T is the type of the tab's own content.
     */
    public static class Data<T> {
        private String id;
        /**
         * The index is stored apart from the tab's position in the list, and nothing here keeps
         * the two in step.
         */
        private int index;
        private String title;
        private String icon;
        private String path;
        /**
         * The parameter stays plain text; any parsing happens in the caller.
         */
        private String param;
        private String style;
        /**
         * false unless set.
         */
        private boolean login;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getParam() {
            return param;
        }

        public void setParam(String param) {
            this.param = param;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public boolean isLogin() {
            return login;
        }

        public void setLogin(boolean login) {
            this.login = login;
        }
    }
}
