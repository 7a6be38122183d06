/* Stand-in for the UMeng share SDK (com.umeng.socialize, not served by any registry), written for this
 * app: only the members this app calls. A platform's sign-in handler; none is ever active here. */
package com.umeng.socialize.handler;

import android.content.Intent;

public class UMSSOHandler {

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
