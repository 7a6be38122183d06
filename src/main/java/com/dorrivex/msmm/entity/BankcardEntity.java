/*
 * Bank card record with owner and phone details. The constructors set only the bank name, and
 * optionally the type, leaving every other field null or 0.
 */
package com.dorrivex.msmm.entity;

public class BankcardEntity {

    public String time;

    public String memid;
    public String username;
    public String cardnum;
    public String phone;
    public String bankname;
    public String id;
    public int type;

    public BankcardEntity(String bankname){
        this.bankname=bankname;
    }

    public BankcardEntity(String bankname,int type){
        this.bankname=bankname;
        this.type=type;
    }
}
