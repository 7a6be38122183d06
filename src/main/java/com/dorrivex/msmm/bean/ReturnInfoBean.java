package com.dorrivex.msmm.bean;

import java.io.Serializable;

/**
 * Describe: 退换货
 */
public class ReturnInfoBean implements Serializable {

    /**
     * type : 退货
     * type_code : 1
     * return_apply_id : 163
     * refund_price : 2522
     * return_consignee : 测试
     * logistics_com : SF
     * logistics_name : 顺丰速运(SF Express)
     * logistics_nu : sad123
     */

    public String type;
    /**
     * type holds the readable label and type_code the number; return_address and return_phone are
     * not in the sample.
     */
    public int type_code;
    public int return_apply_id;
    public double refund_price;
    public String return_consignee;
    public String return_address;
    public String return_phone;
    public String logistics_com;
    public String logistics_name;
    public String logistics_nu;
}
