package com.dorrivex.msmm.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Describe: //TODO 订单
 */
public class OrderDetailsBean implements Serializable {

    /**
     * goods_total_price : 0.01
     * no : 30001462599405519
     * remark : 备注
     * status : 待付款
     * submit_time : 2016-05-07 11:36:45
     * total_price : 0.01
     * delivery_price : 0.00
     * discount_price : 0.00
     * status : 待付款
     * goodsList : []
     */

    public double goods_total_price;
    public String no;
    public String remark;
    public String status;
    public String submit_time;
    /**
     * Prices arrive like 0.01 and are held as double, so sums of them may carry binary rounding.
     */
    public double total_price;
    public double delivery_price;
    public double discount_price;
    public AddressInfoBean address_info;
    /**
     * goodsList uses the top-level GoodBean; the sample shows it may arrive as an empty array.
     */
    public List<GoodBean> goodsList;

    public static class AddressInfoBean implements Serializable {

        /**
         * province : 北京市
         * city : 北京市
         * area : 西城区
         * address : 哈哈
         */

        public String consignee;
        public String phone;
        public String province;
        public String city;
        public String area;
        public String address;
    }
}
