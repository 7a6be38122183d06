/*
 * Holds the Universal Image Loader display options shared by the app and the global setup that
 * makes them the default. init must run before ImageLoader is used, because the library refuses
 * display calls until it has a configuration. Its disk cache lives in the folder
 * FileHelper.getImageCacheDir() creates and has no size limit.
 */
package com.dorrivex.msmm.Helper;

import android.content.Context;
import android.graphics.Bitmap;

import com.dorrivex.msmm.R;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Universal Image Loader 的全局配置和共用的显示选项
 */
public class ImageLoaderHelper {

    /**
     * 列表、详情共用：内存+磁盘缓存，加载中/失败显示占位图
     */
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.zhanweitu)
            .showImageForEmptyUri(R.mipmap.zhanweitu)
            .showImageOnFail(R.mipmap.zhanweitu)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * 在 Application.onCreate 里调用一次；磁盘缓存放在 FileHelper.getImageCacheDir()，"清除缓存"清的就是它
     */
    public static void init(Context context) {
        // Three loader threads; denyCacheImageMultipleSizesInMemory keeps one decoded size per
        // image URI in memory, so loading another size replaces the older one.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCache(new UnlimitedDiskCache(FileHelper.getImageCacheDir()))
                .defaultDisplayImageOptions(options)
                .build();
        ImageLoader.getInstance().init(config);
    }
}
