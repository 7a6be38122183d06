/*
 * Activity chosen for a post, carried by its id and shown name.
 */
package com.dorrivex.msmm.UI.gpuimage.model;

import java.io.Serializable;

/**
 * 发布时带上的活动
 */
public class ActivityEntity implements Serializable {
    public String activityId;
    public String activityName;
}
