/*
 * One page of work records plus the total number of pages.
 */
package com.dorrivex.msmm.entity;

import java.util.ArrayList;

public class WorkListEntity {
    public ArrayList<WorkEntity> list;
    public int totalpage;
}
