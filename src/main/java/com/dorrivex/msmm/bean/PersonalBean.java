/*
 * Personal profile data with ids, counters and display fields, plus two order-count groups: buyer
 * counts in BuyerOrderBean and seller counts in SellerOrderBean, both plain ints.
 */
package com.dorrivex.msmm.bean;

import java.io.Serializable;

/**
 * Describe: //TODO 个人
 */
public class PersonalBean implements Serializable {

    public int uid;
    public String headpic;
    public int sex; //0女1男
    public String nickname;
    public String level;
    public String phone;
    public int identity;//identity =1 不显示
    public int huabi;
    public int footprint_nums;
    public int collection_nums;

    public BuyerOrderBean buyer_order;

    public SellerOrderBean seller_order;

    public static class BuyerOrderBean implements Serializable{

        /**
         * Only the buyer group has wait_check; otherwise the seller group has the same four
         * counters.
         */
        public int wait_check;
        public int wait_pay;//待付款
        public int wait_send;//待发货
        public int sended;//待签收
        public int refund;
    }

    public static class SellerOrderBean implements Serializable{

        public int wait_pay;//待付款
        public int wait_send;//待发货
        public int sended;//待签收
        public int refund;
    }
}
