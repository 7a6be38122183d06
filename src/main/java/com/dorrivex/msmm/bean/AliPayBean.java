/*
 * Carries a single order string, orderStr, as a Serializable holder.
 */
package com.dorrivex.msmm.bean;

import java.io.Serializable;

public class AliPayBean implements Serializable {

    public String orderStr;
}
