/*
 * One usage record, with value kept as text and type as a numeric code.
 */
package com.dorrivex.msmm.entity;

public class MiyinUseEntity {

    public String time;
    public String memid;
    public String value;
    public String name;
    public String id;
    public int type;
}
