/*
 * Serializable customer colouring detail record, with formula and hair attributes kept as strings.
 */
package com.dorrivex.msmm.entity;

import java.io.Serializable;

public class CustomerInfoDetailEntity implements Serializable {

    public String id;
    public String proportion;
    public String potion;
    public String roll;
    public String name;
    public String phone;
    public String type;
    public String date;
    public String lpic;
    public String cpic;
    public String recipe;
    public String capillus;
    public String hair_quality;
    public String dominant_hue;
    public String low_chroma;
    public String chroma;
    public String SUB_TINT;
    public String lid;
    public String lname;
    public String cid;
    public String cname;

    /**
     * Both picture getters put the same fixed image host in front of a relative path, so a null
     * path becomes the host followed by null.
     */
    public String getCpic(){
        return "http://images.example/app"+cpic;
    }

    public String getLpic() {
        return "http://images.example/app" + lpic;
    }
}
