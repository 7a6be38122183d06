/*
 * Holds one page of single published posts and the total page count.
 */
package com.dorrivex.msmm.entity;

import java.util.ArrayList;

public class TopicMoreListEntity {

    public int totalpage;
    public ArrayList<PublishItemEntity> list;

}
