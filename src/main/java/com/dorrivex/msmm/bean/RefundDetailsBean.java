/*
 * One refund detail: status, reason, refund amount, remark and apply id, plus an OrderBean with
 * its GoodsBean lines. This OrderBean is nested here and is a different type from the
 * package-level OrderBean, so references must pick the right one.
 */
package com.dorrivex.msmm.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Describe: //TODO 退款详情
 */
public class RefundDetailsBean implements Serializable {

    /**
     * apply_time : 2016-06-03 16:19
     * oid : 177
     * status : 退款完成
     * status_code : 4
     * reason : 退款理由1
     * refund_price : 11
     * remark : 退款申请说明
     */

    public String apply_time;
    public int oid;
    public String status;
    public int status_code;
    public String reason;
    public double refund_price;
    public String remark;
    public int refund_apply_id;
    public OrderBean order;

    public static class OrderBean implements Serializable{

        /**
         * oid : 177
         * number : 20160603047033109
         */
        public int oid;
        public String number;
        public List<GoodsBean> goods;

        public static class GoodsBean implements Serializable{

            public int gid;
            public int buy_nums;
            public String goods_name;
            public String sku_context;
            public String sku_picture;
            public double sku_price;
            /**
             * An int, while sku_price is a double, so arithmetic mixing the two is done in double.
             */
            public int identity_discount;//出售价
        }
    }
}
