/*
 * A page of learner records plus the total number of pages.
 */
package com.dorrivex.msmm.entity;

import java.util.ArrayList;

public class LearnerListEntity {

    public int totalpage;
    public ArrayList<LearnerEntity> list;
}
