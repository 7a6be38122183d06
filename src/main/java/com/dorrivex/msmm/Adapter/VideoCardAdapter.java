/*
 * Shows each video of a card as a cover image in a RecyclerView, loading the picture from the
 * entry's video_pic URL with the shared ImageLoaderHelper options. The caller's list is held as
 * given, so getItemCount and getItem read it live. Row clicks go to a listener typed by the
 * interface in CardRecylerViewAdapter, which must be set before rows are bound.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.bean.CardInfoBean;

import java.util.List;

public class VideoCardAdapter extends RecyclerView.Adapter<VideoCardAdapter.ViewHolder> {
    /**
     * Typed by CardRecylerViewAdapter's interface, not by the OnItemClickLitener declared at the
     * bottom of this class, so callers must pass that one.
     */
    private CardRecylerViewAdapter.OnItemClickLitener mOnItemClickLitener;
    private LayoutInflater mInflater;
    List<CardInfoBean.VideosBean> videos;

    public void setOnItemClickLitener(CardRecylerViewAdapter.OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    private Context context;

    public VideoCardAdapter(Context context, List<CardInfoBean.VideosBean> videos) {
        mInflater = LayoutInflater.from(context);
        this.videos = videos;
        this.context = context;
    }

    public CardInfoBean.VideosBean getItem(int i) {
        return videos.get(i);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.item_card_detail_video_list, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // The image view is looked up once here and cached in the holder, so binding does no view
        // lookup.
        viewHolder.mImg = (ImageView) view.findViewById(R.id.iv_video);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ImageLoader.getInstance().displayImage(videos.get(position).getVideo_pic(), holder.mImg, ImageLoaderHelper.options);
        // With no listener at bind time no click handler is attached, and setting one later only
        // affects rows bound after that.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mImg;

        public ViewHolder(View arg0) {
            super(arg0);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
