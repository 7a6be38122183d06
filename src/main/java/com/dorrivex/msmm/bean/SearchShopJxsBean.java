/*
 * A search result with real name, shop name, and int id and user_id; shop_name is absent from the
 * sample.
 */
package com.dorrivex.msmm.bean;

import java.io.Serializable;

public class SearchShopJxsBean implements Serializable {


    /**
     * realname : 测试
     * id : 1
     * user_id : 28
     */

    public String realname;
    public String shop_name;
    public int id;
    public int user_id;
}
