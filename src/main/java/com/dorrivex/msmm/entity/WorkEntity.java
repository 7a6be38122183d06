/*
 * Plain record with score and rank; getPic adds a fixed host prefix to the stored relative path.
 */
package com.dorrivex.msmm.entity;

public class WorkEntity {
    public String id;
    public String name;
    public String pic;
    public String score;
    public String rank;

    public String getPic() {
        return "http://www.media-host.example/app" + pic;
    }
}
