package com.dorrivex.msmm.entity;

/**
 * Version details. type is an int device code, and the other values stay text.
 */
public class VersionEntity {

    /**
     * version : 最新版本号
     * link : 最新版本下载链接
     * type : 设备类型
     * remark : 备注信息
     */

    public String version;
    public String link;
    /**
     * 设备类型
     */
    public int type;
    public String remark;
    public String create_time;

}
