/*
 * Shows an image with rounded corners through Universal Image Loader, accepting either a URL or a
 * bare file path.
 */
package com.dorrivex.msmm.UI.gpuimage.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class GPUImageLoader {

    /**
     * 显示圆角图片；url 可以是网址，也可以是本地文件路径
     *
     * @param radius 圆角(dp)
     */
    public static void loaderRoundImage(String url, ImageView imageView, int radius) {
        // Options are rebuilt on every call; RGB_565 stores two bytes per pixel instead of four
        // and drops alpha.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(UIUtil.dp2px(radius)))
                .build();
        String uri = url;
        if (url != null && !url.contains("://")) {
            uri = "file://" + url;
        }
        ImageLoader.getInstance().displayImage(uri, imageView, options);
    }
}
