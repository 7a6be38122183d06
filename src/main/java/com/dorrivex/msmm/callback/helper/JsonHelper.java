/*
 * Reads JSON into an object of the given type through one shared Gson.
 */
package com.dorrivex.msmm.callback.helper;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;

public class JsonHelper {

    /**
     * Created once and reused for every call; Gson instances can be shared across threads.
     */
    private static Gson gson = new Gson();

    /**
     * 按 type(Class 或带泛型参数的 Type) 从 reader 读一个对象
     */
    public static <T> T fromJson(JsonReader reader, Type type) {
        return gson.fromJson(reader, type);
    }
}
