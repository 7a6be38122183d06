/*
 * Binds each hair colour option to a row, showing its picture, name and title, plus a selection
 * mark driven by the entity's selected flag.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.GlideUtil;
import com.dorrivex.msmm.Widget.DialogLoading;
import com.dorrivex.msmm.entity.HairColorEntity;

/**
 * 染发颜色值
 */
public class ChromaAdapter extends MyBaseAdapter<HairColorEntity> {
    private Context context;
    private DialogLoading dialogLoading;

    public ChromaAdapter(Context context, int layout, DialogLoading dialogLoading) {
        super(context, layout);
        this.context = context;
        this.dialogLoading = dialogLoading;
    }

    @Override
    public void bindData(ViewHolder viewholder, HairColorEntity hairColorEntity, int position) {
        TextView mTextView1 = viewholder.$(R.id.mTextView1);
        TextView mTextView2 = viewholder.$(R.id.mTextView2);
        ImageView img_pic2 = viewholder.$(R.id.img_pic2);
        ImageView img_selected2 = viewholder.$(R.id.img_selected2);
        GlideUtil.setGlideImg(context,hairColorEntity.getPic(),img_pic2,dialogLoading);
        mTextView1.setText(hairColorEntity.name);
        mTextView2.setText(hairColorEntity.title);
        // The mark's visibility is set in both branches so that a recycled row never keeps the
        // mark of the entry it showed before; GONE also frees the space the mark takes up.
        if (hairColorEntity.selected){
            img_selected2.setVisibility(View.VISIBLE);
        }else {
            img_selected2.setVisibility(View.GONE);
        }
    }
}
