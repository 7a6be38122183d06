/*
 * Holds one page of after-sale records: paging counters at the top level, and a list of ItemsBean
 * entries that each carry an OrderBean with its GoodsBean lines. All fields are public and are set
 * directly. ItemsBean alone adds accessors, a full ten-argument constructor and clone(), which
 * rebuilds an item from those same ten fields.
 */
package com.dorrivex.msmm.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class JXAfterSaleBean implements Serializable {

    public int currentPage;
    public ArrayList<ItemsBean> items;
    public int lastPage;
    public int perPage;
    public int total;


    public static class ItemsBean implements Serializable, Cloneable {
        public String apply_time;
        public int goods_count;
        public int oid;
        public OrderBean order;
        /**
         * Has its own getter and setter, and the full constructor and clone carry it over, so a
         * copy keeps the same position value.
         */
        public int orderPosition;
        public int return_apply_id;
        public String status;
        public int status_code;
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

        public ItemsBean() {
        }

        public ItemsBean(String apply_time, int goods_count, int oid, OrderBean order, int orderPosition, int return_apply_id, String status, int status_code, int type, int typeId) {
            this.apply_time = apply_time;
            this.goods_count = goods_count;
            this.oid = oid;
            this.order = order;
            this.orderPosition = orderPosition;
            this.return_apply_id = return_apply_id;
            this.status = status;
            this.status_code = status_code;
            this.type = type;
            this.typeId = typeId;
        }

        public int getOrderPosition() {
            return orderPosition;
        }

        public void setOrderPosition(int orderPosition) {
            this.orderPosition = orderPosition;
        }

        /**
         * Builds the copy through the full constructor instead of super.clone(), so it never
         * throws despite the declared exception. The order reference is passed as is, so the copy
         * and the source share one OrderBean and its goods list.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return new ItemsBean(apply_time, goods_count, oid, order, orderPosition, return_apply_id, status, status_code, type, typeId);
        }

        public static class OrderBean implements Serializable {
            public double discount_price;
            public ArrayList<GoodsBean> goods;
            public String number;
            public int oid;
            public double pay_price;

            public static class GoodsBean implements Serializable {
                public int buy_nums;
                public int gid;
                public String goods_name;
                public String sku_context;
                public String sku_picture;
                public double sku_price;
            }
        }
    }
}
