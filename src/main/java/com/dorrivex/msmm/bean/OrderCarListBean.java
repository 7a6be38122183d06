/*
 * A cart-list entry whose ids and count are Strings while price is a double; toString prints every
 * field.
 */
package com.dorrivex.msmm.bean;

import java.io.Serializable;

/**
 * Describe: //TODO 购物车list接口商品
 */
public class OrderCarListBean implements Serializable {


    /**
     * nums : 2
     * cg_id : 227
     * sku_id : 413
     * sku_context : [{"key":"品种","val":"啊大叔"},{"key":"ERAD","val":"阿斯顿"}]
     * price : 19
     * goods_id : 99
     * goods_name : 冬虫夏草半个布\根
     */

    public String nums;
    public String cg_id;
    public String sku_id;
    /**
     * Held as a single String; in the sample above it contains an array of key/val pairs, so
     * callers must parse it themselves.
     */
    public String sku_context;
    public String image;
    /**
     * Only price is numeric; nums and the ids must be parsed before any arithmetic.
     */
    public double price;
    public String goods_id;
    public String goods_name;

    @Override
    public String toString() {
        return "OrderCarListBean{" +
                "nums='" + nums + '\'' +
                ", cg_id='" + cg_id + '\'' +
                ", sku_id='" + sku_id + '\'' +
                ", sku_context='" + sku_context + '\'' +
                ", image='" + image + '\'' +
                ", price=" + price +
                ", goods_id='" + goods_id + '\'' +
                ", goods_name='" + goods_name + '\'' +
                '}';
    }

}
