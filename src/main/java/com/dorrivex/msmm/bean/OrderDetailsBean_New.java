/*
 * Full order detail: ids, prices and remark, a delivery address as a NewAddressBean, goods lines,
 * status, a PriceInfoBean price breakdown and LogisticsBean entries. Inside this class the goods
 * list uses the inner GoodBean declared here, which shadows the package-level GoodBean.
 */
package com.dorrivex.msmm.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Describe: //TODO 订单
 */
public class OrderDetailsBean_New implements Serializable {

    /**
     * oid : 208
     pay_price : 52
     submit_time : 2017-03-20 18:07:29
     number : GD65-6222
     should_pay_price : 52
     goods_price : 286
     delivery_price : 35
     discount_price : 269
     auto_cancel_time : null
     pay_type : null
     remark :
     goods : [{"gid":2,"buy_nums":1,"goods_name":"【正式】金顶生毛桃450g-500g/BMTA-001","sku_context":"[]","sku_price":26}]
     status : 待付款
     status_code : 1
     price_info : [{"name":"商品总额","price":286},{"name":"运费价格","price":35},{"name":"商品折扣","price":0},{"name":"运费折扣","price":0}]
     logistics_data : []
     */

    public int oid;
    public double pay_price;
    public String submit_time;
    public String number;
    public double should_pay_price;
    public double goods_price;
    public double delivery_price;
    public double discount_price;
    public String auto_cancel_time;
    public String pay_type;
    public String remark;
    public NewAddressBean delivery;
    public ArrayList<GoodBean> goods;
    public String status;
    public int status_code;
    public ArrayList<PriceInfoBean> price_info;
    public ArrayList<LogisticsBean> logistics_data;

    /**
     * Non-static inner class, so each instance holds a hidden reference to an enclosing
     * OrderDetailsBean_New and cannot be created without one. Serializing an instance also
     * serializes that enclosing object.
     */
    public class GoodBean implements Serializable {
        public int gid;
        public int buy_nums;
        public String goods_name;
        public String sku_context;
        public double sku_price;
        public String sku_picture;
        public int sku_id;
    }
}
