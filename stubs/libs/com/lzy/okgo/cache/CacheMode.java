/* Stand-in for the OkGo 2.x library (not served by any registry), written for this app: only the members it calls. */
package com.lzy.okgo.cache;

public enum CacheMode {
    /** 不使用缓存 */
    NO_CACHE,
    /** 先把缓存交给 onCacheSuccess，再请求网络，成功后更新缓存 */
    FIRST_CACHE_THEN_REQUEST
}
