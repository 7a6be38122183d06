package com.dorrivex.msmm.Utils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 解析接口返回的 data 部分（信封 {status,data,errorMsg} 已由 BaseHttpHandler 拆开）
 */
public class JsonExplain {

    private static Gson gson = new Gson();

    public static <T> T explainJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    /**
     * 传数组类型，如 Foo[].class；json 为 null 时返回 null
     */
    public static <T> List<T> explainListJson(String json, Class<T[]> clazz) {
        T[] array = gson.fromJson(json, clazz);
        if (array == null) {
            return null;
        }
        return new ArrayList<T>(Arrays.asList(array));
    }

    public static String buildJson(Object object) {
        return gson.toJson(object);
    }
}
