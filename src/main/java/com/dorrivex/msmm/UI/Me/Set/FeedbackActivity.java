/*
 * Hosts the EaseUI chat fragment in fl_chat_content and acts as its helper, so feedback is sent as
 * a chat. initialize picks the chat partner from the "userId" extra, falls back to the current
 * user's id, and builds the fragment's arguments. onSetMessageAttributes adds the sender's avatar,
 * nickname and id to each message passed to it, and logs or toasts the send status. onNewIntent
 * makes sure one instance serves only one partner.
 */
package com.dorrivex.msmm.UI.Me.Set;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.MyLog;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.entity.UserEntity;

/**
 * 意见反馈
 */
public class FeedbackActivity extends MyTitleBaseActivity implements EaseChatFragment.EaseChatFragmentHelper{

    private String toChatUsername;
    @Override
    protected int getContentView() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("意见反馈");
        // userId you are going to chat with.
        toChatUsername = getIntent().getStringExtra("userId");
        // The current user's own id is used when StringUtil.isEmpty reports the extra as empty.
        if (StringUtil.isEmpty(toChatUsername)){
            toChatUsername = UserEntity.getInstance().id;
        }
        String toChatNickname = getIntent().getStringExtra("toChatNickname");
        // The chat type defaults to 1 when the extra is missing.
        int chatType = getIntent().getIntExtra("chatType", 1);

        //使用EaseUI库提供的EaseChatFragment
        EaseChatFragment chatFragment = (EaseChatFragment) getSupportFragmentManager().findFragmentById(R.id.fl_chat_content);
        if (chatFragment != null) {
            // A recreated activity keeps its restored fragment instead of adding a second one.
            chatFragment.setChatFragmentListener(this);
            // Returning here skips building arguments. The restored fragment keeps its saved
            // arguments, and toChatUsername is already set above for onNewIntent to compare
            // against.
            return;
        }
        chatFragment = new EaseChatFragment();
        //将参数传入fragment
        Bundle args = new Bundle();
        args.putString("headpic",UserEntity.getInstance().getHeadpic());
        args.putString("nickname",UserEntity.getInstance().nickname);
        args.putString("toChatNickname",toChatNickname);
        args.putString("userId", toChatUsername);
        args.putInt("chatType", chatType);
        chatFragment.setArguments(args);
        chatFragment.setChatFragmentListener(this);
        // commit() is asynchronous, so the fragment is attached after initialize returns.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_chat_content, chatFragment).commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // make sure only one chat activity is opened
        String username = intent.getStringExtra("userId");
        // Example: the same userId keeps this screen and passes the intent to super. Any other id
        // starts a new instance with that intent and finishes this one.
        if (toChatUsername.equals(username))
            super.onNewIntent(intent);
        else {
            startActivity(intent);
            finish();
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The screen closes only when a screen started with request code 1 returns result code 1;
        // every other result is ignored.
        if(resultCode== 1&&requestCode==1){
            finish();
        }
    }

    /**
     * Clicks on avatars, long presses on avatars and chat-detail requests are accepted but do
     * nothing.
     */
    @Override
    public void onEnterToChatDetails() {

    }

    @Override
    public void onAvatarClick(String username) {

    }

    @Override
    public void onAvatarLongClick(String username) {

    }


    @Override
    public void onSetMessageAttributes(EMMessage message) {
        // The keys user_head, user_name and user_ID hold the sender's current profile at send
        // time, so later profile changes don't alter messages already sent.
        message.setAttribute("user_head", UserEntity.getInstance().getHeadpic());
        message.setAttribute("user_name", UserEntity.getInstance().nickname);
        message.setAttribute("user_ID", UserEntity.getInstance().id );
        MyLog.e("user_head"+ UserEntity.getInstance().getHeadpic());
        // A new status callback is set for each message. Success is only logged, failure shows a
        // toast, and progress is ignored.
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                MyLog.d("发送消息成功------");
            }

            @Override
            public void onError(int i, String s) {
                MyToast.s("发送失败");
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        //不设置自定义chatrow provider
        return null;
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {

    }

    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        return false;
    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        return false;
    }
}
