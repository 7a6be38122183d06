/*
 * Offers a static thumbnail method that returns null and instance getters that each report a
 * width, height or duration of 1.
 */
package com.dorrivex.msmm.PlayerHelper.video;

import android.graphics.Bitmap;

public final class VideoThumbnailUtils {
    public static Bitmap createVideoThumbnail() {
        return null;
    }

    public int getVideoWidth() {
        return 1;
    }

    public int getVideoHeight() {
        return 1;
    }

    public int getDuration() {
        return 1;
    }
}
