/*
 * Holds one task of a member with its content, times and alert value.
 */
package com.dorrivex.msmm.entity;

public class TaskEntity {
    public String id;
    public String memid;
    public String content;
    public String time;
    public String dotime;
    public String alert;
}
