/*
 * Holds one goods item with prices, quantities, ids, descriptive text and lists of parameters and
 * SKU variants. clone builds the copy through the sixteen-argument constructor, which copies
 * scalars and strings but passes both lists by reference. The copy therefore shares param and sku
 * with the original. Any change to a ParamBean or SkuBean, or to either list, shows in both
 * objects.
 */
package com.dorrivex.msmm.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsBean_New implements Serializable,Cloneable{


    /**
     * A selection flag, false on creation; clone does not carry it over.
     */
    public boolean isCheck =false;

    public double m_price;
    public double discount_price;
    public int buy_nums;
    public String cgid;
    public int buyer_nums;
    public String cid;
    public String context;
    /**
     * Not a constructor argument, so a clone has data null.
     */
    public String data;
    public String gid;
    public boolean is_top;
    public String main_picture;
    public String name;
    public double price;
    public int sku_id;
    public int stock;
    public List<ParamBean> param;
    public List<SkuBean> sku;

    public static class ParamBean implements Serializable{

        public String name;
        public String val;
    }

    /**
     * One variant with its own prices, stock, codes and picture, separate from the item-level
     * price fields.
     */
    public static class SkuBean implements Serializable {

        public String context;
        public double discount_price;
        public double m_price;
        public String code;
        public String picture;
        public int sku_id;
        public int stock;
        public String sku_code;
        public double price;
    }
    /**
     * Leaves every field at its default, with both lists null.
     */
    public GoodsBean_New() {
    }
    /**
     * Never calls super.clone, so CloneNotSupportedException is never thrown here. The copy keeps
     * the same param and sku lists, and isCheck and data fall back to false and null. For example,
     * cloning an item with stock 5 gives stock 5, but clearing the copy's sku list also empties
     * the original's.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return new GoodsBean_New(m_price,discount_price,buy_nums,cgid,buyer_nums,cid,context,gid,main_picture,name,
                param,price,sku,sku_id,stock,is_top);
    }
    /**
     * The argument order differs from the field order (buy_nums comes before cgid, and param sits
     * between name and price), so positional calls must follow this signature exactly.
     */
    public GoodsBean_New(double m_price, double discount_price, int buy_nums, String cgid, int buyer_nums,
                         String cid, String context, String gid, String main_picture, String name,
                         List<ParamBean> param, double price, List<SkuBean> sku, int sku_id, int stock, boolean is_top) {
        this.m_price = m_price;
        this.discount_price = discount_price;
        this.cgid = cgid;
        this.buy_nums = buy_nums;
        this.buyer_nums = buyer_nums;
        this.cid = cid;
        this.context = context;
        this.gid = gid;
        this.main_picture = main_picture;
        this.name = name;
        this.param = param;
        this.price = price;
        this.sku = sku;
        this.sku_id = sku_id;
        this.stock = stock;
        this.is_top = is_top;
    }
}
