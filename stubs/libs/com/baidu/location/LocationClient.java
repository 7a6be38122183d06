/* Stand-in for the Baidu location SDK (com.baidu.location, not served by any registry), written for
 * this app: only the members this app calls. No location service is reached, so no fix ever arrives: the
 * listener is never called. */
package com.baidu.location;

import android.content.Context;

public class LocationClient {

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
    }

    public void stop() {
    }
}
