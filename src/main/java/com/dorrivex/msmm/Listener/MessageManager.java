/*
 * Process-wide singleton, created lazily under a synchronized getter, that forwards objects from a
 * sender to a single registered MessageListener.
 */
package com.dorrivex.msmm.Listener;

/**
 * 页面间传消息：接收方 setNotifyMessage 登记自己，发送方 sendNotifyMessage 交给它
 */
public class MessageManager {

    private static MessageManager instance;
    private MessageListener listener;

    private MessageManager() {
    }

    public static synchronized MessageManager getInstance() {
        if (instance == null) {
            instance = new MessageManager();
        }
        return instance;
    }

    /**
     * 只保留最后登记的一个接收方
     */
    public void setNotifyMessage(MessageListener listener) {
        // Passing null removes the receiver; until it is replaced, the manager holds a strong
        // reference to the listener.
        this.listener = listener;
    }

    /**
     * 没有接收方时丢弃
     */
    public void sendNotifyMessage(Object object) {
        if (listener != null) {
            // Delivery is synchronous, on the sender's thread.
            listener.sendMessage(object);
        }
    }
}
