/*
 * Binds a selectable contact row: it marks the row as selected from the entity, loads the avatar,
 * and shows the nickname, or the phone number when there is no nickname.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Widget.ListView.CircleImageView;
import com.dorrivex.msmm.entity.ContactsListEntity;

public class ContactsListAdapter extends MyBaseAdapter<ContactsListEntity> {

    public ContactsListAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    public void bindData(ViewHolder vh, ContactsListEntity data, int position) {

        ImageView img_selected = vh.$(R.id.img_selected);
        CircleImageView img_headpic = vh.$(R.id.img_headpic);
        TextView tv_name = vh.$(R.id.tv_name);

        // The view's selected state mirrors isSelected, so a recycled row always shows the current
        // entity's choice.
        img_selected.setSelected(data.isSelected());
        ImageLoader.getInstance().displayImage(data.getHeadpic(), img_headpic, ImageLoaderHelper.options);
        // TextUtils.isEmpty treats null and "" alike, so both fall back to the phone number.
        if (TextUtils.isEmpty(data.nickname)) {
            tv_name.setText(data.phone);
        } else {
            tv_name.setText(data.nickname);
        }
    }

}
