/*
 * Holds a list of course list entries together with one url string.
 */
package com.dorrivex.msmm.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class RecommentListEntity implements Serializable{
    public ArrayList<CourseListEntity> list;
    public String url;
}
