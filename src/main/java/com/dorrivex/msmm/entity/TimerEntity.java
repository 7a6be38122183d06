/*
 * Holds a timer's title and its minute value as a string.
 */
package com.dorrivex.msmm.entity;

import java.io.Serializable;

public class TimerEntity implements Serializable {
	public String title;
	public String minute;
}
