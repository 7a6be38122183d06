package com.dorrivex.msmm.bean;

import java.io.Serializable;

/**
 * Describe: 支付方式
 */
public class PayTypeBean implements Serializable {

    /**
     * key : 1
     * val : 微信支付
     */

    public String key;
    /**
     * key is a String, even though the sample shows a number.
     */
    public String val;
}
