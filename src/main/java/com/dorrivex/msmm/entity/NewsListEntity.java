/*
 * Serializable page of news records plus the total number of pages.
 */
package com.dorrivex.msmm.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class NewsListEntity implements Serializable {

    public int totalpage;
    public ArrayList<NewsEntity> list;
}
