/*
 * Plain holder of three strings, among them type and limit.
 */
package com.dorrivex.msmm.entity;

public class DegreeEntity {

    public String id;
    public String type;
    public String limit;
}
