/*
 * Adds to the view-reusing base fragment the helpers older screens share. These are generic
 * construction through Fragment.instantiate, a ViewPager position kept in the arguments Bundle
 * under POSITION, a not-logged-in prompt whose confirm button opens LoginNewActivity, and small
 * activity shortcuts. getPosition and setPosition both go through the same arguments Bundle, so
 * other arguments stored there are kept.
 */
package com.dorrivex.msmm.Base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dorrivex.msmm.UI.StartUp.Login.LoginNewActivity;
import com.dorrivex.msmm.UI.gpuimage.view.YmatouDialog;

/**
 * 旧版界面的Fragment基类: 视图的创建与复用同 BaseFragment_New
 */
public abstract class BaseFragment extends BaseFragment_New {

    public static final String POSITION = "position";

    private YmatouDialog alertDialog;

    /**
     * Delegates with null args, so the new fragment has no arguments Bundle and getPosition()
     * reports 0 until setPosition is called.
     */
    public static <T extends Fragment> T newInstance(Context context, Class<T> clazz) {
        return newInstance(context, clazz, null);
    }

    public static <T extends Fragment> T newInstance(Context context, Class<T> clazz, Bundle args) {
        // Fragment.instantiate creates the class through its public no-argument constructor; the
        // cast matches because the class name comes from clazz itself.
        return (T) Fragment.instantiate(context, clazz.getName(), args);
    }

    /**
     * 在ViewPager中的位置,由FragmentBasePagerAdapter放入参数
     */
    public int getPosition() {
        // No arguments maps to 0, the same value getInt gives when the POSITION key is absent.
        return getArguments() == null ? 0 : getArguments().getInt(POSITION);
    }

    public void setPosition(int position) {
        // Reuses the existing Bundle when there is one, so arguments set earlier stay next to
        // POSITION.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        args.putInt(POSITION, position);
        setArguments(args);
    }

    public void setTitle(String title) {
        getActivity().setTitle(title);
    }

    public void getBackActivity(BaseActivity activity) {
        activity.finish();
    }

    /**
     * 未登录提示,确定后进入登录界面
     */
    public void showAlert(View contextView) {
        // A new dialog is built on every call and replaces the one held in alertDialog.
        alertDialog = new YmatouDialog(getActivity());
        alertDialog.setTitle("您还没有登陆,是否要登陆?");
        alertDialog.setCancelName("取消");
        alertDialog.setSubmitName("确定");
        alertDialog.show(contextView);
        // The listener is attached after show(); only CONFIRM has a branch here, so other click
        // types start nothing.
        alertDialog.setOnClickListener(new YmatouDialog.OnClickButtonListener() {
            @Override
            public void onClick(View v, YmatouDialog.ClickType type) {
                switch (type) {
                    case CONFIRM:
                        startLoginActivity(getActivity());
                        break;
                }
            }
        });
    }

    public void startLoginActivity(Context context) {
        startActivity(new Intent(context, LoginNewActivity.class));
    }
}
