/* Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry), written for this app:
 * only the members this app calls. */
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {

    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);

    void onGetPoiIndoorResult(PoiIndoorResult result);
}
