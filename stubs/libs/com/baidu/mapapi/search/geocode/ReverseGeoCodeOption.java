/* Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry), written for this app:
 * only the members this app calls. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {

    public ReverseGeoCodeOption location(LatLng location) {
        return this;
    }
}
