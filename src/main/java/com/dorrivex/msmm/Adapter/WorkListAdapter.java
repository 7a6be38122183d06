/*
 * Binds work rows: the picture through ImageLoader with the shared options, the name after a fixed
 * "作品：" prefix, and rank and score after prefixes from the rank_ and score_ string resources.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.entity.WorkEntity;

public class WorkListAdapter extends MyBaseAdapter<WorkEntity> {
    private Context context;

    public WorkListAdapter(Context context, int layoutId) {
        super(context, layoutId);
        // Kept for the getString calls in bindData.
        this.context = context;
    }

    @Override
    public void bindData(ViewHolder vh, WorkEntity data, int position) {

        ImageView img_pic = (ImageView) vh.$(R.id.img_pic);
        TextView tv_workname = (TextView) vh.$(R.id.tv_workname);
        TextView tv_score = (TextView) vh.$(R.id.tv_score);
        TextView tv_rank = (TextView) vh.$(R.id.tv_rank);

        ImageLoader.getInstance().displayImage(data.getPic(), img_pic, ImageLoaderHelper.options);
        tv_workname.setText("作品：" + data.name);
        // String concatenation turns rank and score into text, so a null value shows as "null".
        tv_rank.setText(context.getString(R.string.rank_) + data.rank);
        tv_score.setText(context.getString(R.string.score_) + data.score);
    }

}
