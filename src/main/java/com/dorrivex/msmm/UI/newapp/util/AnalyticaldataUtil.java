/*
 * Flattens lists of orders or after-sale records into one row list for a multi-type list, tagging
 * each row with a type. Type 1 is the record itself, type 2 is one row per goods item carrying
 * that item's index in orderPosition, and type 3 is a closing summary row. The three order
 * handlers share this shape and differ only in bean type and in where the goods list sits.
 * handle2List builds the same header and item rows but adds no summary row. Each call resets and
 * recounts the public total field and leaves the last processed record in the matching public bean
 * field.
 */
package com.dorrivex.msmm.UI.newapp.util;

import com.dorrivex.msmm.bean.GoodBean_New;
import com.dorrivex.msmm.bean.JXAfterSaleBean;
import com.dorrivex.msmm.bean.MyAfterSaleBean;
import com.dorrivex.msmm.bean.OrderBean;

import java.util.ArrayList;
import java.util.List;

public class AnalyticaldataUtil {
    public GoodBean_New bean;
    public JXAfterSaleBean.ItemsBean beanJXAfter;
    public MyAfterSaleBean.ItemsBean beanMyAfter;
    public OrderBean.ItemsBean beanOrder;
    /**
     * Counts header and goods rows from the latest call but not summary rows. For example, two
     * orders with 3 and 1 goods give a list of 8 rows and total 6.
     */
    public int total;


    public List<JXAfterSaleBean.ItemsBean> handleJXAfterList(List<JXAfterSaleBean.ItemsBean> list) {
        // Null or empty input is returned as given, so the result may be null, with total left at
        // 0.
        total = 0;
        if (list != null && list.size() != 0) {
            List<JXAfterSaleBean.ItemsBean> list_all_data = null;
            try {
                list_all_data = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    //循环添加主数据
                    total++;
                    beanJXAfter = list.get(i);
                    // The caller's own object is marked type 1 and placed in the list, so input
                    // elements are changed in place; only the goods and summary rows are clones.
                    beanJXAfter.setType(1);
                    list_all_data.add(beanJXAfter);

                    //循环添加多个商品
                    for (int j = 0; j < list.get(i).order.goods.size(); j++) {
                        total++;
                        // Each goods row is a clone of the header that differs only by type and
                        // orderPosition, so the item itself is found through order.goods at index
                        // j.
                        JXAfterSaleBean.ItemsBean orderItem1 = (JXAfterSaleBean.ItemsBean) beanJXAfter.clone();
                        orderItem1.setType(2);
                        //用来显示是第几个购物信息
                        orderItem1.setOrderPosition(j);
                        list_all_data.add(orderItem1);
                    }

                    //一个订单的最底下一层合计部分
                    JXAfterSaleBean.ItemsBean orderItem3 = (JXAfterSaleBean.ItemsBean) beanJXAfter.clone();
                    orderItem3.setType(3);
                    list_all_data.add(orderItem3);
                }
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                // If any clone fails, the whole result is discarded and null is returned, while
                // total keeps the partial count reached so far.
                list_all_data = null;
            }
            return list_all_data;
        } else {
            return list;
        }
    }

    /**
     * Same flattening as handleJXAfterList, for MyAfterSaleBean records whose goods also sit under
     * order.goods.
     */
    public List<MyAfterSaleBean.ItemsBean> handleMyAfterList(List<MyAfterSaleBean.ItemsBean> list) {
        total = 0;
        if (list != null && list.size() != 0) {
            List<MyAfterSaleBean.ItemsBean> list_all_data = null;
            try {
                list_all_data = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    //循环添加主数据
                    total++;
                    beanMyAfter = list.get(i);
                    beanMyAfter.setType(1);
                    list_all_data.add(beanMyAfter);

                    //循环添加多个商品
                    for (int j = 0; j < list.get(i).order.goods.size(); j++) {
                        total++;
                        MyAfterSaleBean.ItemsBean orderItem1 = (MyAfterSaleBean.ItemsBean) beanMyAfter.clone();
                        orderItem1.setType(2);
                        //用来显示是第几个购物信息
                        orderItem1.setOrderPosition(j);
                        list_all_data.add(orderItem1);
                    }

                    //一个订单的最底下一层合计部分
                    MyAfterSaleBean.ItemsBean orderItem3 = (MyAfterSaleBean.ItemsBean) beanMyAfter.clone();
                    orderItem3.setType(3);
                    list_all_data.add(orderItem3);
                }
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                list_all_data = null;
            }
            return list_all_data;
        } else {
            return list;
        }
    }

    /**
     * 处理一下展示的数据
     * 添加type 以便判断
     * 多个商品信息添加多个条目
     */
    public List<OrderBean.ItemsBean> handleList(List<OrderBean.ItemsBean> list) {
        // Order records hold goods directly in goods rather than under order; that is the only
        // structural difference from the after-sale handlers.
        total = 0;
        if (list != null && list.size() != 0) {
            List<OrderBean.ItemsBean> list_all_data = null;
            try {
                list_all_data = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    //循环添加主数据
                    total++;
                    beanOrder = list.get(i);
                    beanOrder.setType(1);
                    list_all_data.add(beanOrder);
                    //循环添加多个商品
                    for (int j = 0; j < list.get(i).goods.size(); j++) {
                        total++;
                        OrderBean.ItemsBean orderItem1 = (OrderBean.ItemsBean) beanOrder.clone();
                        orderItem1.setType(2);
                        //用来显示是第几个购物信息
                        orderItem1.setOrderPosition(j);
                        list_all_data.add(orderItem1);
                    }

                    //一个订单的最底下一层合计部分
                    OrderBean.ItemsBean orderItem3 = (OrderBean.ItemsBean) beanOrder.clone();
                    orderItem3.setType(3);
                    list_all_data.add(orderItem3);
                }
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                list_all_data = null;
            }
            return list_all_data;
        } else {
            return list;
        }
    }

    /**
     * Variant for GoodBean_New groups: items come from getOrderItem(), no type-3 summary row is
     * added, and name is overwritten with the group index.
     */
    public List<GoodBean_New> handle2List(List<GoodBean_New> list) {
        total = 0;
        if (list != null && list.size() != 0) {
            List<GoodBean_New> list_all_data = null;
            try {
                list_all_data = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    //循环添加主数据
                    total++;
                    bean = list.get(i);
                    // The record's name is replaced by its position as a string, so the third
                    // group becomes "2", and every item row of that group gets the same value.
                    bean.name = "" + i;
                    bean.setType(1);
                    list_all_data.add(bean);
                    //循环添加多个商品
                    for (int j = 0; j < list.get(i).getOrderItem().size(); j++) {
                        total++;
                        GoodBean_New orderItem1 = (GoodBean_New) bean.clone();
                        orderItem1.setType(2);
                        //用来显示是第几个购物信息
                        orderItem1.name = "" + i;
                        orderItem1.setOrderPosition(j);
                        list_all_data.add(orderItem1);
                    }
                }
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                list_all_data = null;
            }
            return list_all_data;
        } else {
            return list;
        }
    }
}
