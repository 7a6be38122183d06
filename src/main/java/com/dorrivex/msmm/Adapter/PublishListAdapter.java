/*
 * Feeds a flat list of posts into BaseListAdapter, with each row built from the item_publish
 * layout and its image grid given its own ImageListAdapter. Creating a holder looks up its views
 * and wires the grid to a fresh image adapter. Binding then only hands the item's pic list to that
 * image adapter. The holder's setLayoutParams sizes a grid tall enough for all its image rows,
 * using two dimension resources and the grid's column count.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivex.msmm.Base.BaseViewHolder;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Widget.gridPasswordView.Util;
import com.dorrivex.msmm.entity.PicEntity;
import com.dorrivex.msmm.entity.PublishItemEntity;

import java.util.ArrayList;

public class PublishListAdapter extends BaseListAdapter<PublishItemEntity, PublishListAdapter.ViewHolder> {

    public PublishListAdapter(Context context) {
        super(context);
    }

    /**
     * Holds the pic list of the most recently bound item. It is shared by all rows and overwritten
     * on every bind.
     */
    private ArrayList<PicEntity> imgList;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        PublishItemEntity entity = getItem(position);
        return new ViewHolder(getContext(), R.layout.item_publish, entity.pic);
    }

    @Override
    public void onBindViewHolder(PublishListAdapter.ViewHolder holder, int position) {
        PublishItemEntity entity = getItem(position);
        imgList = entity.pic;
        holder.adapter.setData(imgList);
    }

    public class ViewHolder extends BaseViewHolder {

        private TextView tv_area;
        private TextView tv_date;
        private TextView tv_content;
        private TextView tv_share;
        private TextView tv_comment;
        private TextView tv_like;
        private HorizontalScrollView mImageHorizontalScrollView;
        private GridView mImageGridView;
        private ImageListAdapter adapter;

        public ViewHolder(Context context, int layoutResId) {
            super(context, layoutResId);
        }

        /**
         * Only this constructor looks up the child views and attaches the image adapter to the
         * grid.
         */
        public ViewHolder(Context context, int layoutResId, ArrayList<PicEntity> imglist) {
            super(context, layoutResId);
            tv_area = $(R.id.tv_area);
            tv_date = $(R.id.tv_date);
            tv_content = $(R.id.tv_content);
            tv_share = $(R.id.tv_share);
            tv_comment = $(R.id.tv_comment);
            tv_like = $(R.id.tv_like);
            mImageGridView = $(R.id.mImageGridView);
            adapter = new ImageListAdapter(PublishListAdapter.this.getContext(), R.layout.item_imagelist);
            mImageGridView.setAdapter(adapter);
        }

        //重新测量GridView的高度
        public void setLayoutParams(GridView gridView, int imgListSize) {

            int imgWidth = Util.getDimen(R.dimen.Image_width);
            int spacing = Util.getDimen(R.dimen.GridView_space);
            ViewGroup.LayoutParams lp = gridView.getLayoutParams();
            // A grid that has not been laid out yet has no params, so MATCH_PARENT params are made
            // here and only their height is then replaced.
            if (lp == null) {
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // Rows are count / columns, rounded up. With 3 columns and 4 images that is 2 rows, and with
            // imgWidth 100 and spacing 10 the height is 220. Zero columns throws
            // ArithmeticException.
            int rowNum = (imgListSize + gridView.getNumColumns() - 1) / gridView.getNumColumns();
            // Each row takes one image width plus one spacing, the last row included.
            lp.height = (imgWidth + spacing) * rowNum;
            gridView.setLayoutParams(lp);
        }
    }
}
