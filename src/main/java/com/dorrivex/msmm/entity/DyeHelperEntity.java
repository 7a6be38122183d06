/*
 * Simple holder of a title and remark text for dye help.
 */
package com.dorrivex.msmm.entity;

public class DyeHelperEntity {

    public String title;
    public String remark;
}
