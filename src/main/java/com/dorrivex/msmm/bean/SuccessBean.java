/*
 * A success flag and a message; successful is an int, not a boolean.
 */
package com.dorrivex.msmm.bean;

import java.io.Serializable;

public class SuccessBean implements Serializable{

    /**
     * successful : 1 是否成功
     message : 最终结果(失败/成功)
     */

    public int successful;
    public String message;
}
