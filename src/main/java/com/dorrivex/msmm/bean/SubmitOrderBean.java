package com.dorrivex.msmm.bean;

import java.io.Serializable;

/**
 * Describe: //TODO 提交订单
 */
public class SubmitOrderBean implements Serializable{

    /**
     * should_pay_price : 68
     * number : GD10-5363
     * oid : 209
     */

    public double should_pay_price;
    /**
     * number is a String such as GD10-5363, not a number.
     */
    public String number;
    public int oid;
}
