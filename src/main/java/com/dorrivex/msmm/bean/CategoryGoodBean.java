/*
 * Holds one goods listing with name, image path, double price, buyer count and int category and
 * goods ids.
 */
package com.dorrivex.msmm.bean;

import java.io.Serializable;

public class CategoryGoodBean implements Serializable{
    public String goods_name;
    public String image;
    public double price;

    public int buyer_nums;
    public int cid;



    public int goods_id;

}
