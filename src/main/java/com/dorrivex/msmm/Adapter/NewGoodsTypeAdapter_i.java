package com.dorrivex.msmm.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridLayout;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.bean.NewGoodsTypeBean;

import java.util.List;

/**
 * 分类右侧列表: 每行一个标签组, 下面三列显示组内标签;
 * 点击标签把(标签组位置, 标签位置)交给OrderItemClickLinstener
 */
public class NewGoodsTypeAdapter_i extends BaseAdapter {

    private List<NewGoodsTypeBean.TagsBean> data;
    private OrderItemClickLinstener listener;

    public NewGoodsTypeAdapter_i(List<NewGoodsTypeBean.TagsBean> data, OrderItemClickLinstener listener) {
        this.data = data;
        this.listener = listener;
    }

    public void setData(List<NewGoodsTypeBean.TagsBean> data) {
        this.data = data;
        notifyDataSetChanged();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_type_group, parent, false);
        }
        NewGoodsTypeBean.TagsBean bean = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(bean.name);
        GridLayout glChild = (GridLayout) convertView.findViewById(R.id.gl_child);
        glChild.removeAllViews();
        if (bean.child != null) {
            for (int i = 0; i < bean.child.size(); i++) {
                View cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_type_cell, glChild, false);
                cell.findViewById(R.id.iv_pic).setVisibility(View.GONE);
                ((TextView) cell.findViewById(R.id.tv_name)).setText(bean.child.get(i).name);
                final int childPosition = i;
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.itemClick(position, childPosition);
                    }
                });
                GridLayout.LayoutParams lp = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                        GridLayout.spec(GridLayout.UNDEFINED, 1f));
                lp.width = 0;
                glChild.addView(cell, lp);
            }
        }
        return convertView;
    }

    public interface OrderItemClickLinstener {
        void itemClick(int position, int childPosition);
    }
}
