/*
 * A count stored as a String, plus a message text.
 */
package com.dorrivex.msmm.bean;

import java.io.Serializable;

public class SilverBeans implements Serializable {

    /**
     * silver_nums : 84
     * msg
     */

    public String silver_nums;//银豆个数
    public String msg;
}
