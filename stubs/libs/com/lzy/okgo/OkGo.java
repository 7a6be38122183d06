/* Stand-in for the OkGo 2.x library (not served by any registry), written for this app: only the members it calls. */
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

/**
 * 全局设置和入口：OkGo.init(app) 之后用 getInstance() 设置超时、缓存和 cookie，再用 get/post 发请求。
 * 超时单位是毫秒；缓存放在内存里，按 cacheKey 保存解析后的结果，cacheTime 为负数表示永不过期。
 */
public class OkGo {

    private static final OkGo INSTANCE = new OkGo();
    private static Application context;

    private final Handler delivery = new Handler(Looper.getMainLooper());
    private final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
    private OkHttpClient client;
    private String debugTag = "OkGo";
    private boolean debug;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private long cacheTime = -1;
    /**
     * The cache lives in memory only and is lost when the process ends, unlike OkGo, which keeps
     * its cache in a database.
     */
    private final Map<String, Object[]> cache = new ConcurrentHashMap<>();

    private OkGo() {
    }

    public static void init(Application app) {
        context = app;
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static Context getContext() {
        return context;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /** 打开后把每个请求的地址和失败原因打到日志 */
    public OkGo debug(String tag, boolean isPrintException) {
        // Only stores the tag and flag that BaseRequest reads to log each request's method and URL
        // and each failure; OkGo's own debug also installs a logging interceptor that prints
        // headers and bodies.
        debugTag = tag;
        debug = isPrintException;
        return this;
    }

    public OkGo setConnectTimeout(long connectTimeout) {
        clientBuilder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        client = null;
        return this;
    }

    public OkGo setReadTimeOut(long readTimeOut) {
        clientBuilder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        client = null;
        return this;
    }

    public OkGo setWriteTimeOut(long writeTimeout) {
        clientBuilder.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
        client = null;
        return this;
    }

    public OkGo setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public OkGo setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    public OkGo setCookieStore(CookieJar cookieStore) {
        clientBuilder.cookieJar(cookieStore);
        client = null;
        return this;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) client = clientBuilder.build();
        return client;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public boolean isDebug() {
        return debug;
    }

    public String getDebugTag() {
        return debugTag;
    }

    /** 回调统一在主线程执行 */
    public void runOnMain(Runnable runnable) {
        delivery.post(runnable);
    }

    public <T> T getCache(String key) {
        Object[] entry = cache.get(key);
        if (entry == null) return null;
        if (cacheTime >= 0 && System.currentTimeMillis() - (Long) entry[1] > cacheTime) {
            cache.remove(key);
            return null;
        }
        return (T) entry[0];
    }

    public void putCache(String key, Object data) {
        cache.put(key, new Object[]{data, System.currentTimeMillis()});
    }
}
