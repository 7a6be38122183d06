package com.dorrivex.msmm.UI.newapp.util;

import com.google.gson.Gson;

public class GsonUtil {

    private static Gson gson = new Gson();

    /**
     * json 解析成 clazz 对象，json 为 null 或空时返回 null
     */
    public static <T> T parseJson(Class<T> clazz, String json) {
        return gson.fromJson(json, clazz);
    }
}
