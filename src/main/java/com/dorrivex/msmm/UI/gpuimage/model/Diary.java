/*
 * Serializable post payload: pictures with their tags, custom tags, chosen activity, update flag,
 * and device and user identity fields.
 */
package com.dorrivex.msmm.UI.gpuimage.model;

import java.io.Serializable;
import java.util.List;

/**
 * 一条待发布的动态：图片、标签、活动和发布者信息
 */
public class Diary implements Serializable {
    public List<TagImage> TagImages;
    public List<Tag> CustomTags;
    public String ActivityId;
    public String ActivityName;
    public boolean isUpdateDiry;
    public String Imei;
    public String Ip;
    public String CkId;
    public String UserId;
    public String UserName;
}
