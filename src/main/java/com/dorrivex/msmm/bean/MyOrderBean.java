/*
 * One page of orders from the old shop API; each order carries its number, status text, totals and
 * the goods in it, all exposed through getters.
 */
package com.dorrivex.msmm.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的订单(旧商城接口)一页
 */
public class MyOrderBean implements Serializable {

    /**
     * Holds the orders of this page only; further pages come in separate replies.
     */
    public List<OrderItemBean> orderItem;

    public List<OrderItemBean> getOrderItem() {
        return orderItem;
    }

    public static class OrderItemBean implements Serializable {
        public int oid;
        public String no;
        public String status_name;
        public int total_nums;
        public double total_price;
        /**
         * The goods of an order use the shared GoodBean model.
         */
        public List<GoodBean> goods;

        public int getOid() {
            return oid;
        }

        public String getNo() {
            return no;
        }

        public String getStatus_name() {
            return status_name;
        }

        public int getTotal_nums() {
            return total_nums;
        }

        public double getTotal_price() {
            return total_price;
        }

        public List<GoodBean> getGoods() {
            return goods;
        }
    }
}
