/*
 * Read-only response body of the call record list: a status code, a message, and then one DataBean
 * per call record.
 */
package com.renlavik.module_call.bean;

import java.util.List;

/**
 * 通话记录列表（record/list 返回体）
 */
public class CallRecordsBean {
    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One call record: the caller's name and number, the call start, the day as text, the duration
     * and the accept flag, each returned exactly as it was filled.
     */
    public static class DataBean {
        private String name;
        private String calling_number;
        private long calling_at;// 呼叫时间（秒）
        private String day;// yyyy-MM-dd
        private int calling_int;// 通话时长（秒）
        /**
         * Kept as a string; nothing here turns it into a boolean.
         */
        private String if_accept;

        public String getName() {
            return name;
        }

        public String getCalling_number() {
            return calling_number;
        }

        public long getCalling_at() {
            return calling_at;
        }

        public String getDay() {
            return day;
        }

        public int getCalling_int() {
            return calling_int;
        }

        public String getIf_accept() {
            return if_accept;
        }
    }
}
