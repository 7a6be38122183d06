/*
 * Builds the message inbox from the chat SDK's local conversations. It keeps one row per
 * conversation whose last message came from one of the six fixed system senders. loadMsg runs on
 * every onResume, rebuilds messageBeanList from scratch, and saves the conversation map for
 * onItemClick. A click marks the matching conversations read, then opens one of three message
 * pages chosen by sender and passes the sender on.
 */
package com.dorrivex.msmm.UI.Me.MyActivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.MessageAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.JsonExplain;
import com.dorrivex.msmm.bean.MessageBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 消息: one row per system sender (admin_comment, admin_question, ...) with its last message and
 * unread count. A row opens that sender's message list with the sender under "msgType".
 */
public class MessageActivity extends MyTitleBaseActivity implements AdapterView.OnItemClickListener {
    @ViewInject(R.id.listview)
    private ListView listview;
    @ViewInject(R.id.tv_empty)
    private TextView tv_empty;

    /**
     * Only conversations whose last message comes from one of these accounts get a row; all other
     * chats are skipped.
     */
    private static final List<String> SENDERS = Arrays.asList("admin_comment", "admin_question",
            "admin_circle", "admin_system", "admin_recommend", "admin_follow");
    private MessageAdapter adapter;
    private ArrayList<MessageBean> messageBeanList = new ArrayList<>();
    /**
     * Snapshot from the last loadMsg, reused by onItemClick to find the conversations to mark
     * read.
     */
    private Map<String, EMConversation> conversations;

    @Override
    protected int getContentView() {
        return R.layout.activity_message;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("消息");
        adapter = new MessageAdapter(this, R.layout.item_message);
        listview.setAdapter(adapter);
        listview.setEmptyView(tv_empty);
        listview.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so a read list loses its badge.
        loadMsg();
    }

    private void loadMsg() {
        messageBeanList.clear();
        conversations = EMClient.getInstance().chatManager().getAllConversations();
        // Rows follow whatever order the map iterates in; no sort is applied.
        for (EMConversation conversation : conversations.values()) {
            // Empty conversations are skipped before getLastMessage is read.
            if (conversation.getAllMessages().size() == 0) continue;
            EMMessage msg = conversation.getLastMessage();
            String from = msg.getFrom();
            if (!SENDERS.contains(from)) continue;
            // The message's extension attributes are turned into JSON and parsed only for
            // reply_user_name. A failed parse leaves that field unset, but the row is still added.
            MessageBean messageBean = JsonExplain.explainJson(JsonExplain.buildJson(msg.ext()), MessageBean.class);
            MessageBean row = new MessageBean();
            if (messageBean != null) row.reply_user_name = messageBean.reply_user_name;
            row.from = from;
            // The body text, send time and unread count are copied into each row; msgNums carries
            // the unread count for the list.
            row.msgBody = msg.getBody().toString();
            row.msgTime = msg.getMsgTime();
            row.msgNums = conversation.getUnreadMsgCount();
            messageBeanList.add(row);
        }
        adapter.setData(messageBeanList);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MessageBean item = messageBeanList.get(position);
        for (EMConversation conversation : conversations.values()) {
            // Matches on the sender of the last message, so any conversation ending with this
            // sender is marked read.
            if (conversation.getAllMessages().size() != 0 && item.from.equals(conversation.getLastMessage().getFrom())) {
                conversation.markAllMessagesAsRead();
            }
        }
        Intent intent = new Intent();
        // admin_system and admin_follow share one page, admin_recommend has its own, and the other
        // three senders open the comment page.
        if ("admin_system".equals(item.from) || "admin_follow".equals(item.from)) {
            intent.setClass(this, MsgSystemActivity.class);
        } else if ("admin_recommend".equals(item.from)) {
            intent.setClass(this, MsgRecommendActivity.class);
        } else {
            intent.setClass(this, MsgCommentActivity.class);
        }
        intent.putExtra("msgType", item.from);
        startActivity(intent);
    }
}
