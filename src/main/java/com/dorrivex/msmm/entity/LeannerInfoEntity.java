/*
 * Learner record extending SelectedEntity. Most fields are strings, while isalert and islike are
 * int flags.
 */
package com.dorrivex.msmm.entity;

public class LeannerInfoEntity extends SelectedEntity{

    public String sellerid;
    public String id;
    public String nickname;
    public String title;
    public String add_time;
    public String imemidd;
    public String remark;
    public String islearn;
    public String vid;
    public int isalert;
    public int islike;

}
