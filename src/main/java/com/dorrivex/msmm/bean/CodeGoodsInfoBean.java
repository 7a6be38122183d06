/*
 * Holds four string fields for a coded goods entry: name, cInvCode, count and code.
 */
package com.dorrivex.msmm.bean;

import java.io.Serializable;

public class CodeGoodsInfoBean implements Serializable {


    public String name;
    public String cInvCode;
    public String count;
    public String code;

}
