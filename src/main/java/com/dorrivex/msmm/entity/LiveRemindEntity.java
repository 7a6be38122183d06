/*
 * Live session reminder record with every field stored as a string. getHeadpic puts a fixed image
 * host in front of the stored avatar path.
 */
package com.dorrivex.msmm.entity;

public class LiveRemindEntity {

    public String id;
    public String teacher;
    public String intro;
    public String title;
    public String alert;
    public String live_id;
    public String headpic;
    public String last_dotime;
    public String showtime;
    public String dotime;
    public String memid;

    public String getHeadpic() {
        return "http://images.example/app" + headpic;
    }
}
