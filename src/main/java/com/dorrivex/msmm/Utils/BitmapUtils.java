/*
 * Encodes a bitmap as JPEG in memory and returns the bytes as Base64 text.
 */
package com.dorrivex.msmm.Utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * 图片压成 JPEG 后转 Base64；bitmap 为 null 时返回 null
     *
     * @param quality 0-100
     */
    public static String bitmaptoBase64(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            // Base64.DEFAULT breaks the output into lines of 76 characters and ends it with a
            // newline.
            return Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
        } finally {
            try {
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
