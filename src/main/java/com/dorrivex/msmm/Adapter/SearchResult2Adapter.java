/*
 * Binds a search-suggestion entity into a row by putting its context field into the single text
 * view.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.entity.SearchLikeEntity;

public class SearchResult2Adapter extends MyBaseAdapter<SearchLikeEntity> {

    public SearchResult2Adapter(Context context, int resId) {
        super(context, resId);
    }

    @Override
    public void bindData(ViewHolder vh, SearchLikeEntity data, int position) {
        TextView tv_search = vh.$(R.id.tv_search);
        tv_search.setText(data.context);
    }
}
