/*
 * A page of coupons plus the total number of pages.
 */
package com.dorrivex.msmm.entity;

import java.util.ArrayList;

public class CouponListEntity {

    public int totalpage;
    public ArrayList<CouponEntity> list;
}
