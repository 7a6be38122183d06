/*
 * Two-field Gson model: the numeric cid and the display name cname.
 */
package com.dorrivex.msmm.bean;

import java.io.Serializable;

/**
 * 旧商城的商品分类
 */
public class OrderGoodsTypeBean implements Serializable {
    public int cid;
    public String cname;
}
