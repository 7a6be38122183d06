package com.dorrivex.msmm.bean;

import java.io.Serializable;

/**
 * Describe: //TODO 订单价格
 */
public class PriceInfoBean implements Serializable{

    /**
     * name : 商品折扣
     * price : 0
     */

    public String name;
    /**
     * One named price row; price is a double, 0 in the sample.
     */
    public double price;
}
