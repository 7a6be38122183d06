/*
 * Backs a photo-picking grid that holds file paths in order and shows one cell per path plus a
 * trailing add cell, capped at MAX_COUNT cells. The add cell's two buttons call back through
 * OnAddListener and OnAddVideoListener, so the host can pick a photo or a video and pass the
 * result in through addData. A photo cell's close icon removes its own path through remove. Each
 * change calls notifyDataSetChanged, so the grid rebinds and cell positions match the list again.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivex.msmm.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublishPhotoListAdapter extends BaseAdapter {

    public static final int ITEM_TYPE_ADD = 0;
    public static final int ITEM_TYPE_PHOTO = 1;
    /**
     * Selected paths in display order. getDatas hands out this same list, so changes made through
     * it skip notifyDataSetChanged.
     */
    private ArrayList<String> datas = new ArrayList<>();

    private Context context;
    public static final int MAX_COUNT = 9;

    public interface OnAddListener {
        void addPhotp();
    }

    private OnAddVideoListener onAddVideoListener;

    public interface OnAddVideoListener {
        void addVideo();
    }

    private OnAddListener onAddListener;

    public void setOnAddListener(OnAddListener onAddListener) {
        this.onAddListener = onAddListener;
    }

    public void setOnAddVideoListener(OnAddVideoListener onAddVideoListener) {
        this.onAddVideoListener = onAddVideoListener;
    }

    public PublishPhotoListAdapter(Context context) {
        this.context = context;
    }

    public ArrayList<String> getDatas() {
        return datas;
    }

    /**
     * list must be non-null. An empty list adds nothing, but the grid is still refreshed.
     */
    public void addData(List<String> list) {
        if (!list.isEmpty())
            datas.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(String url) {
        if (!TextUtils.isEmpty(url))
            datas.add(url);
        notifyDataSetChanged();
    }

    /**
     * position must lie within the list, or ArrayList.remove throws IndexOutOfBoundsException.
     * Later paths shift down by one.
     */
    public void remove(int position) {
        datas.remove(position);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // One extra cell for the add button, capped at nine. For example, 3 paths give 4 cells
        // with the add cell last, and 8 paths give 9. With 9 paths there are still 9 cells and no
        // add cell, because position 9 is never shown.
        return Math.min(datas.size() + 1, MAX_COUNT);
    }

    @Override
    public String getItem(int position) {
        // The add cell's position equals the list size and has no path, so null is returned for
        // it.
        if (position >= datas.size())
            return null;
        return datas.get(position);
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
        // Only the position just past the last path is the add cell.
        return position == datas.size() ? ITEM_TYPE_ADD : ITEM_TYPE_PHOTO;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView != null) {
            // Android passes back a convertView only of the same view type, so an add cell's
            // holder is never reused for a photo cell.
            holder = (ViewHolder) convertView.getTag();
        } else {
            if (getItemViewType(position) == ITEM_TYPE_ADD) {
                convertView = View.inflate(context, R.layout.item_publish_card_gridview, null);
            }
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        bindData(position, holder);
        return convertView;
    }

    class ViewHolder {

        private View layoutView;
        /**
         * Caches findViewById results by id, so each view is looked up once per cell. The cast to
         * T is unchecked and fails at use if the id belongs to a different view type.
         */
        private Map<Integer, View> map = new HashMap<>();

        ViewHolder(View layoutView) {
            this.layoutView = layoutView;
        }

        public <T extends View> T $(int id) {
            View sView;
            if (map.containsKey(id)) {
                sView = map.get(id);
            } else {
                sView = layoutView.findViewById(id);
                map.put(id, sView);
            }

            return (T) sView;
        }
    }

    private void bindData(int position, ViewHolder holder) {
        final TextView tv_photo = holder.$(R.id.tv_photo);
        final TextView tv_video = holder.$(R.id.tv_video);
        final ImageView img_selected = holder.$(R.id.v_selected);
        final ImageView view = holder.$(R.id.iv_photo);

        // Both callbacks are called without a null check, so the listeners must be set before the
        // add cell is tapped.
        if (getItemViewType(position) == ITEM_TYPE_ADD) {
            //设置点击照片或视频
            tv_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAddListener.addPhotp();
                    // After a photo is requested, the video option is hidden on this cell.
                    tv_video.setVisibility(View.GONE);
                }
            });

            tv_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAddVideoListener.addVideo();
                }
            });
        } else {
            img_selected.setImageResource(R.mipmap.quanzi_close_icon);
            img_selected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time. The refresh inside remove rebinds
                    // every cell, so the captured positions match the list again.
                    remove(position);
                }
            });

            Uri.fromFile(new File(getItem(position)));

        }
    }
}
