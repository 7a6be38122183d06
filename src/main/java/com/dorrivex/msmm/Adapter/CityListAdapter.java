/*
 * Lists cities mixed with section labels, using MyBaseAdapter2's map from view type to layout.
 * Entries of type 0 bind tv_city_label and type 1 bind tv_city.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.entity.CityEntity;

import java.util.Map;

public class CityListAdapter extends MyBaseAdapter2<CityEntity> {

    public CityListAdapter(Context context, Map<Integer, Integer> resMap) {
        super(context, resMap);
    }

    @Override
    public boolean isEnabled(int position) {
        // isEnabled goes by getItemViewType, while bindData goes by the entity's own type.
        if (getItemViewType(position) == 0) { // 当是label的时候禁用
            return false;
        } else {
            return super.isEnabled(position);
        }
    }

    @Override
    public void bindData(ViewHolder vh, CityEntity data) {
        TextView tv_city = null;
        // The view id depends on the entity type because label rows and city rows use different
        // layouts.
        if (data.getType() == 0) {
            tv_city = vh.$(R.id.tv_city_label);
        } else if (data.getType() == 1) {
            tv_city = vh.$(R.id.tv_city);
        }
        tv_city.setText(data.getName());
    }

}
