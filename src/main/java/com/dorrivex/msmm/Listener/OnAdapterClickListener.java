/*
 * Click listener that reads the clicked view's tag as T and forwards it only when the tag is
 * non-null.
 */
package com.dorrivex.msmm.Listener;

import android.view.View;

public abstract class OnAdapterClickListener<T> implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        T t = (T) v.getTag();
        if (t != null)
            onClick(t);
    }

    public abstract void onClick(T t);
}
