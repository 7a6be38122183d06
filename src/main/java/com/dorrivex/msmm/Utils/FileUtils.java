package com.dorrivex.msmm.Utils;

public class FileUtils {

    /**
     * 字节数转成 B/KB/MB/GB 文本
     */
    public static String formatFileSize(long size) {
        return FileSizeUtil.FormetFileSize(size);
    }
}
