/*
 * Holds one page of post groups and the total page count.
 */
package com.dorrivex.msmm.entity;

import java.util.ArrayList;

public class TopicListEntity {

    public int totalpage;
    public ArrayList<PublishGroupEntity> list;

}
