/*
 * Parsed verification response. data exposes the newestThirdOrderNo returned by the server.
 */
package com.common.pay;

/**
 * 验单结果 {code, msg, data{newestThirdOrderNo}}
 */
public class PayVerifyOrderNoResponse extends NetResultBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Filled only by Gson reflection, since there is no setter. It is null when the response
         * lacks it, and getData() is null when data itself is absent.
         */
        private String newestThirdOrderNo;

        public String getNewestThirdOrderNo() {
            return newestThirdOrderNo;
        }
    }
}
