/*
 * Groups published posts under a name, time, style and type, with the posts themselves kept in
 * list.
 */
package com.dorrivex.msmm.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PublishGroupEntity implements Serializable{

    public String name;
    public String time;
    public int style;
    public int type;
    public ArrayList<PublishItemEntity> list;
}
