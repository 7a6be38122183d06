/*
 * Serializable course category. getCourseUrl puts a fixed image host in front of the stored
 * default image path.
 */
package com.dorrivex.msmm.entity;

import java.io.Serializable;

public class CourseHomeEntity implements Serializable{

    public String id;
    public String name;
    public String url;//缺省图
    public String type_id;

    public String getCourseUrl(){
        return "http://images.example/app"+url;
    }
}
