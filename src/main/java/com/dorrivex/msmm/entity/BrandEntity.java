/*
 * Serializable brand record whose getPic puts a fixed image host in front of the stored relative
 * picture path.
 */
package com.dorrivex.msmm.entity;

import java.io.Serializable;

public class BrandEntity implements Serializable{

    public String id;
    public String title;
    public String time;
    public String pic;
    public int type;

    public String getPic() {//品牌logo
        return "http://images.example/app" + pic;
    }
}
