package com.dorrivex.msmm.bean;

import java.io.Serializable;

/**
 * Describe: //TODO 搜索历史纪录
 */
public class OrderSearchHistoryBean implements Serializable {


    /**
     * content : 哈哈
     */

    public String content;
}
