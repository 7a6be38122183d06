package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.dorrivex.msmm.R;

import java.util.List;

/**
 * 附近地点列表: 每行地点名称和详细地址
 */
public class CircleLocationAdapter extends BaseAdapter {

    private Context context;
    private int layoutResId;
    private List<PoiInfo> data;

    public CircleLocationAdapter(Context context, int layoutResId, List<PoiInfo> data) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        }
        PoiInfo poiInfo = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv_location_name)).setText(poiInfo.name);
        ((TextView) convertView.findViewById(R.id.tv_location_detain)).setText(poiInfo.address);
        return convertView;
    }
}
