/* Stand-in for the UMeng share SDK (com.umeng.socialize, not served by any registry), written for this
 * app: only the members this app calls. The picture of a share (a drawable resource or an image url); nothing is sent, so it is not kept. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, String url) {
    }

    /** The page the shared picture links to. */
    public void setMediaUrl(String url) {
    }
}
