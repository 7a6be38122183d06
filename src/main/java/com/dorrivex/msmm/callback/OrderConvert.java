/*
 * Parses the response body as a character stream straight into the given type with a new Gson.
 */
package com.dorrivex.msmm.callback;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * 新接口的返回体直接按 type(如 OrderResponse<X>) 解析；出错时服务端返回 HTTP 500，不走这里
 */
public class OrderConvert<T> implements Converter<T> {

    private Type type;

    /**
     * Must be set before convertSuccess; the Type may carry generic arguments.
     */
    public void setType(Type type) {
        this.type = type;
    }

    @Override
    public T convertSuccess(Response response) throws Exception {
        JsonReader jsonReader = new JsonReader(response.body().charStream());
        return new Gson().fromJson(jsonReader, type);
    }
}
