/*
 * Backs a grid or list of local photo paths with a trailing add cell, capped at nine cells.
 * getCount, getItemViewType and getItem all derive from the path list size, and the cell whose
 * position equals that size is the add cell. Taps on the add cell go to OnAddListener, which must
 * be set. The delete badge on a photo removes that path and rebinds. getView recycles views
 * through a tag-held ViewHolder that caches findViewById lookups per id.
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

public class PhotoListAdapter extends BaseAdapter {
    public static final int MAX_COUNT = 9;
    public static final int ITEM_TYPE_ADD = 0;// 不可编辑类型
    public static final int ITEM_TYPE_PHOTO = 1;// 可编辑类型

    private OnAddListener onAddListener;


    /**
     * getDatas returns this list itself, not a copy, so callers that change it must call
     * notifyDataSetChanged.
     */
    private ArrayList<String> datas = new ArrayList<String>();
    private Context context;

    public PhotoListAdapter(Context context) {
        this.context = context;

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
     * An empty list adds nothing but still notifies; a null list throws at isEmpty.
     */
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

    // 最多显示九项
    @Override
    public int getCount() {
        // With 3 paths there are 4 cells, the add cell last; 8 paths give 9 cells; 9 or more give
        // 9 cells with no add cell, because position 9 is never requested.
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
        // Because two view types are declared, a recycled convertView handed to getView comes from
        // a cell of the same type.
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
        ImageView view = holder.$(R.id.iv_photo);

        if (getItemViewType(position) == ITEM_TYPE_ADD) {
            img_addphoto.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onAddListener.addPhotp();
                }
            });
        } else {
            img_selected.setImageResource(R.mipmap.delete);
            img_selected.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The position captured at bind time stays current because each remove rebinds
                    // every cell.
                    remove(position);
                }
            });
            // Each path is treated as a local file and handed to the image loader as a file URI.
            Uri uri = Uri.fromFile(new File(getItem(position)));
            ImageLoader.getInstance().displayImage(uri.toString(), view, ImageLoaderHelper.options);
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
            // Uses containsKey rather than a null check, so an id that is absent from the layout
            // is cached too, as null.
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
