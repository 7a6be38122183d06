/*
 * Lists invited friends with a name, head picture and, for seller-authenticated friends, a join
 * label, badge and gift button. The button's text and click depend on the gift status: 0 opens
 * GiftAcitivity with the friend's record, 1 and any other value only show a status text.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Me.MyActivity.GiftAcitivity;
import com.dorrivex.msmm.Widget.ListView.CircleImageView;
import com.dorrivex.msmm.entity.FriendMessage;

public class InviteFriendListAdaper extends MyBaseAdapter<FriendMessage> {
    public InviteFriendListAdaper(Context context, int resId) {
        super(context, resId);
    }
    /**
     * Public and reassigned on every bind, so it always points at the button of the row bound
     * last.
     */
    public Button btn_libao;

    @Override
    public void bindData(ViewHolder vh, final FriendMessage data, int i) {

        CircleImageView img_headpic = (CircleImageView) vh.$(R.id.img_headpic);
        TextView tv_name = (TextView) vh.$(R.id.tv_name);
        ImageView iv_renzheng = (ImageView) vh.$(R.id.iv_renzheng);
        TextView tv_isJoin = (TextView) vh.$(R.id.tv_isJoin);
        btn_libao = (Button) vh.$(R.id.btn_libao);
        if(data!=null){
         // Falls back to the member id when the nickname is null or empty.
         if(TextUtils.isEmpty(data.nickname)){
          tv_name.setText(data.memid);
         }else{
        tv_name.setText(data.nickname);
         }
       if(data.seller_auth) {
           tv_isJoin.setVisibility(View.VISIBLE);
           iv_renzheng.setVisibility(View.VISIBLE);
           FriendMessage.RewardMessage auth_reward = data.auth_reward;
           btn_libao.setVisibility(View.VISIBLE);
           // Clearing the listener first stops a reused button from keeping an earlier row's click
           // for statuses 1 and others.
           btn_libao.setOnClickListener(null);
           // auth_reward must be non-null whenever seller_auth is true, or reading status throws.
           if (auth_reward.status == 0) {
               btn_libao.setText("领取1000大礼包");
               btn_libao.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       Intent intent = new Intent();
                       intent.setClass(getContext(), GiftAcitivity.class);
                       intent.putExtra("gift", 1);
                       // The whole FriendMessage is sent under the key "auth_reward", with "gift"
                       // set to 1.
                       intent.putExtra("auth_reward", data);

                       getContext().startActivity(intent);
                   }
               });
           } else if (auth_reward.status == 1) {
               btn_libao.setText("礼包领取中");
           } else {

               btn_libao.setText("礼包已领取");

           }

       }else{

        // INVISIBLE, not GONE, keeps the row's layout the same width whether or not the friend is
        // authenticated.
        tv_isJoin.setVisibility(View.INVISIBLE);
        iv_renzheng.setVisibility(View.INVISIBLE);
           btn_libao.setVisibility(View.INVISIBLE);

           }
        Glide.with(getContext()).load(data.getHeadpic()).dontAnimate().placeholder(R.mipmap.touxiang_two).crossFade().into(img_headpic);
     }
    }
   }
