/*
 * Fills one friend row from a contact entry, looking each child view up through MyBaseAdapter's
 * ViewHolder: Glide loads the avatar, then the nickname, signature, a reward label and three level
 * views are set from the entry.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorrivex.msmm.Http.Constants;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Widget.ListView.CircleImageView;
import com.dorrivex.msmm.entity.ContactsListEntity;

public class FriendsAdapter extends MyBaseAdapter<ContactsListEntity>{
	
	public FriendsAdapter(Context context, int resId) {
		super(context, resId);
	}

	@Override
	public void bindData(ViewHolder vh, ContactsListEntity data, int position) {
		
		CircleImageView img = (CircleImageView) vh.$(R.id.img_headpic);
		ImageView img_level = (ImageView) vh.$(R.id.img_level);
		TextView tv_level = (TextView) vh.$(R.id.tv_level);
		TextView tv_name = (TextView) vh.$(R.id.tv_name);
		TextView tv_signature = (TextView) vh.$(R.id.tv_signature);
		TextView tv_miyin = (TextView) vh.$(R.id.tv_miyin);
		// Glide shows the bundled placeholder until the picture at getHeadpic() has loaded.
		Glide.with(getContext()).load(data.getHeadpic()).dontAnimate().placeholder(R.mipmap.touxiang_two).crossFade().into(img);

		tv_name.setText(data.nickname);
		tv_signature.setText(data.sign);
		// The reward label is shown with the same text on every row, whatever the contact.
		tv_miyin.setVisibility(View.VISIBLE);
		tv_miyin.setText("+50\n秘银");
		img_level.setImageResource(Constants.getLevelIcon(data.level));
		tv_level.setBackgroundColor(Constants.getLevelColor(data.level));
		tv_level.setText(data.getLevelName());


	}

}
