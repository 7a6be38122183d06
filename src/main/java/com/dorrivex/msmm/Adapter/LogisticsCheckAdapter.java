/*
 * Lists courier companies one per row, showing each KuaidiBean's name in the name column of the
 * name/value layout.
 */
package com.dorrivex.msmm.Adapter;

import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.bean.KuaidiBean;

import java.util.List;

/**
 * 物流公司列表, 每行显示公司名
 */
public class LogisticsCheckAdapter extends MyBaseAdapter<KuaidiBean> {

    public LogisticsCheckAdapter(List<KuaidiBean> data) {
        // A null context means rows inflate with the list's own context.
        super(null, R.layout.item_name_value, data);
    }

    @Override
    public void bindData(ViewHolder vh, KuaidiBean data, int position) {
        ((TextView) vh.$(R.id.tv_name)).setText(data.name);
    }
}
