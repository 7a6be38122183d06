/*
 * Binds recommended-content messages into rows with a picture, a title, the cleaned body and a
 * time. The picture loads through GlideUtil.setGlideImg, which receives the adapter's
 * DialogLoading. The time is formatted by DateUtils.getString2.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.DateUtils;
import com.dorrivex.msmm.Utils.GlideUtil;
import com.dorrivex.msmm.Widget.DialogLoading;
import com.dorrivex.msmm.bean.MessageBean;

public class MsgRecommendAdapter extends MyBaseAdapter<MessageBean> {

    private Context context;
    private DialogLoading dialogLoading;

    public MsgRecommendAdapter(Context context, int res, DialogLoading dialogLoading) {
        super(context, res);
        this.context = context;
        this.dialogLoading = dialogLoading;
    }

    @Override
    public void bindData(MyBaseAdapter<MessageBean>.ViewHolder holder, MessageBean data, int position) {
        ImageView iv_recomment = (ImageView) holder.$(R.id.iv_recomment);
        ImageView iv_pic = (ImageView) holder.$(R.id.iv_pic);
        TextView tv_title = (TextView) holder.$(R.id.tv_title);
        TextView tv_content = (TextView) holder.$(R.id.tv_content);
        TextView tv_time = (TextView) holder.$(R.id.tv_time);
        TextView tv_look_more = (TextView) holder.$(R.id.tv_look_more);

        GlideUtil.setGlideImg(context, data.getContent_pic(), iv_pic, dialogLoading);

        tv_title.setText(data.title);
        // Removes every "txt:" and double quote, so txt:"tips" becomes tips.
        String msgBody = data.msgBody.replace("txt:", "").replace("\"", "");
        tv_content.setText(msgBody);
        // msgTime is handed straight to getString2 rather than wrapped in a Date as in the comment
        // and message adapters.
        tv_time.setText(DateUtils.getString2(data.msgTime));

        tv_look_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
