/*
 * Binds system notices and follow notices into rows; the from string decides which header is
 * shown. admin_system rows show the fixed system icon, hide the avatar and take the title from
 * data.title. admin_follow rows show the follower's circular avatar and use the follower's name as
 * the title. Both hide the look-more text as INVISIBLE, keeping its space. Any other from value
 * leaves visibility and title as last bound. Body and time are set for every row, and the avatar
 * tap opens the follower's profile.
 */
package com.dorrivex.msmm.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Me.UserCenterActivity;
import com.dorrivex.msmm.Utils.DateUtils;
import com.dorrivex.msmm.Utils.GlideUtil;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Widget.DialogLoading;
import com.dorrivex.msmm.Widget.ListView.CircleImageView;
import com.dorrivex.msmm.bean.MessageBean;

public class MsgSystemAdapter extends MyBaseAdapter<MessageBean> {

    private Context context;
    private DialogLoading dialogLoading;

    public MsgSystemAdapter(Context context, int res, DialogLoading dialogLoading) {
        super(context, res);
        this.context = context;
        this.dialogLoading = dialogLoading;
    }

    @Override
    public void bindData(MyBaseAdapter<MessageBean>.ViewHolder holder, final MessageBean data, int position) {
        ImageView iv_system = (ImageView) holder.$(R.id.iv_system);
        CircleImageView cv_head = (CircleImageView) holder.$(R.id.cv_head);

        TextView tv_title = (TextView) holder.$(R.id.tv_title);
        TextView tv_content = (TextView) holder.$(R.id.tv_content);
        TextView tv_time = (TextView) holder.$(R.id.tv_time);
        TextView tv_look_more = (TextView) holder.$(R.id.tv_look_more);

        String from = data.from;
        if ("admin_system".equals(from)) {
            iv_system.setVisibility(View.VISIBLE);
            cv_head.setVisibility(View.GONE);
            tv_title.setText(data.title);
            tv_look_more.setVisibility(View.INVISIBLE);

        } else if ("admin_follow".equals(from)) {//关注

            cv_head.setVisibility(View.VISIBLE);
            iv_system.setVisibility(View.GONE);
            tv_look_more.setVisibility(View.INVISIBLE);

            // The avatar URL comes from getHeadpic, not from the reply_user_headpic used in
            // MessageCommentAdapter.
            GlideUtil.setGlideCircleImg(context, data.getHeadpic(), cv_head, dialogLoading);
            tv_title.setText(data.reply_user_name);

        }


        String msgBody = data.msgBody.replace("txt:", "").replace("\"", "");
        tv_content.setText(msgBody);
        // Time uses DateUtils.getString on msgTime directly, unlike MessageAdapter's relative
        // text.
        tv_time.setText(DateUtils.getString(data.msgTime));

        tv_look_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the adapter's Context to be an Activity; any other Context
                // throws ClassCastException on tap.
                MyToast.showToast("正在查看", ((Activity) context));
            }
        });

        cv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is built on every tap but started only when send_follow_user_id is
                // non-empty. That id must parse as an int for the order_memid extra.
                Intent intent = new Intent(getContext(), UserCenterActivity.class);
                if (!StringUtil.isEmpty(data.send_follow_user_id)) {
                    intent.putExtra("order_memid", Integer.valueOf(data.send_follow_user_id));
                    getContext().startActivity(intent);
                }

            }
        });

    }
}
