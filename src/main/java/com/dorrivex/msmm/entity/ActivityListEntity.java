/*
 * One page of activity records together with the total page count.
 */
package com.dorrivex.msmm.entity;

import java.util.ArrayList;

public class ActivityListEntity {
    public ArrayList<ActivityEntity> list;
    public int totalpage;
}
