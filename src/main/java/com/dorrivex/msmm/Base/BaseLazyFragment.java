/*
 * Calls onFirstUserVisible once, when the view has been created and the user-visible hint is true,
 * whichever of the two comes last. setUserVisibleHint can arrive before onViewCreated, so both
 * paths go through checkFirstVisible.
 */
package com.dorrivex.msmm.Base;

import android.os.Bundle;
import android.view.View;

/**
 * 懒加载Fragment: 第一次对用户可见时才调用onFirstUserVisible
 */
public abstract class BaseLazyFragment extends BaseFragment {

    private boolean isPrepared = false;
    private boolean isFirstVisible = true;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isPrepared = true;
        checkFirstVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkFirstVisible();
    }

    private void checkFirstVisible() {
        // isFirstVisible is cleared before the callback and never reset, so later visibility
        // changes, or a call made from inside onFirstUserVisible, do not fire it again.
        if (isPrepared && isFirstVisible && getUserVisibleHint()) {
            isFirstVisible = false;
            onFirstUserVisible();
        }
    }

    /**
     * 第一次对用户可见
     */
    public void onFirstUserVisible() {
    }
}
