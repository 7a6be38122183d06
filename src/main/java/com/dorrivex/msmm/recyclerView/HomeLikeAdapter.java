/*
 * Binds a list of recommended-video beans to RecyclerView rows and adds one footer row after them.
 * getItemCount adds the footer only when data is non-empty, and getItemViewType marks the last
 * position as the footer. For that position, onCreateViewHolder inflates the footer layout, and
 * onBindViewHolder fills only item rows. Each item row shows the cover through Glide, a formatted
 * duration, title, intro, view count and type text. Clicks and long clicks go to a listener, but
 * only if that listener was set before the row was bound.
 */
package com.dorrivex.msmm.recyclerView;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorrivex.msmm.Adapter.RecyclerViewAdapter;
import com.dorrivex.msmm.Base.MyApplication;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.DateUtils;
import com.dorrivex.msmm.entity.HomeVideoEntity;

import java.util.List;

public class HomeLikeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType; onCreateViewHolder inflates a layout only for
     * these two.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private RecyclerViewAdapter.OnItemClickListener onItemClickListener;
    /**
     * The list is kept by reference, so changes to it appear only after the adapter is notified.
     */
    private List<HomeVideoEntity.YouLikeBean> data;

    public HomeLikeAdapter(List<HomeVideoEntity.YouLikeBean> data) {
        this.data = data;
    }

    /**
     * Passing the footer position (data.size()) is outside the list and throws
     * IndexOutOfBoundsException.
     */
    public HomeVideoEntity.YouLikeBean getItem(int position) {
        return data.get(position);
    }

    /**
     * Rows bound while this is null get no click handlers, so set it before the first bind.
     */
    public void setOnItemClickListener(RecyclerViewAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any viewType other than the two codes; getItemViewType never returns
        // another code.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_list_like, parent, false);
            holder = new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foot, parent, false);
            holder = new FootViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            // Here position is always below data.size(), because the last position gets a
            // FootViewHolder.
            HomeVideoEntity.YouLikeBean item = data.get(position);
            Glide.with(MyApplication.getInstance()).load(item.getHeadpic()).dontAnimate().placeholder(R.mipmap.nopic).crossFade().into(((ItemViewHolder) holder).img_headpic);
            // Long.valueOf parses the duration text, so a non-numeric duration throws
            // NumberFormatException before DateUtils formats it.
            String time = DateUtils.getStringH(Long.valueOf(item.getDuration()));
            ((ItemViewHolder) holder).tv_time.setText(time);
            ((ItemViewHolder) holder).tv_title.setText(item.getTitle());
            ((ItemViewHolder) holder).tv_title1.setText(item.getIntro());
            ((ItemViewHolder) holder).tv_seenum.setText(item.getSeenum());
            // The bean's type text goes into tv_free unchanged.
            String free = item.getType();
            ((ItemViewHolder) holder).tv_free.setText(free);
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getLayoutPosition is read at click time, so the reported position
                        // follows later inserts or moves rather than the bind-time position.
                        onItemClickListener.onItemClick(holder.itemView, holder.getLayoutPosition());
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        onItemClickListener.onItemLongClick(holder.itemView, holder.getLayoutPosition());
                        // Returning false leaves the long press unconsumed, so the view can still
                        // deliver a click when the press is released.
                        return false;
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // With 3 beans this returns 4 (three rows plus the footer); an empty list returns 0, so no
        // lone footer appears.
        return data.size() == 0 ? 0 : data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 4 items, position 3 gets TYPE_FOOTER and positions 0 to 2 get TYPE_ITEM.
        return position + 1 == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
    }


    /**
     * Looks up the row's views once per holder so that binding does not call findViewById again.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time;
        TextView tv_title;
        TextView tv_title1;
        TextView tv_free;
        TextView tv_seenum;
        ImageView img_headpic;
        ImageView iv_eye_icon;

        public ItemViewHolder(View view) {
            super(view);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_title1 = (TextView) view.findViewById(R.id.tv_title1);
            tv_free = (TextView) view.findViewById(R.id.tv_free);
            tv_seenum = (TextView) view.findViewById(R.id.tv_seenum);
            img_headpic = (ImageView) view.findViewById(R.id.img_headpic);
            iv_eye_icon = (ImageView) view.findViewById(R.id.iv_eye_icon);
        }
    }

    /**
     * The footer binds no data; it only shows the inflated item_foot layout.
     */
    static class FootViewHolder extends RecyclerView.ViewHolder {

        public FootViewHolder(View view) {
            super(view);
        }
    }

    public interface OnItemClickListener {

        void onItemClick(View itemView, int position);

        void onItemLongClick(View itemView, int position);

    }
}
