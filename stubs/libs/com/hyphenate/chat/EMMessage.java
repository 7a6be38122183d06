/* In-process stand-in for the Hyphenate chat SDK, written for this app (the real SDK loads Android-only
 * native libraries and needs its cloud). Not the vendor's code: only the members this app calls. */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {

    private static final AtomicLong nextId = new AtomicLong(1);

    private final String msgId = String.valueOf(nextId.getAndIncrement());
    private final Map<String, Object> attributes = new HashMap<>();
    private final long msgTime = System.currentTimeMillis();
    private String from;
    private final String to;
    private final EMMessageBody body;
    boolean unread;
    EMCallBack messageStatusCallback;

    private EMMessage(String from, String to, EMMessageBody body) {
        this.from = from;
        this.to = to;
        this.body = body;
    }

    /** A text message from the logged-in user to username, to be passed to EMChatManager.sendMessage. */
    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(EMClient.getInstance().getCurrentUser(), username, new EMTextMessageBody(content));
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    /** A message saved with EMChatManager.saveMessage from someone other than the logged-in user is a received one. */
    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public EMMessageBody getBody() {
        return body;
    }

    /** The attributes set with setAttribute; the map itself, not a copy. */
    public Map<String, Object> ext() {
        return attributes;
    }

    public void setAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }

    /** Told by EMChatManager.sendMessage whether the message went out. */
    public void setMessageStatusCallback(EMCallBack callback) {
        this.messageStatusCallback = callback;
    }
}
