/*
 * Shows one fragment in layout_container, chosen by the intent's type extra: 0 shows CarFragment,
 * 1 shows OrderMyFragment, and any other value adds none. Afterwards it opens login when the
 * shared UserEntity has an empty id. switchFragment records the visible fragment in a field and
 * commits with commitAllowingStateLoss.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.order;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.dorrivex.msmm.Base.BaseActivity_New;
import com.dorrivex.msmm.Base.BaseFragment;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.ui.CarFragment;
import com.dorrivex.msmm.UI.order.fragment.OrderMyFragment;
import com.dorrivex.msmm.Utils.StringUtil;
import com.dorrivex.msmm.entity.UserEntity;

import java.util.ArrayList;
import java.util.List;

public class ShowInfoActicity extends BaseActivity_New {
    public List<Fragment> fragments = new ArrayList<>();
    private Fragment fragment;
    private int type;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Because super is not called, the activity saves no instance state, so the system does not
     * restore its fragments.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存状态
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_show_info;
    }

    @Override
    protected void initialize() {
        super.initialize();
        fragments.add(BaseFragment.newInstance(context, CarFragment.class));
        // A missing extra gives -1, which matches neither case.
        type = getIntent().getIntExtra("type",-1);
        switch (type) {
            case 0:
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                switchFragment(ft, fragment, BaseFragment.newInstance(context, CarFragment.class));
                break;
            case 1:
                FragmentTransaction ft_ = getSupportFragmentManager().beginTransaction();
                switchFragment(ft_, fragment, BaseFragment.newInstance(context, OrderMyFragment.class));
                break;
        }
        if (StringUtil.isEmpty(UserEntity.getInstance().id)) {//未登录或者登出
            startLoginActivity(this);
        }

    }

    /**
     * fragment holds the one currently shown. With no current fragment, or the same one, the
     * target is added only if it is not already attached. Otherwise the current one gets a direct
     * onPause call and is hidden, and the target is either added or, if already attached, shown
     * and given a direct onResume call.
     */
    public void switchFragment(FragmentTransaction ft, Fragment from, Fragment to) {
        if (from == null || from == to) {
            fragment = to;
            if (!to.isAdded()) {    // 先判断是否被add过
                ft.add(R.id.layout_container, to).commitAllowingStateLoss(); // add下一个到Activity中

            }
        } else {
            from.onPause();
            fragment = to;

            if (!to.isAdded()) {    // 先判断是否被add过
                ft.hide(from).add(R.id.layout_container, to).commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                ft.hide(from).show(to).commitAllowingStateLoss();
                to.onResume();
            }
        }
    }

}
