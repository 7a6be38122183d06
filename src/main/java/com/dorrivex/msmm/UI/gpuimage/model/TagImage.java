/*
 * Serializable picture entry of a post, also carrying its tags and a filter type code.
 */
package com.dorrivex.msmm.UI.gpuimage.model;

import java.io.Serializable;
import java.util.List;

/**
 * 发布的一张图片：Pic 显示路径，localPath 上传用的本地文件，temploc 编辑前的原路径
 */
public class TagImage implements Serializable {
    public String Pic;
    public String localPath;
    public String temploc;
    public List<Tag> TagInfo;
    public int filterType;
}
