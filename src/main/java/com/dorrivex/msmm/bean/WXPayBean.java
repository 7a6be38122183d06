/*
 * Gson model of the new API's reply to a WeChat pay order.
 */
package com.dorrivex.msmm.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 新接口微信下单结果；result 为 true 时 data 里是服务端签好名的支付参数
 */
public class WXPayBean {

    public boolean result;
    public DataBean data;

    public static class DataBean {
        public String appid;
        public String partnerid;
        public String prepayid;
        /**
         * package is a Java keyword, so the JSON key "package" is mapped onto a field with a
         * different name.
         */
        @SerializedName("package")
        public String packageX;
        public String noncestr;
        public String timestamp;
        public String sign;
    }
}
