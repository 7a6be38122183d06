/*
 * Wrapper around a list of live reminders, with no paging count.
 */
package com.dorrivex.msmm.entity;

import java.util.ArrayList;

public class LiveRemindListEntity {

    public ArrayList<LiveRemindEntity> list;
}
