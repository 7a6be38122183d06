package com.dorrivex.msmm.bean;

import java.io.Serializable;

/**
 * Describe: //TODO  新地址
 */
public class NewAddressBean implements Serializable {

    /**
     * "addr_id": "15",
     "consignee": "测试",
     "province": "北京",
     "city": "北京",
     "area": "石景山",
     "address": "哇啦啦啦",
     "is_default": 0,
     "pid": 1,
     "cid": 34,
     "aid": 38
     */

    public int addr_id;
    public String consignee;
    public String phone;
    public String province;
    public String city;
    public String area;
    public String address;
    /**
     * is_default is an int flag, 0 in the sample, not a boolean; pid, cid and aid are ints.
     */
    public int is_default;
    public int pid;
    public int cid;
    public int aid;

}
