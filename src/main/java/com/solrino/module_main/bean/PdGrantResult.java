/*
 * Nests the reply code, message and data. data holds a list of per-suite entries, each with a
 * state string, a tip text and a flag for whether the tip is to be shown.
 */
package com.solrino.module_main.bean;

import java.util.List;

/**
 * Reply of the product-grant check: the user's suites, each with its state and tip.
 */
public class PdGrantResult {
    String code;
    String message;
    Data data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        List<ProdListBean> prodSuitesStateUserList;

        public List<ProdListBean> getProdSuitesStateUserList() {
            return prodSuitesStateUserList;
        }

        public static class ProdListBean {
            String suitesState;
            String tip;
            /**
             * A primitive boolean, so it reads false when never set.
             */
            boolean needTip;

            public String getSuitesState() {
                return suitesState;
            }

            public String getTip() {
                return tip;
            }

            public boolean isNeedTip() {
                return needTip;
            }
        }
    }
}
