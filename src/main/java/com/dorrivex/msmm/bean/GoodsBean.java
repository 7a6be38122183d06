/*
 * Plain model of a goods detail from the old API, with read-only getters. Its spec groups reuse
 * the new API's SkuAttrBean, and each SkuBean is one priced combination of those groups.
 */
package com.dorrivex.msmm.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情(旧商城接口)
 */
public class GoodsBean implements Serializable {

    public int goods_id;
    public String goods_name;
    public String image;
    public double default_price;
    public int buyer_nums;
    /**
     * Joining one chosen value per group with ";", in this list's order, gives the sku_code to
     * match against the entries in sku.
     */
    public List<GoodDetailsBean_New.SkuAttrBean> sku_attr;
    /**
     * Holds one entry per spec combination, each with its own id, price and text.
     */
    public List<SkuBean> sku;

    public int getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getImage() {
        return image;
    }

    public double getDefault_price() {
        return default_price;
    }

    public int getBuyer_nums() {
        return buyer_nums;
    }

    public List<GoodDetailsBean_New.SkuAttrBean> getSku_attr() {
        return sku_attr;
    }

    public List<SkuBean> getSku() {
        return sku;
    }

    /**
     * 一个规格；sku_code 是各分组选中值用";"连起来
     */
    public static class SkuBean implements Serializable {
        public int sku_id;
        public String sku_code;
        public double price;
        public String context;

        public int getSku_id() {
            return sku_id;
        }

        public String getSku_code() {
            return sku_code;
        }

        public double getPrice() {
            return price;
        }

        public String getContext() {
            return context;
        }
    }
}
