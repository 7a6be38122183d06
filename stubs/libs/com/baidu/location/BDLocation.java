/* Stand-in for the Baidu location SDK (com.baidu.location, not served by any registry), written for
 * this app: only the members this app calls. A fix is never produced here, so no location carries a
 * fix type. */
package com.baidu.location;

public class BDLocation {

    public static final int TypeGpsLocation = 1;
    public static final int TypeNetWorkLocation = 2;
    public static final int TypeOffLineLocation = 3;
    public static final int TypeCacheLocation = 4;

    /** 0: no fix. */
    public int getLocType() {
        return 0;
    }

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
