/*
 * Holds one page of orders: paging counters plus ItemsBean entries, each with price totals, a
 * status and a list of GoodsBean lines. ItemsBean has accessors for type, typeId and
 * orderPosition, a thirteen-argument constructor, and clone(), which feeds its own fields back
 * into that constructor.
 */
package com.dorrivex.msmm.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderBean implements Serializable {

    public int currentPage;
    public ArrayList<ItemsBean> items;
    public int lastPage;
    public int perPage;
    public int total;


    public static class ItemsBean implements Serializable, Cloneable {
        public double should_pay_price;
        public double delivery_price;
        /**
         * clone hands this same ArrayList to the copy. Adding to or removing from one item's goods
         * therefore changes the other item's goods as well.
         */
        public ArrayList<GoodsBean> goods;
        public int goods_nums;
        public double goods_total_price;
        public String number;
        public int oid;
        public int orderPosition;
        public String status;
        public int status_code;
        public String submit_time;
        public int type;//0售后服务1售后状态
        public int typeId;//0售后服务1售后状态

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getOrderPosition() {
            return orderPosition;
        }

        public void setOrderPosition(int orderPosition) {
            this.orderPosition = orderPosition;
        }

        public ItemsBean() {
        }

        /**
         * Thirteen positional arguments with several doubles and ints, ending in two ints (type,
         * then typeId), so a swapped argument still compiles. clone relies on this exact order.
         */
        public ItemsBean(double should_pay_price, double delivery_price, ArrayList<GoodsBean> goods, int goods_nums, double goods_total_price, String number, int oid, int orderPosition, String status, int status_code, String submit_time, int type, int typeId) {
            this.should_pay_price = should_pay_price;
            this.delivery_price = delivery_price;
            this.goods = goods;
            this.goods_nums = goods_nums;
            this.goods_total_price = goods_total_price;
            this.number = number;
            this.oid = oid;
            this.orderPosition = orderPosition;
            this.status = status;
            this.status_code = status_code;
            this.submit_time = submit_time;
            this.type = type;
            this.typeId = typeId;
        }

        /**
         * Avoids super.clone() and so never throws. Numbers are copied and Strings are shared as
         * immutable values, while the goods list is shared.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return new ItemsBean(should_pay_price, delivery_price, goods, goods_nums, goods_total_price, number, oid, orderPosition, status, status_code, submit_time, type, typeId);
        }

        public static class GoodsBean implements Serializable {
            public int buy_nums;
            public int gid;
            public String goods_name;
            public String goods_picture;
            public String i_code;//订单编号
            public String sku_context;
            public int sku_id;
            public String sku_picture;
            public double sku_price;
        }
    }
}
