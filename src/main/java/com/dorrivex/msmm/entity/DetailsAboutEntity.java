/*
 * Serializable course detail holding a subscription flag as a string, related videos and
 * description text.
 */
package com.dorrivex.msmm.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class DetailsAboutEntity implements Serializable{

    public String is_subscribe;
    public ArrayList<VideoEntity> correlation;
    public String details;//课程的描述
}
