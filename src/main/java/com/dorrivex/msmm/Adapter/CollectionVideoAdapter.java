/*
 * Feeds collected videos into the same item_collection_list rows as the article list. Each row
 * shows the head picture, the title, a duration formatted by DateUtils.secToTime and the fixed
 * text "免费" in the description slot. Rows are recycled through a ViewHodler kept as the view tag.
 * On each bind, mIsShowDeleteCheckBox decides whether the checkbox is shown with the video's
 * isChecked value. showDeleteCheckBox redraws the list after setting the flag, while
 * hideDeleteCheckBox and setData only change state.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.DateUtils;
import com.dorrivex.msmm.bean.VideoDetailBean;

import java.util.ArrayList;

public class CollectionVideoAdapter extends BaseAdapter {

    private Context                     context;
    private ArrayList<VideoDetailBean.VideoInfoBean> videoInfoBeens;
    /**
     * Delete-mode flag that getView reads; showDeleteCheckBox and hideDeleteCheckBox set it.
     */
    private boolean                     mIsShowDeleteCheckBox;

    public CollectionVideoAdapter(Context context, ArrayList<VideoDetailBean.VideoInfoBean> videoInfoBeens) {
        this.context = context;
        this.videoInfoBeens = videoInfoBeens;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        return videoInfoBeens != null ? videoInfoBeens.size() : 0;
    }

    @Override
    public VideoDetailBean.VideoInfoBean getItem(int position) {
        return videoInfoBeens.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler hodler;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_collection_list, null);
            hodler = new ViewHodler();
            hodler.image_pic = (ImageView) convertView.findViewById(R.id.image_pic);
            hodler.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            hodler.tv_duration = (TextView) convertView.findViewById(R.id.tv_duration);
            hodler.tv_des = (TextView) convertView.findViewById(R.id.tv_des);
            hodler.item_cb = (CheckBox) convertView.findViewById(R.id.item_cb);
            convertView.setTag(hodler);
        }else{
            hodler = (ViewHodler) convertView.getTag();
        }

        VideoDetailBean.VideoInfoBean videoInfoBean = videoInfoBeens.get(position);

        ImageLoader.getInstance().displayImage(videoInfoBean.getHeadpic(), hodler.image_pic, ImageLoaderHelper
                .options);
        // duration must be integer text, because Integer.valueOf throws NumberFormatException on
        // null or non-numeric values and one bad item then fails the whole bind. The parsed
        // seconds go to DateUtils.secToTime for display.
        hodler.tv_duration.setText(DateUtils.secToTime(Integer.valueOf(videoInfoBean.duration)));
        hodler.tv_name.setText(videoInfoBean.title);
        hodler.tv_des.setText("免费");

        // Visibility is set in both branches because a recycled row may arrive with the checkbox
        // state from another position.
        if (mIsShowDeleteCheckBox) {
            hodler.item_cb.setVisibility(View.VISIBLE);
            hodler.item_cb.setChecked(videoInfoBeens.get(position).isChecked);
        }else{
            hodler.item_cb.setVisibility(View.GONE);
        }

        return convertView;
    }

    public void setData(ArrayList<VideoDetailBean.VideoInfoBean> videoInfos) {
        // Swaps the backing list without notifying observers, so the caller decides when rows
        // rebind.
        this.videoInfoBeens = videoInfos;
    }

    public void showDeleteCheckBox() {
        mIsShowDeleteCheckBox = true;
        notifyDataSetChanged();
    }

    public void hideDeleteCheckBox() {
        mIsShowDeleteCheckBox = false;
    }

    public boolean getDeleteCheckBoxState(){
        return mIsShowDeleteCheckBox;
    }

    class ViewHolder {
        ImageView image_pic;
        TextView  tv_name;
        TextView  tv_duration;
        TextView  tv_record;
        CheckBox item_cb;
    }

    /**
     * Holder stored as each row's tag; getView fills it when a row is inflated and reads it back
     * when a row is reused.
     */
    class ViewHodler {
        ImageView image_pic;
        TextView  tv_name;
        TextView  tv_duration;
        TextView  tv_des;
        CheckBox item_cb;
    }
}
