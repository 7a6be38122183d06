/* Stand-in for the UMeng share SDK (com.umeng.socialize, not served by any registry), written for this
 * app: only the members this app calls. Keeps the platform keys; nothing is registered anywhere. */
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setSinaWeibo(String appKey, String appSecret) {
    }
}
