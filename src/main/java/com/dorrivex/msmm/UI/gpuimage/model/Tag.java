/*
 * Serializable tag holding a type code, its shown value and id.
 */
package com.dorrivex.msmm.UI.gpuimage.model;

import java.io.Serializable;

/**
 * 标签；ImageTagType 4 为活动标签
 */
public class Tag implements Serializable {
    public int ImageTagType;
    public String TagVal;
    public String TagValId;
}
