/*
 * Drives a bottom tab bar. It listens for RadioGroup checks, maps the checked button's child index
 * to the fragment at the same index, and swaps fragments in one container by hiding and showing
 * them. Only the first fragment is added at construction, and each of the others is added the
 * first time its tab is picked and then kept, so its state survives switching.
 */
package com.dorrivex.msmm.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import java.util.List;

/**
 * 底部RadioGroup切换Fragment: 第i个按钮对应第i个fragment, 切换时隐藏当前的、显示选中的
 */
public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener {

    private List<Fragment> fragments;
    private RadioGroup rgs;
    private FragmentActivity fragmentActivity;
    private int fragmentContentId;
    /**
     * Starts at 0 because the constructor shows fragments.get(0), and it must always name the
     * fragment that is currently visible.
     */
    private int currentTab = 0;
    private OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener;

    public FragmentTabAdapter(FragmentActivity fragmentActivity, List<Fragment> fragments, int fragmentContentId, RadioGroup rgs) {
        this.fragments = fragments;
        this.rgs = rgs;
        this.fragmentActivity = fragmentActivity;
        this.fragmentContentId = fragmentContentId;

        // 默认显示第一页
        fragmentActivity.getSupportFragmentManager().beginTransaction()
                .add(fragmentContentId, fragments.get(0)).commitAllowingStateLoss();
        rgs.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // The match is by child order, so the RadioGroup's children must follow the order of
        // fragments, and a checkedId of -1, as when the group is cleared, matches nothing.
        for (int i = 0; i < rgs.getChildCount(); i++) {
            if (rgs.getChildAt(i).getId() == checkedId) {
                if (i != currentTab) {
                    showTab(i);
                }
                // The extra listener is told even when the checked tab did not change.
                if (onRgsExtraCheckedChangedListener != null) {
                    onRgsExtraCheckedChangedListener.OnRgsExtraCheckedChanged(radioGroup, checkedId, i);
                }
                break;
            }
        }
    }

    /**
     * 隐藏当前fragment并显示第idx个; hide/show不走生命周期, 所以手动调用onPause/onResume
     */
    private void showTab(int idx) {
        Fragment from = fragments.get(currentTab);
        Fragment to = fragments.get(idx);
        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
        from.onPause();
        ft.hide(from);
        if (to.isAdded()) {
            ft.show(to);
            // Only a fragment that was already added gets a manual onResume, because a newly added
            // one runs its own lifecycle.
            to.onResume();
        } else {
            ft.add(fragmentContentId, to);
        }
        // commitAllowingStateLoss avoids an exception once the activity has saved its state, but
        // then the switch may not survive a restore.
        ft.commitAllowingStateLoss();
        currentTab = idx;
    }

    public void setOnRgsExtraCheckedChangedListener(OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener) {
        this.onRgsExtraCheckedChangedListener = onRgsExtraCheckedChangedListener;
    }

    public interface OnRgsExtraCheckedChangedListener {
        void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index);
    }
}
