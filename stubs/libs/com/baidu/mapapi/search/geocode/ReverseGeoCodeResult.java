/* Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry), written for this app:
 * only the members this app calls. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {

    /** The places near the point; null when nothing was found. */
    public List<PoiInfo> getPoiList() {
        return null;
    }
}
