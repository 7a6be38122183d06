/*
 * Generic callback for a view click that carries the item data and its position.
 */
package com.dorrivex.msmm.Listener;

import android.view.View;

/**
 * 视图的点击监听
 */
public interface OnViewClickListener<T> {

    void onViewClick(View v, T data, int position);
}
