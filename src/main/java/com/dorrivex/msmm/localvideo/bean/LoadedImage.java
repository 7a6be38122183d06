/*
 * Serializable holder for one Bitmap, set once in the constructor and read back through getBitmap.
 */
package com.dorrivex.msmm.localvideo.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

public class LoadedImage implements Serializable {

    Bitmap mBitmap;

    public LoadedImage(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

}
