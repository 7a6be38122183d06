/*
 * Holds one page of tasks and the total number of pages.
 */
package com.dorrivex.msmm.entity;

import java.util.ArrayList;

public class TaskListEntity {
    public int totalpage;
    public ArrayList<TaskEntity> list;
}
