package com.dorrivex.msmm.Utils;

public class StringUtil {

    /**
     * null 或长度为0时为空；不会去掉空格，调用方自己先 trim。
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * null 转成空字符串，其他原样返回
     */
    public static String fixNullStr(String str) {
        return str == null ? "" : str;
    }
}
