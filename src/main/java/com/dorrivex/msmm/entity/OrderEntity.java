/*
 * Serializable order record with address, status and ordered goods.
 */
package com.dorrivex.msmm.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderEntity implements Serializable{

    public String id;
    public int status;
    public String payprice;
    public String name;
    public String sn;
    public String code;
    public String time;
    public String phone;
    public String area;
    public String address;
    public String createtime;
    public String memid;
    public String province;
    public String city;
    public int offline;
    public String paysilver;
    public String delete;//1标示已删除
    public ArrayList<OrderGoodsEntity> goods;

    /**
     * Shows the cash price, such as ¥ 99, only when paysilver is exactly the string 0. Any other
     * value, including null, shows paysilver followed by 花豆.
     */
    public String getPay(){
        return "0".equals(paysilver)?"¥ "+payprice:paysilver+"花豆";
    }
}
