package com.dorrivex.msmm.bean;

import java.io.Serializable;

/**
 * Describe: //TODO 快递公司
 */
public class KuaidiBean implements Serializable{

    /**
     * "com": "yuantong",
     "name": "圆通速递"
     */

    public String com;
    /**
     * name is the readable label paired with the short code in com.
     */
    public String name;

}
