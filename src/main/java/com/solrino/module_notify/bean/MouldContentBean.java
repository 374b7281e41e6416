/*
 * Wraps one page: the template records plus the page number and the page count as sent.
 */
package com.solrino.module_notify.bean;

import java.util.List;

/**
 * A page of templates of one type (mcs/tpl/v1).
 */
public class MouldContentBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RecordsBean> records;
        private int current;
        private int pages;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public int getCurrent() {
            return current;
        }

        public int getPages() {
            return pages;
        }

        /** A template entry; its fields are TemplateContent's. */
        public static class RecordsBean extends TemplateContent {
            /**
             * Reads the content field declared in TemplateContent, which must be visible to
             * subclasses for this to compile.
             */
            public String getContent() {
                return content;
            }
        }
    }
}
