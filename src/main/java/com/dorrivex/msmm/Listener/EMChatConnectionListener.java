/*
 * Handles Hyphenate connection callbacks by writing a debug log line; the disconnect line includes
 * the SDK's error code.
 */
package com.dorrivex.msmm.Listener;

import com.dorrivex.msmm.Utils.MyLog;
import com.hyphenate.EMConnectionListener;

/**
 * 聊天服务器连接状态，只记日志
 */
public class EMChatConnectionListener implements EMConnectionListener {

    @Override
    public void onConnected() {
        MyLog.d("聊天服务器已连接");
    }

    @Override
    public void onDisconnected(int error) {
        MyLog.d("聊天服务器连接断开：" + error);
    }
}
