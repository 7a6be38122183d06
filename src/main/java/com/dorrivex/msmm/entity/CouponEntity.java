/*
 * Coupon record with validity dates and value kept as strings. type, condition and use are numeric
 * codes.
 */
package com.dorrivex.msmm.entity;

public class CouponEntity {

    public String id;
    public String memid;
    public String name;
    public int type;
    public int setid;
    public String time;
    public String endtime;
    public String starttime;
    public String content;
    public String vmoney;
    public int condition;
    public int use;
}
