/*
 * The result of a picture upload: the stored picture's numeric id and its url.
 */
package com.dorrivex.msmm.bean;

import java.io.Serializable;

/**
 * Function:  上传照片
 */

public class UpLoadPicBean implements Serializable {
    public int picture_id;//": 1,
    public String url;
}
