/*
 * Adapts CommentEntity items to rows of a caller-chosen layout on top of MyBaseAdapter. bindData
 * fetches the tv_name and tv_content views from the row holder by id.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.entity.CommentEntity;

public class CommentAdapter extends MyBaseAdapter<CommentEntity> {

    public CommentAdapter(Context context, int layoutRes) {
        super(context, layoutRes);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void bindData(MyBaseAdapter<CommentEntity>.ViewHolder vh, CommentEntity data, int position) {
        TextView tv_name=(TextView) vh.$(R.id.tv_name);
        TextView tv_content=(TextView) vh.$(R.id.tv_content);
    }

}
