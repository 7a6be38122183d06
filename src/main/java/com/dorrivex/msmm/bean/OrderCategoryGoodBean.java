/*
 * Groups a category list, a goods list and paging info; unlike most beans here it does not
 * implement Serializable.
 */
package com.dorrivex.msmm.bean;

import com.dorrivex.msmm.callback.OrderResponse;

import java.util.ArrayList;

public class OrderCategoryGoodBean {

    public ArrayList<OrderGoodsTypeBean> category;
    public ArrayList<CategoryGoodBean> goods;
    public OrderResponse.PageInfoBean pageInfo;

}
