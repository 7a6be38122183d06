package com.dorrivex.msmm.entity;

import java.util.ArrayList;

/**
 * time is a long here, while the other entities keep time as a string.
 */
public class UserWorksEntity {
    public long time;
    public String content;
    public String id;
    public ArrayList<String> pic;
}
