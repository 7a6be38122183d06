/*
 * Holds the remaining count as an int and the total count as a string.
 */
package com.dorrivex.msmm.entity;

public class ShakeNumEntity {

    public int leaveNum;
    public String totalNum;
}
