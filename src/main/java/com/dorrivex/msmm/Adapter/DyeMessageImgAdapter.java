package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorrivex.msmm.R;

import java.util.List;

/**
 * 染发说明的图片列表; 图片名接在与DeyMessageAdapter相同的图片地址后
 */
public class DyeMessageImgAdapter extends BaseAdapter {

    private Context context;
    private List<String> imgS;

    public DyeMessageImgAdapter(Context context, List<String> imgS) {
        this.context = context;
        this.imgS = imgS;
    }

    @Override
    public int getCount() {
        return imgS == null ? 0 : imgS.size();
    }

    @Override
    public Object getItem(int position) {
        return imgS.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_dye_img_list, null);
        }
        Glide.with(context)
                .load("http://www.images.example/NiceHair31" + imgS.get(position))
                .dontAnimate()
                .placeholder(R.mipmap.zhanweitu)
                .into((ImageView) convertView.findViewById(R.id.pic));
        return convertView;
    }
}
