/*
 * Read-only response listing the child areas of an area.
 */
package com.valrivel.lib_base.bean;

import java.util.List;

/**
 * Child areas of an area.
 */
public class SelectArea {
    private String code;
    private String message;
    private List<AreaDataBean> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The list is reached through this name, not getData, although the field is called data.
     */
    public List<AreaDataBean> getAreaDataBeans() {
        return data;
    }

    @Override
    public String toString() {
        // Items print through List.toString, and AreaDataBean has no toString, so each shows as a
        // class name and hash.
        return "SelectArea{code=" + code + ", message=" + message + ", data=" + data + "}";
    }

    public static class AreaDataBean {
        private String areaId;
        private String areaname;
        private String areaCode;

        public String getAreaId() {
            return areaId;
        }

        public String getAreaname() {
            return areaname;
        }

        public String getAreaCode() {
            return areaCode;
        }
    }
}
