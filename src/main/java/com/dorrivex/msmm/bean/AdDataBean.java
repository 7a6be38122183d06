/*
 * Holds two text fields, info and title, as a Serializable value object.
 */
package com.dorrivex.msmm.bean;

import java.io.Serializable;

public class AdDataBean implements Serializable {
 	public String info;
	public String title;
}
