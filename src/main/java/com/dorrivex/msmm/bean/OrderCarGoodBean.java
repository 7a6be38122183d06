/*
 * One cart item with ids, name, image, SKU text, price and count; isChoosed is a selection flag
 * that is false unless set.
 */
package com.dorrivex.msmm.bean;

import java.io.Serializable;

/**
 * Describe: //TODO 购物车商品
 */
public class OrderCarGoodBean implements Serializable{

    public int cg_id;
    public int goods_id;
    public int sku_id;
    public String goods_name;
    public String image;
    public String sku_context;
    public double price;
    public int nums;
    public boolean isChoosed;
}
