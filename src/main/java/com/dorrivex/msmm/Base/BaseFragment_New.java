/*
 * Inflates the layout from getContentView() only once, binds ButterKnife and xUtils view fields,
 * and then calls the initialize() hook. Later onCreateView calls hand back the same root view.
 * When initialize() runs, injected views, dialogLoading and memberId are already set. memberId is
 * read again from UserEntity on every resume.
 */
package com.dorrivex.msmm.Base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.lidroid.xutils.ViewUtils;
import com.dorrivex.msmm.Widget.DialogLoading;
import com.dorrivex.msmm.entity.UserEntity;

/**
 * 新版界面的Fragment基类
 */
public abstract class BaseFragment_New extends Fragment {

    protected abstract int getContentView();

    public DialogLoading dialogLoading;
    public String memberId = "";
    public boolean isNeedLoading = false;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 只初始化一次,再次创建视图时复用
        if (rootView == null) {
            // attachToRoot is false because the container adds the returned view itself.
            rootView = inflater.inflate(getContentView(), container, false);
            ButterKnife.bind(this, rootView);
            ViewUtils.inject(this, rootView);
            dialogLoading = new DialogLoading(getActivity());
            memberId = UserEntity.getInstance().id;
            // initialize() runs after injection, so @ViewInject and ButterKnife fields are
            // non-null there; setting isNeedLoading inside initialize() makes the loading dialog
            // show right after.
            initialize();
            if (isNeedLoading) {
                dialogLoading.showDialog();
            }
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        // In both branches the returned view has no parent, because a view that still belongs to
        // its old container cannot be added to the new one.
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        memberId = UserEntity.getInstance().id;
    }

    protected void initialize() {
    }

    /**
     * Searches only the cached root, so it works only after onCreateView has run; before that
     * rootView is null.
     */
    public View findViewById(int id) {
        return rootView.findViewById(id);
    }
}
