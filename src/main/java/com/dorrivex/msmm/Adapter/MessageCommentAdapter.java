/*
 * Binds reply and comment messages into rows with an avatar, a coloured "replier 回复 user" line, a
 * time, the cleaned body, a title and a picture. It also wires two taps. Tapping the avatar opens
 * the replier's UserCenterActivity. Tapping the comment block opens a detail screen chosen by
 * which id the message carries: card, then video, then article. The avatar source depends on the
 * from string, while the remaining fields are set the same way for every message.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.msmm.Helper.ImageLoaderHelper;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.TheroyDetailActivity;
import com.dorrivex.msmm.UI.Course.VideoPlayActivity;
import com.dorrivex.msmm.UI.Me.UserCenterActivity;
import com.dorrivex.msmm.UI.circle.CardDetailActivity;
import com.dorrivex.msmm.UI.fasion.FasionDetailAcitivity;
import com.dorrivex.msmm.Utils.DateUtils;
import com.dorrivex.msmm.Utils.GlideUtil;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.Widget.DialogLoading;
import com.dorrivex.msmm.Widget.ListView.CircleImageView;
import com.dorrivex.msmm.bean.MessageBean;

import java.util.Date;

public class MessageCommentAdapter extends MyBaseAdapter<MessageBean> {

    private Context context;
    private DialogLoading dialogLoading;

    public MessageCommentAdapter(Context context, int res, DialogLoading dialogLoading) {
        super(context, res);
        this.context = context;
        this.dialogLoading = dialogLoading;
    }

    @Override
    public void bindData(final MyBaseAdapter<MessageBean>.ViewHolder holder, final MessageBean data, int position) {
        CircleImageView civ_head = (CircleImageView) holder.$(R.id.civ_head);
        TextView tv_reply_name = (TextView) holder.$(R.id.tv_reply_name);
        TextView tv_time = (TextView) holder.$(R.id.tv_time);
        TextView tv_content = (TextView) holder.$(R.id.tv_content);
        TextView tv_title = (TextView) holder.$(R.id.tv_title);
        ImageView iv_pic = (ImageView) holder.$(R.id.iv_pic);

        LinearLayout ll_comment = (LinearLayout) holder.$(R.id.ll_comment);

        String from = data.from;
        // Every listed category except admin_recommend loads reply_user_headpic. admin_recommend
        // loads content_pic instead. An unlisted from value leaves civ_head with whatever image it
        // already had.
        if ("admin_comment".equals(from)) {
            //评论

            GlideUtil.setGlideCircleImg(context, data.getReply_user_headpic(), civ_head, dialogLoading);

        } else if ("admin_question".equals(from)) {//问答
            GlideUtil.setGlideCircleImg(context, data.getReply_user_headpic(), civ_head, dialogLoading);

        } else if ("admin_circle".equals(from)) {//圈子
            GlideUtil.setGlideCircleImg(context, data.getReply_user_headpic(), civ_head, dialogLoading);

        } else if ("admin_system".equals(from)) {//豆小米
            GlideUtil.setGlideCircleImg(context, data.getReply_user_headpic(), civ_head, dialogLoading);

        } else if ("admin_recommend".equals(from)) {//精华推荐
            GlideUtil.setGlideCircleImg(context, data.getContent_pic(), civ_head, dialogLoading);

        }else if ("admin_follow".equals(from)) {//关注
            GlideUtil.setGlideCircleImg(context, data.getReply_user_headpic(), civ_head, dialogLoading);

        }

        // user names are escaped so they cannot inject markup
        tv_reply_name.setText(Html.fromHtml("<font color=\"#1b6a90\">" + TextUtils.htmlEncode(String.valueOf(data.reply_user_name)) + "</font>" + " <font color=\"#999999\">" + " 回复 " + "</font>" + " <font color=\"#1b6a90\">" + TextUtils.htmlEncode(String.valueOf(data.user_name)) + "</font> "));
        // msgTime goes through Date(long) as epoch milliseconds, as in MessageAdapter.
        tv_time.setText(DateUtils.getTimeFormatText(new Date(data.msgTime)));

        // Strips every "txt:" and double quote, so txt:"nice" shows as nice.
        String msgBody = data.msgBody.replace("txt:", "").replace("\"", "");
        tv_content.setText(msgBody);

        tv_title.setText(data.title);
        // The picture loads through Universal Image Loader with the shared
        // ImageLoaderHelper.options rather than through GlideUtil like the avatar.
        ImageLoader.getInstance().displayImage(data.getImage(), iv_pic, ImageLoaderHelper.options);

        civ_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the profile only when reply_user_id is non-empty. The id is parsed with
                // Integer.valueOf into the order_memid extra, so a non-numeric id throws
                // NumberFormatException.
                if (!StringUtil.isEmpty(data.reply_user_id)) {
                    Intent intent = new Intent(getContext(), UserCenterActivity.class);
                    intent.putExtra("order_memid", Integer.valueOf(data.reply_user_id));
                    getContext().startActivity(intent);
                }
            }
        });

        //评论跳转的详情页面
        ll_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Checks run in priority order: a message carrying both card_id and article_id
                // opens CardDetailActivity. When card_id, vid and article_id are all empty,
                // nothing is started.
                if (!StringUtil.isEmpty(data.card_id)) {
                    intent.setClass(getContext(), CardDetailActivity.class);
                    intent.putExtra("card_id", data.card_id);
                    getContext().startActivity(intent);
                } else if (!StringUtil.isEmpty(data.vid)) {
                    intent.setClass(getContext(), VideoPlayActivity.class);
                    intent.putExtra("id", data.vid);
                    getContext().startActivity(intent);
                } else if (!StringUtil.isEmpty(data.article_id)) {
                    // Category "1" opens FasionDetailAcitivity, and "2" opens TheroyDetailActivity
                    // with an extra model_name label. Both receive article_id.
                    if ("1".equals(data.article_category)) {
                        intent.setClass(getContext(), FasionDetailAcitivity.class);
                    } else if ("2".equals(data.article_category)) {
                        intent.setClass(getContext(), TheroyDetailActivity.class);
                        intent.putExtra("model_name","理论区");
                    }
                    intent.putExtra("article_id", data.article_id);
                    getContext().startActivity(intent);
                }
            }
        });
    }
}
