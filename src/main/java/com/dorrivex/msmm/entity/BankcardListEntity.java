/*
 * A page of bank card records plus the total number of pages.
 */
package com.dorrivex.msmm.entity;

import java.util.ArrayList;

public class BankcardListEntity {

    public int totalpage;
    public ArrayList<BankcardEntity> list;
}
