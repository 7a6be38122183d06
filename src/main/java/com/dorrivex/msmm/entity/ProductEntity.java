package com.dorrivex.msmm.entity;

import java.io.Serializable;

public class ProductEntity implements Serializable {

    /**
     * id : 產品ID
     * name : 產品名字
     * headpic : 產品圖片
     * worth : 價格
     * num : 名額
     * area : 區域
     * address : 产品地址
     * endtime : 产品多久到期
     * type : 产品种类
     * detail_url : 详情地址
     * istake : 是否已报名
     */

    public String id;
    public String name;
    public String headpic;
    public String cost;
    public String worth;
    public String num;
    public String area;
    public String address;
    public String endtime;
    public String type;
    public String detail_url;
    /**
     * This is an int flag, while every other product field stays a string.
     */
    public int istake;
    public String time;
    public String isnew;

    /**
     * Joins headpic onto the base address. The result is never null, even when headpic is null.
     */
    public String getHeadpic() {
        return "http://www.app-host.example/app" + headpic;
    }

}
