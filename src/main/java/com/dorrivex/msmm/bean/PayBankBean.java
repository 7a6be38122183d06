/*
 * One bank payment option with display fields, an id, and an isCheck selection flag that starts
 * false.
 */
package com.dorrivex.msmm.bean;

import java.io.Serializable;

/**
 * Describe: //TODO 支付银行
 */
public class PayBankBean implements Serializable {

    public String name;
    public boolean isCheck = false;

    public String bank_name;
    public String bank_font_color;
    public String child_bank_name;
    public String ico;
    public String no; //银行卡的尾号,
    public int pay_id;
}
