/*
 * Holds image data as ints and strings: ids, full and small URLs, width, height and an x/y
 * position.
 */
package com.dorrivex.msmm.bean;

import java.io.Serializable;

public class BigPicBean implements Serializable {
 	public int attachmentId;
	public int height;
	public String imageId;
	public String imageUrl;
	public String smallImageUrl;
	public int width;
	public int x;
	public int y;




}
