package com.dorrivex.msmm.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商家入驻 提交数据
 */

public class ShopAuditBean implements Serializable {

    /**
     * state : 0
     * address : asdasdasdadas
     * shop_name : 是高端的
     * province : 北京市
     * city : 北京市
     * remark :
     * area : 朝阳区
     * id : 1
     */

    public String status; //状态：-1驳回 0待审核 1审核通过
    public String idcard;//身份账号
    public String address;
    public String shop_phone;
    public String shop_name;
    /**
     * idcard_pictures holds several picture strings, while license and head are single strings.
     * status is a String, so its -1, 0 and 1 compare as text.
     */
    public ArrayList<String> idcard_pictures;
    public String license;
    public String head;
    public String province;
    public String city;
    public String remark;
    public String area;//商家地址 省市区地址
}
