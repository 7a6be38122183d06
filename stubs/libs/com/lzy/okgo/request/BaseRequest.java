/* Stand-in for the OkGo 2.x library (not served by any registry), written for this app: only the members it calls. */
package com.lzy.okgo.request;

import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求的公共部分：tag、缓存、头和参数。params(...) 默认替换同名参数，isReplace 传 false 时追加；
 * null 值不发送；同名的文件都发送。
 */
public abstract class BaseRequest<R extends BaseRequest> {

    protected final String url;
    protected Object tag;
    protected String cacheKey;
    protected CacheMode cacheMode;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected final Map<String, List<String>> urlParams = new LinkedHashMap<>();
    protected final Map<String, List<File>> fileParams = new LinkedHashMap<>();

    public BaseRequest(String url) {
        this.url = url;
        this.cacheMode = OkGo.getInstance().getCacheMode();
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R params(String key, String value, boolean... isReplace) {
        if (value == null) return (R) this;
        if (isReplace.length == 0 || isReplace[0] || !urlParams.containsKey(key)) {
            urlParams.put(key, new ArrayList<String>());
        }
        urlParams.get(key).add(value);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, File file) {
        List<File> files = new ArrayList<>();
        files.add(file);
        return addFileParams(key, files);
    }

    public R addFileParams(String key, List<File> files) {
        if (!fileParams.containsKey(key)) {
            fileParams.put(key, new ArrayList<File>());
        }
        fileParams.get(key).addAll(files);
        return (R) this;
    }

    /** 子类给出 url/方法/请求体，头和 tag 由这里加 */
    protected abstract Request.Builder generateRequest(AbsCallback<?> callback);

    public <T> void execute(final AbsCallback<T> callback) {
        callback.onBefore(this);
        final OkGo okGo = OkGo.getInstance();
        Request.Builder builder = generateRequest(callback).tag(tag);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        final Request request = builder.build();
        // Without a cacheKey, the entry is keyed by the bare url, so requests to one url with
        // different params share one entry; OkGo builds its default key from the url together with
        // the params.
        final String key = cacheKey != null ? cacheKey : url;
        final Call call = okGo.getOkHttpClient().newCall(request);
        if (okGo.isDebug()) Log.d(okGo.getDebugTag(), request.method() + " " + request.url());

        if (cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST) {
            final T cached = okGo.getCache(key);
            if (cached != null) okGo.runOnMain(() -> callback.onCacheSuccess(cached, call));
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(okGo, callback, call, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();
                if (code == 404 || code >= 500) {
                    // 响应体不读，留给 onError 在主线程里读
                    sendError(okGo, callback, call, response, new IllegalStateException("服务器数据异常! code=" + code));
                    return;
                }
                final T data;
                try {
                    data = callback.convertSuccess(response);
                } catch (Exception e) {
                    sendError(okGo, callback, call, response, e);
                    return;
                }
                if (cacheMode != CacheMode.NO_CACHE && data != null) okGo.putCache(key, data);
                okGo.runOnMain(() -> callback.onSuccess(data, call, response));
            }
        });
    }

    private static void sendError(OkGo okGo, AbsCallback<?> callback, Call call, Response response, Exception e) {
        if (okGo.isDebug()) Log.w(okGo.getDebugTag(), call.request().url() + " failed", e);
        okGo.runOnMain(() -> callback.onError(call, response, e));
    }
}
