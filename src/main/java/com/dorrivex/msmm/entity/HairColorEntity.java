/*
 * Serializable hair colour swatch with a local selected flag. getPic puts a fixed image host in
 * front of the stored picture path.
 */
package com.dorrivex.msmm.entity;

import java.io.Serializable;

public class HairColorEntity implements Serializable{
    public boolean selected;
    public String id;
    public String title;
    public String pic;
    public String time;
    public String chroma;
    public String name;
    public String dominant_hue;
    public String SUB_TINT;
    public String getPic(){
        return "http://images.example/app"+pic;
    }


}
