/*
 * Serializable record of four text fields: title, proportion, recipe and remark.
 */
package com.dorrivex.msmm.entity;

import java.io.Serializable;

public class WashColorEntity implements Serializable {
    public String title;
    public String proportion;
    public String recipe;
    public String remark;
}
