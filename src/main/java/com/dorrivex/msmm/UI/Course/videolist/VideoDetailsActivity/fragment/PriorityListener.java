/*
 * Declares one callback that asks an implementer to refresh its priority UI.
 */
package com.dorrivex.msmm.UI.Course.videolist.VideoDetailsActivity.fragment;

public interface PriorityListener {
    void refreshPriorityUI();
}
