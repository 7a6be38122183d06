/* Stand-in for the OkGo 2.x library (not served by any registry), written for this app: only the members it calls. */
package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * onBefore runs on the thread that calls execute (the main thread in this app), convertSuccess on an
 * OkHttp worker thread; onCacheSuccess, onSuccess, onError and upProgress are posted to the main thread.
 */
public abstract class AbsCallback<T> {

    /** 请求发出前调用，可以在这里给请求添加参数和头 */
    public void onBefore(BaseRequest request) {
    }

    /** 把响应解析成 T；抛出的异常会交给 onError */
    public abstract T convertSuccess(Response response) throws Exception;

    /** FIRST_CACHE_THEN_REQUEST 时的缓存数据（网络结果仍交给 onSuccess） */
    public void onCacheSuccess(T t, Call call) {
    }

    public abstract void onSuccess(T t, Call call, Response response);

    /** response 为 null 表示没有拿到响应（网络错误） */
    public void onError(Call call, Response response, Exception e) {
    }

    /** 上传进度，progress 取 0..1，networkSpeed 单位 字节/秒 */
    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
