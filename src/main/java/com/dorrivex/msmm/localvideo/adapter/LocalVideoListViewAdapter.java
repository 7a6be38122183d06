/*
 * Binds a list of Video items to rows that show the title, the formatted size and a thumbnail.
 * Thumbnails arrive separately through addPhoto and are matched to rows by index, so row i shows
 * its image only once more than i photos have been added.
 */
package com.dorrivex.msmm.localvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.FileSizeUtil;
import com.dorrivex.msmm.localvideo.bean.LoadedImage;
import com.dorrivex.msmm.localvideo.bean.Video;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地视频列表: 名称、大小, 缩略图由界面在后台生成后逐个addPhoto进来(第i张对应第i行)
 */
public class LocalVideoListViewAdapter extends BaseAdapter {

    private Context context;
    private List<Video> list;
    /**
     * Filled only by addPhoto, in row order; nothing here removes entries.
     */
    private List<LoadedImage> photos = new ArrayList<>();

    public LocalVideoListViewAdapter(Context context, List<Video> list) {
        this.context = context;
        this.list = list;
    }

    public void addPhoto(LoadedImage image) {
        photos.add(image);
    }

    public Video getVideoItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position also serves as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is given; otherwise the old row's views are reused
        // and overwritten below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_local_video, parent, false);
        }
        Video video = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(video.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_size)).setText(FileSizeUtil.FormetFileSize(video.getSize()));
        ImageView ivThumb = (ImageView) convertView.findViewById(R.id.iv_thumb);
        // Row 5 with 3 thumbnails loaded fails 5 < 3 and gets null, which also clears any image
        // left in a recycled row.
        if (position < photos.size()) {
            ivThumb.setImageBitmap(photos.get(position).getBitmap());
        } else {
            ivThumb.setImageBitmap(null);
        }
        return convertView;
    }
}
