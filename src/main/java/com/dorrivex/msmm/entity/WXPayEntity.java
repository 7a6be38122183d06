/*
 * Single-field Gson model; prepay_id is the only value read from the reply.
 */
package com.dorrivex.msmm.entity;

/**
 * 微信统一下单返回的预支付单
 */
public class WXPayEntity {

    public String prepay_id;
}
