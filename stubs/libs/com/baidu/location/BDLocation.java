/* Stand-in for the Baidu location SDK (com.baidu.location, not served by any registry), written for
 * this app: only the members this app calls. A fix is never produced here. */
package com.baidu.location;

public class BDLocation {

    public double getLatitude() {
        return 0;
    }

    public double getLongitude() {
        return 0;
    }

    public float getRadius() {
        return 0;
    }

    public String getCity() {
        return null;
    }
}
