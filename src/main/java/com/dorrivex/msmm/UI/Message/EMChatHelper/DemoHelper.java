/*
 * A lazily created, process-wide singleton that starts the EMClient chat client with default
 * EMOptions. The synchronized init and the inited flag make every later call return at once, from
 * any thread.
 */
package com.dorrivex.msmm.UI.Message.EMChatHelper;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;

/**
 * 环信聊天客户端的初始化，只做一次
 */
public class DemoHelper {

    private static DemoHelper instance;
    private boolean inited;

    private DemoHelper() {
    }

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    public synchronized void init(Context context) {
        if (inited) {
            return;
        }
        EMClient.getInstance().init(context, new EMOptions());
        inited = true;
    }
}
