/*
 * Serializable residual colour option with a local selected flag.
 */
package com.dorrivex.msmm.entity;

import java.io.Serializable;

public class LeaveColorEntity implements Serializable {

    public String id;
    public String title;
    public String colour;
    public boolean selected;


}
