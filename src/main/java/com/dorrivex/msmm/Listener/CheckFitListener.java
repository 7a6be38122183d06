/*
 * Callback reporting a checked choice with an id string, a price, a string array and an index.
 */
package com.dorrivex.msmm.Listener;

public interface CheckFitListener {
    void isCheck(String riceId, double price, String[] str, int which);
}
