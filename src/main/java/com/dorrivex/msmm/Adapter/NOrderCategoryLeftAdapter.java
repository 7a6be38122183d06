/*
 * Lists category names as single-text rows and marks the row at curPositon as selected, with its
 * own text and background colors. The selection starts at row 0. setCurPositon only stores the
 * index, so the list must be refreshed, for example through setData or notifyDataSetChanged,
 * before the highlight moves.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.bean.GoodTypeBean_New;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分类左侧
 */
public class NOrderCategoryLeftAdapter extends BaseAdapter {
    private Context mContext;
    private List<GoodTypeBean_New> data = new ArrayList<>();
    private LayoutInflater mInflater;
    private int curPositon;

    public NOrderCategoryLeftAdapter(Context mContext, List<GoodTypeBean_New> data) {
        this.mContext = mContext;
        this.data = data;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setCurPositon(int curPositon) {
        this.curPositon = curPositon;
    }

    public int getCurPositon() {
        return curPositon;
    }

    /**
     * Replaces the list reference and redraws; a null list shows no rows.
     */
    public void setData(List<GoodTypeBean_New> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are simply positions.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        if (view == null) {
            view = mInflater.inflate(
                    R.layout.order_category_item_lefti, null);
            vh = new ViewHolder();
            vh.tv = (TextView) view.findViewById(R.id.l_text);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        if (data != null) {
            GoodTypeBean_New goodTypeBean = data.get(i);
            vh.tv.setText(goodTypeBean.category_name);
            // Both colors are set in each branch because a recycled view keeps whatever the
            // previous row applied.
            if (i == curPositon) {
                vh.tv.setTextColor(mContext.getResources().getColor(R.color.app_blue));
                vh.tv.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            } else {
                vh.tv.setTextColor(mContext.getResources().getColor(R.color.black));
                vh.tv.setBackgroundColor(mContext.getResources().getColor(R.color.color_home_bg));
            }
        }


        return view;
    }

    class ViewHolder {
        TextView tv;
    }
}
