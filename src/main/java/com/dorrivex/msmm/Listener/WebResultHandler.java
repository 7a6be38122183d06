/*
 * Receiver for the tagged result strings that the web bridge classes pass on success or failure.
 */
package com.dorrivex.msmm.Listener;

public interface WebResultHandler {
    /**
     * 调用js成功的反馈
     */
    void success(String result);

    /**
     * 调用js失败的反馈
     */
    void fail(String result);
}
