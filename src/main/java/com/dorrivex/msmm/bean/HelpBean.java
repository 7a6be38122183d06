/*
 * Holds one help entry as title, content and id strings.
 */
package com.dorrivex.msmm.bean;

import java.io.Serializable;

public class HelpBean implements Serializable{
    public String content;
    public String title;
    public String help_id;
}
