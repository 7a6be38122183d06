/*
 * Binds nearby places from a Baidu map search, showing each PoiInfo's name and address in a row of
 * the layout the caller supplies.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.dorrivex.msmm.R;

import java.util.List;

/**
 * 附近地点列表: 每行地点名称和详细地址
 */
public class CircleLocationAdapter extends MyBaseAdapter<PoiInfo> {

    public CircleLocationAdapter(Context context, int layoutResId, List<PoiInfo> data) {
        // The given layout must contain tv_location_name and tv_location_detain.
        super(context, layoutResId, data);
    }

    @Override
    public void bindData(ViewHolder vh, PoiInfo poiInfo, int position) {
        ((TextView) vh.$(R.id.tv_location_name)).setText(poiInfo.name);
        ((TextView) vh.$(R.id.tv_location_detain)).setText(poiInfo.address);
    }
}
