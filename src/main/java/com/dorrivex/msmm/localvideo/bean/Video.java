/*
 * Immutable value for one local video as read from the media library: row ID, title, file path,
 * size in bytes and duration in milliseconds. The constructor sets every field and the getters
 * only read them.
 */
package com.dorrivex.msmm.localvideo.bean;

import java.io.Serializable;

/**
 * 手机里的一个本地视频(来自媒体库)
 */
public class Video implements Serializable {

    private int id;
    private String title;
    private String path;
    private long size;     // 字节
    private long duration; // 毫秒

    public Video(int id, String title, String path, long size, long duration) {
        this.id = id;
        this.title = title;
        this.path = path;
        this.size = size;
        this.duration = duration;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public long getDuration() {
        return duration;
    }
}
