/*
 * One product row: image URL, title, price, count, and an isChoosed selection flag that defaults
 * to false.
 */
package com.dorrivex.msmm.bean;

import java.io.Serializable;

/**
 * 商品信息
 */
public class ProductBean implements Serializable {

    public String imageUrl;
    public String title;
    public double price;
    public int count;
    public boolean isChoosed; // 被选中

}
