/*
 * Serializable customer record in which sex is a numeric code and every other field is a string.
 */
package com.dorrivex.msmm.entity;

import java.io.Serializable;

public class CustomerEntity implements Serializable{

    public String id;
    public String memid;
    public String name;
    public int sex;
    public String time;
    public String phone;
    public String remark;
    public String pid;
}
