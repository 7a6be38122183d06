/*
 * Holds one page of ranking entries and the total page count.
 */
package com.dorrivex.msmm.entity;

import java.util.ArrayList;

public class TopListEntity {

    public int totalpage;
    public ArrayList<TopEntity> list;

}
