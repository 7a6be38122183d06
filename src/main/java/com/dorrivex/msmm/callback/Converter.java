/*
 * A contract for turning an HTTP response into a typed value. Implementations throw to signal
 * failure.
 */
package com.dorrivex.msmm.callback;

import okhttp3.Response;

/**
 * 解析返回数据的精髓数据
 *
 */
public interface Converter<T> {
    public T convertSuccess(Response response) throws Exception;
}
