/*
 * Fills each message-list row from a MessageBean, choosing an icon, a category label and the
 * content text by the from string. It then sets a relative time and an unread-count badge. The
 * comment, question and circle categories share setReplyMsg, which puts the replier's name before
 * the body. The system and recommend categories show the cleaned body alone, and follow shows only
 * the follower's name. A from value matching none of these leaves icon, label and content as last
 * bound in the recycled row.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.DateUtils;
import com.dorrivex.msmm.bean.MessageBean;

import java.util.Date;

public class MessageAdapter extends MyBaseAdapter<MessageBean> {

    private Context context;

    public MessageAdapter(Context context, int res) {
        super(context, res);
        this.context=context;
    }

    @Override
    public void bindData(final MyBaseAdapter<MessageBean>.ViewHolder holder, final MessageBean data, final int position) {
        ImageView iv_secret = (ImageView) holder.$(R.id.iv_secret);
        TextView tv_my_msg = (TextView) holder.$(R.id.tv_my_msg);
        TextView tv_secret = (TextView) holder.$(R.id.tv_secret);
        TextView tv_msg_content = (TextView) holder.$(R.id.tv_msg_content);

        TextView tv_msg_time = (TextView) holder.$(R.id.tv_msg_time);

        String from = data.from;
        if ("admin_comment".equals(from)) {
            //评论

            iv_secret.setImageResource(R.mipmap.my_pinglun_icon);
            tv_secret.setText("评论");

            setReplyMsg(data, tv_msg_content);

        } else if ("admin_question".equals(from)) {//问答
            iv_secret.setImageResource(R.mipmap.my_wenda_icon);
            tv_secret.setText("问答");

            setReplyMsg(data, tv_msg_content);

        } else if ("admin_circle".equals(from)) {//圈子
            iv_secret.setImageResource(R.mipmap.my_quanzi_icon);
            tv_secret.setText("圈子消息");

            setReplyMsg(data, tv_msg_content);

        } else if ("admin_system".equals(from)) {//豆小米
            iv_secret.setImageResource(R.mipmap.my_douxiaomi_icon);
            tv_secret.setText("豆小米来信");

            // Cleaning removes every "txt:" and every double quote. For example, txt:"hello"
            // becomes hello.
            String msgBody = data.msgBody.replace("txt:", "").replace("\"", "");
            tv_msg_content.setText(msgBody);

        } else if ("admin_recommend".equals(from)) {//精华推荐
            iv_secret.setImageResource(R.mipmap.my_jinghuatuijian_icon);
            tv_secret.setText("精华推荐");

            String msgBody = data.msgBody.replace("txt:", "").replace("\"", "");
            tv_msg_content.setText(msgBody);

        }else if ("admin_follow".equals(from)) {//关注
            iv_secret.setImageResource(R.mipmap.my_msg_guanzhu_icon);
            tv_secret.setText("关注消息");

            // Follow rows ignore msgBody and build the text from reply_user_name alone.
            tv_msg_content.setText(data.reply_user_name+"关注了您");

        }

        // msgTime is passed to Date(long), so it is read as epoch milliseconds before DateUtils
        // formats it as relative text.
        tv_msg_time.setText(DateUtils.getTimeFormatText(new Date(data.msgTime)));
        int msgNums = data.msgNums;
        // Only zero hides the badge; any other count, negative included, shows it. The count text
        // below is set in both cases.
        if (msgNums==0){
            tv_my_msg.setVisibility(View.GONE);
        }else {
            tv_my_msg.setVisibility(View.VISIBLE);
        }

        tv_my_msg.setText(String.valueOf(data.msgNums));

    }

    /**
     * 设置回复的内容
     * @param data
     * @param tv_msg_content
     */
    private void setReplyMsg(MessageBean data, TextView tv_msg_content) {
        // For example, reply_user_name "A" and msgBody txt:"ok" give "A回复您:ok".
        String msgBody = data.msgBody.replace("txt:", "").replace("\"", "");
        tv_msg_content.setText(data.reply_user_name+"回复您:"+msgBody);
    }
}
