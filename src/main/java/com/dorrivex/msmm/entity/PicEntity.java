/*
 * Describes one picture item. getPic turns the stored relative path into a full URL by adding the
 * fixed host prefix in front.
 */
package com.dorrivex.msmm.entity;

import java.io.Serializable;

public class PicEntity implements Serializable {

    public String pic;
    public String sellerid;
    public String vid;
    public String title;
    public String description;
    public String sid;
    public String id;
    public String time;

    public String getPic() {
        return "http://www.app-host.example/app" + pic;
    }
}
