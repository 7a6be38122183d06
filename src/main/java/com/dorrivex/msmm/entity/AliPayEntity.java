/*
 * Five public string fields for one payment, with the amount kept as text rather than a number.
 */
package com.dorrivex.msmm.entity;

public class AliPayEntity {

    public String Title;
    public String BackUrl;
    public String ProductDescription;
    public String TradeNO;
    public String Money;

}
