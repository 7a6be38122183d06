/*
 * Fills each row of the message list from a record whose type picks the title, text and avatar.
 * Type 1 is a private chat, type 2 a group chat, and type 3 a request with agree and refuse
 * buttons; type 4 only swaps in its own picture. Clicks on the request buttons go to
 * onViewClickListener together with the record and its position, leaving the response to the page
 * that owns the adapter.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.DateUtils;
import com.dorrivex.msmm.Widget.ListView.CircleImageView;
import com.dorrivex.msmm.entity.MsgRecordEntity;

/**
 * 消息页
 */
public class ChatRecordAdapter extends MyBaseAdapter<MsgRecordEntity> {

    public ChatRecordAdapter(Context context, int layout) {
        super(context, layout);
    }

    @Override
    public void bindData(ViewHolder viewholder, final MsgRecordEntity data, final int position) {
        CircleImageView img_headpic = viewholder.$(R.id.img_headpic);
        TextView tv_name = viewholder.$(R.id.tv_name);
        TextView tv_time = viewholder.$(R.id.tv_time);
        TextView tv_msg = viewholder.$(R.id.tv_msg);
        TextView tv_msgnum = viewholder.$(R.id.tv_msgnum);


        final TextView tv_agree = viewholder.$(R.id.tv_agree);
        final TextView tv_refuse = viewholder.$(R.id.tv_refuse);
        final TextView  tv_requestResult = viewholder.$(R.id.tv_requestResult);
        LinearLayout layout_request = viewholder.$(R.id.layout_request);

        // The request controls and unread badge are hidden first so that a recycled row never
        // keeps them from a record of another type; later branches turn them back on only when
        // needed.
        layout_request.setVisibility(View.GONE);
        tv_requestResult.setVisibility(View.GONE);

        tv_msgnum.setVisibility(View.GONE);

        // Appending an empty string turns a null field into the text "null" instead of passing
        // null to setText.
        tv_name.setText(data.nickname+"");
        tv_msg.setText(data.con+"");
        // An empty time string falls back to the current time, so such a record is shown as just
        // sent.
        if (!TextUtils.isEmpty(data.time)){
            tv_time.setText(DateUtils.getString(Long.valueOf(data.time)));
        }else {
            tv_time.setText(DateUtils.getString(Long.valueOf(System.currentTimeMillis())));
        }
        if (data.type==1){//私聊
            tv_name.setText(data.nickname+"");
            ImageLoader.getInstance().displayImage(data.getHeadpic(), img_headpic, ImageLoaderHelper.options);
        }else if (data.type==2){//群聊
            tv_name.setText(data.gnickname+"");
            ImageLoader.getInstance().displayImage(data.getGpic(), img_headpic, ImageLoaderHelper.options);
        }else if (data.type==3){//请求
            tv_name.setText(data.name+"");
            tv_msg.setText(data.request_con+"");
            // States 0 and 2 still await an answer and get the buttons; state 1 shows "已同意" and
            // state 3 shows "已拒绝" as fixed text.
            if (data.state == 0 || data.state == 2) {
                layout_request.setVisibility(View.VISIBLE);
                tv_agree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onViewClickListener != null) {
                            onViewClickListener.onViewClick(tv_agree,data,position);
                        }
                    }
                });
                tv_refuse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onViewClickListener != null) {
                            onViewClickListener.onViewClick(tv_refuse,data,position);
                        }
                    }
                });
            } else if (data.state == 1) {
                tv_requestResult.setVisibility(View.VISIBLE);
                tv_requestResult .setText("已同意");
            } else if (data.state == 3) {
                tv_requestResult.setVisibility(View.VISIBLE);
                tv_requestResult.setText("已拒绝");
            }
            ImageLoader.getInstance().displayImage(data.getHeadpic(), img_headpic, ImageLoaderHelper.options);
        }else if (data.type==4){
            ImageLoader.getInstance().displayImage(data.getPic(),img_headpic,ImageLoaderHelper.options);
        }

        if (data.num>0){
            tv_msgnum.setVisibility(View.VISIBLE);
            // Counts above 99 are capped for display; for example, 150 shows "99+" while 42 shows
            // "42".
            if (data.num>99){
                tv_msgnum.setText("99+");
            }else {
                tv_msgnum.setText(data.num+"");
            }
        }
    }
}
