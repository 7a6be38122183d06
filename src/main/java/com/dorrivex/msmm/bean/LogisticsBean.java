/*
 * One logistics entry: a description text and its time, both plain Strings.
 */
package com.dorrivex.msmm.bean;

import java.io.Serializable;

/**
 * Describe: //TODO 物流信息
 */
public class LogisticsBean implements Serializable {

    public String desc;
    public String time;

}
