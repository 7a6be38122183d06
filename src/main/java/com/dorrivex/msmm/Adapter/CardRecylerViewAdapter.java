/*
 * Horizontal image strip for a post's details. Each row inflates item_card_image and loads the
 * image's savepath into its ImageView through the Universal Image Loader singleton with the shared
 * ImageLoaderHelper options. Taps go to an optional listener along with the row view and position.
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

/**
 * 帖子详情的图片横向列表, 点击把位置交给OnItemClickLitener
 */
public class CardRecylerViewAdapter extends RecyclerView.Adapter<CardRecylerViewAdapter.ViewHolder> {
    private OnItemClickLitener mOnItemClickLitener;
    private LayoutInflater mInflater;
    /**
     * The list is held by reference, not copied, and it must be non-null because getItemCount
     * reads its size.
     */
    private List<CardInfoBean.ImagesBean> images;

    public CardRecylerViewAdapter(Context context, List<CardInfoBean.ImagesBean> images) {
        mInflater = LayoutInflater.from(context);
        this.images = images;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.item_card_image, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // The ImageView is looked up once per holder, so binding does not search the view tree
        // again.
        viewHolder.mImg = (ImageView) view.findViewById(R.id.iv_pic);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // savepath is passed to the loader unchanged as the image URI.
        ImageLoader.getInstance().displayImage(images.get(position).getSavepath(), holder.mImg, ImageLoaderHelper.options);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    // The listener is read at click time, so it can be set after the rows are
                    // bound, and position is the value captured at the last bind.
                    mOnItemClickLitener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
