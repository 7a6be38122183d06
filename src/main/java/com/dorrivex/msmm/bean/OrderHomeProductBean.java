/*
 * One recommended product: buyer count and ids held as Strings, price as a double, plus the
 * default image path; toString prints all five fields.
 */
package com.dorrivex.msmm.bean;

import java.io.Serializable;

/**
 * Describe: //TODO 推荐商品
 */
public class OrderHomeProductBean implements Serializable{

    /**
     * buyer_nums : 9
     * default_price : 10
     * goods_id : 24
     * goods_name : 葡萄汤圆
     */

    public String buyer_nums;
    /**
     * Stored as given, with no URL prefix, unlike the headpic getters in other beans here.
     */
    public String default_image;
    public double default_price;
    public String goods_id;
    public String goods_name;

    @Override
    public String toString() {
        return "OrderHomeProductBean{" +
                "buyer_nums='" + buyer_nums + '\'' +
                ", default_image='" + default_image + '\'' +
                ", default_price=" + default_price +
                ", goods_id='" + goods_id + '\'' +
                ", goods_name='" + goods_name + '\'' +
                '}';
    }
}
