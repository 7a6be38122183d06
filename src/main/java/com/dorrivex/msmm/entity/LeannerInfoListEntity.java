/*
 * A page of learner info records plus the total page count.
 */
package com.dorrivex.msmm.entity;

import java.util.ArrayList;

public class LeannerInfoListEntity {

    public int totalpage;
    public ArrayList<LeannerInfoEntity> list;
}
