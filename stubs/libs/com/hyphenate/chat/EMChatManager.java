/* In-process stand-in for the Hyphenate chat SDK, written for this app (the real SDK loads Android-only
 * native libraries and needs its cloud). Not the vendor's code: only the members this app calls. */
package com.hyphenate.chat;

import com.hyphenate.EMError;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Conversations by the other party's username, kept in memory per logged-in user. With no user
 * logged in there are none.
 */
public class EMChatManager {

    private final Map<String, Map<String, EMConversation>> conversationsByUser = new HashMap<>();

    private Map<String, EMConversation> conversations() {
        String user = EMClient.getInstance().getCurrentUser();
        Map<String, EMConversation> conversations = conversationsByUser.get(user);
        if (conversations == null) {
            conversations = new LinkedHashMap<>();
            if (user != null) {
                conversationsByUser.put(user, conversations);
            }
        }
        return conversations;
    }

    /** They are already in memory. */
    public void loadAllConversations() {
    }

    /** The logged-in user's conversations; the map itself. */
    public Map<String, EMConversation> getAllConversations() {
        return conversations();
    }

    /** The conversation with username, or null if there is none. */
    public EMConversation getConversation(String username) {
        return conversations().get(username);
    }

    /** Drops the conversation with username and its messages; deleteMessages changes nothing in memory. */
    public boolean deleteConversation(String username, boolean deleteMessages) {
        return conversations().remove(username) != null;
    }

    /** Received messages not yet read, over all conversations. */
    public int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : conversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /**
     * Stores the message in the conversation with its other party. A message from anyone but the
     * logged-in user counts as received and stays unread until its conversation is marked read.
     */
    public void saveMessage(EMMessage message) {
        String user = EMClient.getInstance().getCurrentUser();
        boolean received = message.getFrom() != null && !message.getFrom().equals(user);
        String username = received ? message.getFrom() : message.getTo();
        EMConversation conversation = conversations().get(username);
        if (conversation == null) {
            conversation = new EMConversation();
            conversations().put(username, conversation);
        }
        message.unread = received;
        conversation.appendMessage(message);
    }

    /**
     * Sends the message: with a user logged in it is stored in its conversation and its status
     * callback told onSuccess; otherwise onError, and nothing is stored.
     */
    public void sendMessage(EMMessage message) {
        if (EMClient.getInstance().getCurrentUser() == null) {
            if (message.messageStatusCallback != null) {
                message.messageStatusCallback.onError(EMError.USER_NOT_LOGIN, "not logged in");
            }
            return;
        }
        saveMessage(message);
        if (message.messageStatusCallback != null) {
            message.messageStatusCallback.onSuccess();
        }
    }
}
