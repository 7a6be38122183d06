/*
 * One page of video records plus the total number of pages.
 */
package com.dorrivex.msmm.entity;

import java.util.ArrayList;

public class VideoListEntity {
    public ArrayList<VideoEntity> list;
    public int totalpage;
}
