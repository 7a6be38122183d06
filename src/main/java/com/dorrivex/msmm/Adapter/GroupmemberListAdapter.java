/*
 * Fills one group-member row from a contact entry: Universal Image Loader loads the avatar with
 * the shared ImageLoaderHelper options, and the label shows a name.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.entity.ContactsListEntity;

public class GroupmemberListAdapter extends MyBaseAdapter<ContactsListEntity>{

    public GroupmemberListAdapter(Context context, int resId) {
        super(context, resId);
    }

    @Override
    public void bindData(ViewHolder vh, ContactsListEntity data, int position) {
        ImageView img_headpic = (ImageView) vh.$(R.id.img_headpic);
        TextView tv_nickname = (TextView) vh.$(R.id.tv_nickname);
        ImageLoader.getInstance().displayImage(data.getHeadpic(), img_headpic, ImageLoaderHelper.options);
        // The phone number is written first and overwritten by the nickname when that is neither
        // null nor empty, so a member without a nickname is listed by phone.
        tv_nickname.setText(data.phone);
        if (!TextUtils.isEmpty(data.nickname)) {
            tv_nickname.setText(data.nickname);
        }
    }

}
