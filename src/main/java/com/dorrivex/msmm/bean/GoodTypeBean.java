/*
 * Holds a category's image path, name and int id.
 */
package com.dorrivex.msmm.bean;

import java.io.Serializable;

public class GoodTypeBean implements Serializable {
 	public String cimage;
	public String cname;
	public int cid;
}
