package com.dorrivex.msmm.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Describe: //TODO  提交订单
 */
public class SubmitBean implements Serializable {

    /**
     * address_id : 5
     * province : 北京市
     * city : 北京市
     * area : 石景山区
     * address : astdfuvghhj
     */

    public AddressBean delivery_address;
    /**
     * key : 3
     * name : 民生银行
     */

    public ArrayList<PayBankBean> pay_bank;
}
