/*
 * One cached item whose values are all set through the constructor; afterwards only status can
 * change, through setStatus.
 */
package com.dorrivex.msmm.entity;

/**
 * 我的缓存列表的一项；status 0:已缓存 1:缓存中 2:已暂停
 */
public class CacheEntity {

    private String id;
    private String name;
    private int status;
    /**
     * Speed, progress and total are kept as strings, not as numbers.
     */
    private String speed;
    private String progress;
    private String total;

    public CacheEntity(String id, String name, int status, String speed, String progress, String total) {
        this.id = id;
        this.name = name;
        this.status = status;
        this.speed = speed;
        this.progress = progress;
        this.total = total;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSpeed() {
        return speed;
    }

    public String getTotal() {
        return total;
    }
}
