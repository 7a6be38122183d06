/*
 * Callback for handing an arbitrary object message to a listener.
 */
package com.dorrivex.msmm.Listener;

public interface MessageListener {
    void sendMessage(Object object);
}
