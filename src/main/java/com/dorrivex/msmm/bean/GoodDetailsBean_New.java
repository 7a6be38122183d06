/*
 * Plain Gson model whose fields map directly to JSON keys; SkuAttrBean is also reused by GoodsBean
 * for its spec groups.
 */
package com.dorrivex.msmm.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情(新接口)：商品、是否已收藏、规格分组
 */
public class GoodDetailsBean_New implements Serializable {

    public GoodsBean_New goods;
    public boolean favorite;
    /**
     * Groups come in the order in which their chosen values are joined to form a code.
     */
    public List<SkuAttrBean> sku_attr;

    /**
     * 一个规格分组，如 name 为"颜色"，value 为["红","蓝"]；选中的值按分组顺序用";"连起来就是 SkuBean.code
     */
    public static class SkuAttrBean implements Serializable {
        public String name;
        public List<String> value;
    }
}
