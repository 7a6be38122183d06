/*
 * Holds one menu entry with id, name, icon, type, an int sort order, timestamps, a target URL
 * string and a full_screen string.
 */
package com.dorrivex.msmm.bean;

import java.io.Serializable;

public class HomeMenuBean implements Serializable {

    public String id;
    public String name;
    public String ico;
    public String type;
    public int sort;
    public String created_at;
    public String updated_at;
    public String gotoUrl;
    public String full_screen;
}
