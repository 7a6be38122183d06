/*
 * Hosts an EaseChatFragment in the layout container and acts as its helper. The fragment calls
 * back here to open the chat details and to stamp each outgoing message with the current user's
 * picture, name and id. The target id and chat type are read from the intent once and kept in
 * fields. That way the settings screen can be opened with them later, and its result decides
 * whether this screen finishes.
 */
package com.dorrivex.msmm.UI.Message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Message.ChatSet.ChatSetActivity;
import com.dorrivex.msmm.entity.UserEntity;

/**
 * 聊天: the EaseUI chat with "userId" (a user, or a group id when "chatType" is 2), titled with
 * "toChatNickname". The title-bar icon opens the chat settings; leaving or deleting there
 * (result 1) closes the chat too.
 */
public class EMChatActivity extends MyTitleBaseActivity implements EaseChatFragment.EaseChatFragmentHelper {

    private String toChatUsername;
    private int chatType;

    @Override
    protected int getContentView() {
        return R.layout.activity_emchat;
    }

    @Override
    protected void initialize() {
        super.initialize();
        toChatUsername = getIntent().getStringExtra("userId");
        String toChatNickname = getIntent().getStringExtra("toChatNickname");
        // A missing chatType counts as 1. Here only the value 2 changes anything (the menu icon),
        // and the value is also passed to the fragment and to the settings screen.
        chatType = getIntent().getIntExtra("chatType", 1);
        setTitle(toChatNickname);
        showImageMenu(chatType == 2 ? R.mipmap.qunliao : R.mipmap.shezhi, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEnterToChatDetails();
            }
        });

        // When the activity is recreated, the fragment manager already holds the fragment, so only
        // the listener is set on this new instance. Adding another fragment would put a second one
        // in the container.
        EaseChatFragment chatFragment = (EaseChatFragment) getSupportFragmentManager().findFragmentById(R.id.layout_containerView);
        if (chatFragment == null) {
            chatFragment = new EaseChatFragment();
            Bundle args = new Bundle();
            // The fragment reads its own head picture and name, the other side's nickname, the
            // target id and the chat type from this Bundle.
            args.putString("headpic", UserEntity.getInstance().getHeadpic());
            args.putString("nickname", UserEntity.getInstance().nickname);
            args.putString("toChatNickname", toChatNickname);
            args.putString("userId", toChatUsername);
            args.putInt("chatType", chatType);
            chatFragment.setArguments(args);
            chatFragment.setChatFragmentListener(this);
            getSupportFragmentManager().beginTransaction().add(R.id.layout_containerView, chatFragment).commit();
        } else {
            chatFragment.setChatFragmentListener(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the settings screen. Result code 1 closes the chat, and any other
        // result returns to it.
        if (requestCode == 1 && resultCode == 1) {
            finish();
        }
    }

    @Override
    public void onEnterToChatDetails() {
        Intent intent = new Intent(this, ChatSetActivity.class);
        intent.putExtra("userId", toChatUsername);
        intent.putExtra("chatType", chatType);
        startActivityForResult(intent, 1);
    }

    /**
     * The empty avatar and bubble callbacks and the false returns add no behaviour of their own
     * here.
     */
    @Override
    public void onAvatarClick(String username) {
    }

    @Override
    public void onAvatarLongClick(String username) {
    }

    /**
     * Called by the fragment for each message it sends. These three attributes carry the sender's
     * picture, name and id along with the message.
     */
    @Override
    public void onSetMessageAttributes(EMMessage message) {
        message.setAttribute("user_head", UserEntity.getInstance().getHeadpic());
        message.setAttribute("user_name", UserEntity.getInstance().nickname);
        message.setAttribute("user_ID", UserEntity.getInstance().id);
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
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
