/*
 * Daily task row in which getSilver turns a silver of 5 into +5花豆.
 */
package com.dorrivex.msmm.entity;

public class DailyTaskEntity {

    public int type;
    public String name;
    public int finish;
    public String silver;

    public String getSilver(){
        return "+"+silver+"花豆";
    }
}
