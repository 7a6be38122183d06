/*
 * A page of monthly bill groups plus the total page count.
 */
package com.dorrivex.msmm.entity;

import java.util.ArrayList;

public class BillListEntity {
    public ArrayList<BillEntity> list;
    public int totalpage;
}
