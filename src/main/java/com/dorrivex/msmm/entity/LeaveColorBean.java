/*
 * Serializable residual colour data: help text with images, plus a list of colour options, each
 * holding a title and a colour string.
 */
package com.dorrivex.msmm.entity;

import java.io.Serializable;
import java.util.List;

public class LeaveColorBean implements Serializable {

    public HelpBean help;
    public List<ResidualColorBean> residual_color;

    public static class HelpBean implements Serializable{

        public String contentx;
        public List<String> img;

    }

    public static class ResidualColorBean implements Serializable{

        public String id;
        public String title;
        public String colour;

    }
}
