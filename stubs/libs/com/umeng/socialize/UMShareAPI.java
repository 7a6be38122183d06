/* Stand-in for the UMeng share SDK (com.umeng.socialize, not served by any registry), written for this
 * app: only the members this app calls. No platform client is reached: there is no sign-in handler (getHandler answers null) and results
 * passed on are ignored. */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.handler.UMSSOHandler;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public UMSSOHandler getHandler(SHARE_MEDIA platform) {
        return null;
    }
}
