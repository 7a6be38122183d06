/*
 * Pairs an int type with a PayBean of two String amounts, and both are set only by the
 * constructors. ONE and TWO are int codes declared beside type.
 */
package com.dorrivex.msmm.bean;

import java.io.Serializable;

/**
 * Describe:支付返回,只用处理金额,和问题卷分开处理
 */
public class PayModel implements Serializable {

    public static final int ONE = 1001;
    public static final int TWO = 1002;

    public int type;
    public PayBean data;

    public PayModel(int type, PayBean data) {
        this.type = type;
        this.data = data;
    }

    public static class PayBean implements Serializable {

        public String yuanNum;
        public String yuan;

        public PayBean(String yuanNum, String yuan) {
            this.yuanNum = yuanNum;
            this.yuan = yuan;
        }
    }
}
