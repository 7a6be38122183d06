/*
 * Static file utilities: image-cache and video-download folders created on demand, a bitmap decode
 * with a bounded size, and recursive folder size and delete. A byte-count formatter turns
 * getFolderSize results into text.
 */
package com.dorrivex.msmm.Helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dorrivex.msmm.Utils.FileConstant;

import java.io.File;
import java.math.BigDecimal;

public class FileHelper {

    /**
     * 图片缓存目录(拍照、图片加载缓存)，不存在时创建
     */
    public static File getImageCacheDir() {
        return getDir(FileConstant.IMAGE_PATH);
    }

    /**
     * 视频下载目录，不存在时创建
     */
    public static File getVideoCacheDir() {
        return getDir(FileConstant.VIDEO_PATH);
    }

    private static File getDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            // The mkdirs result is not checked; the returned File names the path whether or not
            // creation succeeded.
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 按 480x800 采样读入图片，读不到返回 null
     */
    public static Bitmap compressImageFromFile(String srcPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the dimensions into outWidth and outHeight, without allocating
        // pixels; a file that cannot be decoded sets them to -1, so be stays 1 and the second
        // decode returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int w = options.outWidth;
        int h = options.outHeight;
        float ww = 480f;
        float hh = 800f;
        int be = 1;
        // The factor comes from the longer side, truncated to an int: landscape compares width
        // with 480, portrait or square compares height with 800. For example, 1920x1080 gives
        // (int)(1920/480) = 4, 1080x1920 gives (int)(1920/800) = 2, and 400x600 stays 1.
        if (w > h && w > ww) {
            be = (int) (w / ww);
        } else if (w <= h && h > hh) {
            be = (int) (h / hh);
        }
        if (be <= 0) {
            be = 1;
        }
        options.inJustDecodeBounds = false;
        // BitmapFactory rounds inSampleSize down to a power of two, so a factor of 3 decodes like
        // 2.
        options.inSampleSize = be;
        // RGB_565 uses 2 bytes per pixel and has no alpha channel.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(srcPath, options);
    }

    /**
     * 文件夹(含子文件夹)的总字节数
     */
    public static long getFolderSize(File file) {
        long size = 0;
        File[] fileList = file.listFiles();
        // listFiles gives null for a plain file or an unreadable folder, which counts as 0, so
        // passing a plain file reports 0, not its length.
        if (fileList == null) {
            return size;
        }
        for (File f : fileList) {
            if (f.isDirectory()) {
                size += getFolderSize(f);
            } else {
                size += f.length();
            }
        }
        return size;
    }

    /**
     * 字节数转成 KB/MB/GB/TB 文本，不足 1KB 为 "0K"
     */
    public static String getFormatSize(double size) {
        // Each step divides by 1024, and the first unit whose value is at least 1 and whose next
        // unit is under 1 is used, rounded half-up to two decimals. For example, 1000 bytes gives
        // "0K", 1536 gives "1.50KB", and 5,242,880 gives "5.00MB"; anything of 1024 TB or more
        // stays in TB.
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

    /**
     * 删除文件夹里的所有文件和子文件夹
     *
     * @param deleteThisPath 是否连这个文件夹本身也删掉
     */
    public static void deleteFolderFile(File file, boolean deleteThisPath) {
        // Children are always deleted with true, so subfolders go too; recursion empties a folder
        // first because File.delete cannot remove a folder that still has content.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    deleteFolderFile(f, true);
                }
            }
        }
        // A plain file is deleted whatever the flag says; with false, only the top folder itself
        // is kept.
        if (deleteThisPath || !file.isDirectory()) {
            file.delete();
        }
    }
}
