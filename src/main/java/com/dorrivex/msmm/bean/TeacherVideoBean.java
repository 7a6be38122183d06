/*
 * Every field, price and duration included, is a String and must be parsed before arithmetic.
 */
package com.dorrivex.msmm.bean;

import java.io.Serializable;

public class TeacherVideoBean implements Serializable {

    /**
     * duration : 05:20
     * price : 0
     * title : 装饰风格丨英伦
     * cost_type : 2
     * vid : 202
     */
    public String title;
    public String duration;
    public String price;
    public String cost_type;
    public String vid;
}
