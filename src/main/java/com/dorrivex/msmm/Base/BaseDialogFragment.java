/*
 * Base dialog fragment that inflates the layout from getContentView with no title. Once the host
 * activity is created, initContentView makes the window background transparent, applies a
 * full-screen no-input style and blocks cancelling. Helper methods return found or inflated views
 * already cast to the caller's type.
 */
package com.dorrivex.msmm.Base;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * Debug TAG
     */
    public final String TAG = this.getClass().getSimpleName();

    /**
     * get Content view
     *
     * @return 布局id
     */
    public abstract int getContentView();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the content is shown, so it sits here ahead of inflation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(getContentView(), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs once the dialog and its window exist, which initContentView needs.
        this.initContentView();
    }

    /**
     * 查找view
     *
     * @return View
     */
    @NonNull
    public <T extends View> T $(@IdRes int resId) {
        // Unchecked cast to the caller's type; it works only after onCreateView has returned a
        // view.
        return (T) getView().findViewById(resId);
    }

    public <T extends View> T inflate(@LayoutRes int resId) {
        // Inflated without a parent, so the root layout params from the XML are not applied.
        return (T) View.inflate(getActivity(), resId, null);
    }


    protected void initContentView() {
        // 当Activity存在时
        if (isAdded()) {
            // 初始化Dialog透明主题
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable());
            // 全屏
            setStyle(STYLE_NO_INPUT, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
            // 不能点击外部消失
            setCancelable(false);
        }
    }
}
