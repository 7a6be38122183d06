/*
 * Holds one purchased goods line: name, sku, quantity, id, two double prices and an image path.
 */
package com.dorrivex.msmm.bean;

import java.io.Serializable;

public class GoodBean implements Serializable{

   public String goods_name;
    public String sku;
    public int buy_nums;
    public int goods_id;
    public double goods_price;
    public double price;
    public String goods_image;

}
