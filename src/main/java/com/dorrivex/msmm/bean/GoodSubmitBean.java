/*
 * Holds a goods price, a delivery price and a send type string.
 */
package com.dorrivex.msmm.bean;

import java.io.Serializable;

public class GoodSubmitBean implements Serializable {
    public  double goods_price;
    public  double delivery_price;
    public  String send_type;
}
