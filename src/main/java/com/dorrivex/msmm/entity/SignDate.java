/*
 * One calendar cell with all four values set through the constructor; day and date are kept as
 * strings.
 */
package com.dorrivex.msmm.entity;

/**
 * 签到日历的一格；status 0:未签到 1:已签到 2:可补签 3:空格
 */
public class SignDate {

    public String id;
    public String day;
    public String date;
    public int status;

    public SignDate(String id, String day, String date, int status) {
        this.id = id;
        this.day = day;
        this.date = date;
        this.status = status;
    }
}
