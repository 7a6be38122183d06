/*
 * A page of usage records plus the total number of pages.
 */
package com.dorrivex.msmm.entity;

import java.util.ArrayList;

public class MiyinUseListEntity {

    public int totalpage;
    public ArrayList<MiyinUseEntity> list;
}
