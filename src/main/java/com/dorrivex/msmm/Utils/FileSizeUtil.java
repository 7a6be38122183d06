package com.dorrivex.msmm.Utils;

import java.text.DecimalFormat;

public class FileSizeUtil {

    /**
     * 字节数转成 B/KB/MB/GB，保留两位小数，如 "12.50MB"
     */
    public static String FormetFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (fileS < 1024) {
            return df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            return df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            return df.format((double) fileS / 1048576) + "MB";
        }
        return df.format((double) fileS / 1073741824) + "GB";
    }
}
