package com.dorrivex.msmm.bean;

import java.io.Serializable;

/**
 * Describe: //TODO 订单列表里面的状态
 */
public class StatusCountBean implements Serializable{

    /**
     * status_code : 2
     * status : 待发货
     * count : 11
     */

    public int status_code;
    /**
     * status is the label for status_code, and count is how many orders have it.
     */
    public String status;
    public int count;
}
