/*
 * Callback for a tap on one tag of a FlowTagLayout, given the tag's view and position.
 */
package com.dorrivex.msmm.Listener;

import android.view.View;

import com.dorrivex.msmm.Widget.FlowTagLayout;

/**
 * 标签点击事件
 *
 */
public interface OnTagClickListener {
    void onItemClick(FlowTagLayout parent, View view, int position);

}
