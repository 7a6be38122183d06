package com.dorrivex.msmm.bean;

import java.io.Serializable;

/**
 * Describe: //TODO 搜索列表
 */
public class SearchListBean implements Serializable{

    /**
     * word : 蜂蜜
     */

    public String word;
}
