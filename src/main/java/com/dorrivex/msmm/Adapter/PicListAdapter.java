/*
 * Shows image cells plus a trailing add cell, capped at three cells, all driven by the size of one
 * path list. With withDel true (the single-argument constructor), photos are local files with a
 * delete badge that removes them. With withDel false the badge is hidden and each item string goes
 * to the image loader unchanged. setData swaps in the caller's list, addData appends to the
 * current one, and every change rebinds the whole view.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PicListAdapter extends BaseAdapter {
    public static final int MAX_COUNT = 3;
    public static final int ITEM_TYPE_ADD = 0;// 不可编辑类型
    public static final int ITEM_TYPE_PHOTO = 1;// 可编辑类型

    private OnAddListener onAddListener;

    /**
     * Fixed at construction; it decides how photo cells load and whether they can be deleted.
     */
    private boolean withDel = true;


    private ArrayList<String> datas = new ArrayList<String>();
    private Context context;

    public PicListAdapter(Context context) {
        this.context = context;

    }

    public PicListAdapter(Context context, boolean withDel) {
        this.context = context;
        this.withDel = withDel;
    }

    public void setOnAddListener(OnAddListener onAddListener) {
        this.onAddListener = onAddListener;
    }

    public interface OnAddListener {
        void addPhotp();
    }

    public ArrayList<String> getDatas() {
        return datas;
    }

    /**
     * Keeps the caller's list by reference, so getDatas then returns that same list; an empty list
     * leaves the current one in place but still notifies.
     */
    public void setData(ArrayList<String> mDatas) {
        if (!mDatas.isEmpty()) {
            this.datas = mDatas;
        }
        notifyDataSetChanged();
    }

    public void addData(List<String> list) {
        if (!list.isEmpty()) {
            this.datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addData(String url) {
        if (!TextUtils.isEmpty(url)) {
            this.datas.add(url);
        }
        notifyDataSetChanged();
    }

    public void remove(int position) {
        this.datas.remove(position);
        notifyDataSetChanged();
    }

    // 最多显示三项
    @Override
    public int getCount() {
        // With 2 paths there are 3 cells, the add cell last; with 3 or more there are 3 cells and
        // no add cell.
        return Math.min(datas.size() + 1, MAX_COUNT);
    }

    // 已经添加的图片，添加位返回 null
    @Override
    public String getItem(int position) {
        return position >= datas.size() ? null : datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Position equal to the list size is the add cell; every lower position is a photo.
        return position == datas.size() ? ITEM_TYPE_ADD : ITEM_TYPE_PHOTO;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.view_layout_addphoto, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        bindData(position, holder);

        return convertView;
    }

    private void bindData(final int position, ViewHolder holder) {
        ImageView img_addphoto = holder.$(R.id.img_addphoto);
        ImageView img_selected = holder.$(R.id.v_selected);
        final ImageView img_photp = holder.$(R.id.iv_photo);

        if (getItemViewType(position) == ITEM_TYPE_ADD) {
            img_addphoto.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The listener must be set before the add cell is tapped.
                    onAddListener.addPhotp();
                }
            });
        } else if (withDel) {
            img_selected.setImageResource(R.mipmap.delete);
            img_selected.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The bound position is still valid because each remove rebinds all cells.
                    remove(position);
                }
            });
            // The path is turned into a file URI for the loader.
            Uri uri = Uri.fromFile(new File(getItem(position)));
            ImageLoader.getInstance().displayImage(uri.toString(), img_photp, ImageLoaderHelper.options);
        } else {
            img_selected.setVisibility(View.GONE);
            // The string goes to the loader as is, and the badge is hidden instead of being wired
            // for deletion.
            ImageLoader.getInstance().displayImage(getItem(position), img_photp, ImageLoaderHelper.options);
        }
    }

    class ViewHolder {
        private Map<Integer, View> map = new HashMap<Integer, View>();
        private View layoutView;

        ViewHolder(View layoutView) {
            this.layoutView = layoutView;
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T $(int id) {
            View sView;
            // Caches the first lookup for each id, null results included, so findViewById runs
            // once per id per cell.
            if (map.containsKey(id))
                sView = map.get(id);
            else {
                sView = layoutView.findViewById(id);
                map.put(id, sView);
            }

            return (T) sView;
        }
    }
}
