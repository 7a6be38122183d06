/* Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry), written for this app:
 * only the members this app calls. */
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
