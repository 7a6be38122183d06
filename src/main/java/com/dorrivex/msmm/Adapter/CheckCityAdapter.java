/*
 * Shows one region per row by putting each CheckCityBean's shortname into the name column of the
 * name/value layout.
 */
package com.dorrivex.msmm.Adapter;

import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.bean.CheckCityBean;

import java.util.List;

/**
 * 省/市/区选择列表, 每行显示地区简称
 */
public class CheckCityAdapter extends MyBaseAdapter<CheckCityBean> {

    public CheckCityAdapter(List<CheckCityBean> data) {
        // With a null context, rows inflate from the list view's own context.
        super(null, R.layout.item_name_value, data);
    }

    @Override
    public void bindData(ViewHolder vh, CheckCityBean data, int position) {
        ((TextView) vh.$(R.id.tv_name)).setText(data.shortname);
    }
}
