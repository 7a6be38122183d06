/*
 * Lists NewGoodsTypeBean category names as single-text rows and highlights the row at curPositon
 * with separate text and background colors. The highlight starts on row 0. setCurPositon stores
 * the index without redrawing, so a caller must refresh the list, through setData or
 * notifyDataSetChanged, for a new selection to show.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.bean.NewGoodsTypeBean;

import java.util.ArrayList;

/**
 * 商品分类左侧
 */
public class NewOrderCategoryLeftAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<NewGoodsTypeBean> data = new ArrayList<>();
    private LayoutInflater mInflater;
    private int curPositon;

    public NewOrderCategoryLeftAdapter(Context mContext, ArrayList<NewGoodsTypeBean> goodTypeBeans) {
        this.mContext = mContext;
        this.data = goodTypeBeans;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setCurPositon(int curPositon) {
        this.curPositon = curPositon;
    }

    public int getCurPositon() {
        return curPositon;
    }

    /**
     * Swaps in a new list and redraws; with null, getCount returns 0 and no rows are drawn.
     */
    public void setData(ArrayList<NewGoodsTypeBean> data) {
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
            NewGoodsTypeBean goodTypeBean = data.get(i);
            vh.tv.setText(goodTypeBean.category_name);
            // Colors are set on both branches so a recycled row never keeps the highlight of the
            // row it showed before.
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
