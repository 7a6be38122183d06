/* Stand-in for the UMeng share SDK (com.umeng.socialize, not served by any registry), written for this
 * app: only the members this app calls. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
