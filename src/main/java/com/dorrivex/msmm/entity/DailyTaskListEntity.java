/*
 * Daily task list with finished and total counts stored as separate ints.
 */
package com.dorrivex.msmm.entity;

import java.util.ArrayList;

public class DailyTaskListEntity {

    public int finishNum;
    public int allNum;
    public ArrayList<DailyTaskEntity> list;
}
