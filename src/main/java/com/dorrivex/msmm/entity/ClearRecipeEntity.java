/*
 * Serializable record of paired recipe and ratio strings, plus content, time and picture path,
 * with no behaviour beyond its fields.
 */
package com.dorrivex.msmm.entity;

import java.io.Serializable;

public class ClearRecipeEntity implements Serializable{

    public String id;
    public String type;
    public String recipe;
    public String recipe1;
    public String con;
    public String ratio;
    public String ratio1;
    public String time;
    public String pic;
}
