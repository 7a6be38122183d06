/*
 * Lists contacts with avatar, name, signature and level, plus a selection mark. The mark is made
 * visible on every row and reflects the entity's selected flag only through setSelected. The level
 * icon and level background colour are looked up from Constants by the same level value.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.Http.Constants;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Widget.ListView.CircleImageView;
import com.dorrivex.msmm.entity.ContactsListEntity;

public class ManagerFriendsAdapter extends MyBaseAdapter<ContactsListEntity> {


    public ManagerFriendsAdapter(Context context, int resId) {
        super(context, resId);
    }

    @Override
    public void bindData(ViewHolder vh, ContactsListEntity data, int position) {
        CircleImageView img = (CircleImageView) vh.$(R.id.img_headpic);
        ImageView img_level = (ImageView) vh.$(R.id.img_level);
        ImageView img_selected = (ImageView) vh.$(R.id.img_selected);
        TextView tv_level = (TextView) vh.$(R.id.tv_level);
        TextView tv_name = (TextView) vh.$(R.id.tv_name);
        TextView tv_signature = (TextView) vh.$(R.id.tv_signature);
        // Loads the avatar asynchronously with the shared options from ImageLoaderHelper.
        ImageLoader.getInstance().displayImage(data.getHeadpic(), img, ImageLoaderHelper.options);
        // Made visible on every bind, so the mark appears in every row. Selection is shown only
        // through the selected state set next.
        img_selected.setVisibility(View.VISIBLE);
        img_selected.setSelected(data.isSelected());
        tv_name.setText(data.nickname);
        tv_signature.setText(data.sign);
        // The level value picks both the icon here and the label's background colour below. The
        // label text comes from the entity's getLevelName.
        img_level.setImageResource(Constants.getLevelIcon(data.level));
        tv_level.setBackgroundColor(Constants.getLevelColor(data.level));
        tv_level.setText(data.getLevelName());
    }
}
