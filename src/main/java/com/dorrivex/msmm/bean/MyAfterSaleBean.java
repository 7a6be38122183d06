/*
 * Holds one page of after-sale records in a List of ItemsBean, each with an OrderBean of GoodsBean
 * lines. Compared with JXAfterSaleBean, items are keyed by apply_id and have an extra type1 field.
 * ItemsBean offers accessors, an eleven-argument constructor and clone(), which rebuilds an item
 * from those fields.
 */
package com.dorrivex.msmm.bean;

import java.io.Serializable;
import java.util.List;

public class MyAfterSaleBean implements Serializable {

    public int currentPage;
    public List<ItemsBean> items;
    public int lastPage;
    public int perPage;
    public int total;

    public static class ItemsBean implements Serializable, Cloneable {
        public int apply_id;
        public String apply_time;
        public int goods_count;
        public int oid;
        public OrderBean order;
        public int orderPosition;
        public String status;
        public int status_code;
        public int type1;
        public int type;//0售后服务1售后状态
        public int typeId;//0售后服务1售后状态

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        /**
         * Reads type1, not the field named type. setType likewise writes type1, so type itself
         * changes only through the constructor or by direct assignment.
         */
        public int getType() {
            return type1;
        }

        public void setType(int type) {
            this.type1 = type;
        }

        public ItemsBean() {
        }

        /**
         * Argument order matters: type1 comes before type and both are ints, so swapping them
         * still compiles.
         */
        public ItemsBean(int apply_id, String apply_time, int goods_count, int oid, OrderBean order, int orderPosition, String status, int status_code, int type1, int type, int typeId) {
            this.apply_id = apply_id;
            this.apply_time = apply_time;
            this.goods_count = goods_count;
            this.oid = oid;
            this.order = order;
            this.orderPosition = orderPosition;
            this.status = status;
            this.status_code = status_code;
            this.type1 = type1;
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
         * Copies through the constructor with the same eleven values, so it never throws. The copy
         * shares the source's OrderBean rather than getting its own.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return new ItemsBean(apply_id, apply_time, goods_count, oid, order, orderPosition, status, status_code, type1, type, typeId);
        }

        public static class OrderBean implements Serializable {
            public List<GoodsBean> goods;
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
