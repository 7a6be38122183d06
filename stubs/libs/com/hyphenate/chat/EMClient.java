/* In-process stand-in for the Hyphenate chat SDK, written for this app (the real SDK loads Android-only
 * native libraries and needs its cloud). Not the vendor's code: only the members this app calls. */
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat client. There is no chat server: login accepts the account the app saved and answers at
 * once, on the calling thread. Conversations live in memory for the life of the process, one set
 * per logged-in user, so a user who logs in again finds them as they were.
 */
public class EMClient {

    private static final EMClient instance = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMContactManager contactManager = new EMContactManager();
    private final List<EMConnectionListener> connectionListeners = new ArrayList<>();
    private String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return instance;
    }

    /** Nothing to load or configure in-process. */
    public void init(Context context, EMOptions options) {
    }

    public void login(String username, String password, EMCallBack callback) {
        currentUser = username;
        callback.onSuccess();
        for (EMConnectionListener listener : new ArrayList<>(connectionListeners)) {
            listener.onConnected();
        }
    }

    /** unbindToken concerns push tokens, which the in-process client has none of. */
    public void logout(boolean unbindToken) {
        currentUser = null;
    }

    /** The logged-in username, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    /** Each call adds the listener again. */
    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }
}
