/*
 * Shows two download tabs, each switching the fragment displayed in layout_container. The first
 * radio button is clicked at startup, so a fragment is shown right away. The field fragment tracks
 * the fragment currently shown, and switchFragment uses it to choose between hiding, showing and
 * replacing. The title bar back button leaves the screen.
 */
package com.dorrivex.msmm.UI.Course;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.BaseActivity;
import com.dorrivex.msmm.Download.CourseDownloadFragment;
import com.dorrivex.msmm.Download.CoursePreviewInfo;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.fragment.DownloadingFragment;
import com.dorrivex.msmm.Widget.slideview.SlideView;
import com.dorrivex.msmm.bean.VideoDetailBean;

public class DownloadVideoActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    @ViewInject(R.id.img_titlebar_back_button)
    private ImageView ivBack;

    @ViewInject(R.id.rg_tab)
    private RadioGroup rg_tab;
    private Fragment fragment;
    private CoursePreviewInfo info;
    private VideoDetailBean videoDetailBean;


    @Override
    protected int getContentView() {
        return R.layout.activity_download_video;
    }

    @Override
    protected void initialize() {
        super.initialize();

        rg_tab.setOnCheckedChangeListener(this);
        // The listener is set before performClick, so this click runs onCheckedChanged and shows
        // the first tab's fragment.
        rg_tab.getChildAt(0).performClick();

        ivBack.setOnClickListener(this);

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        switch (checkedId) {
            case R.id.rb_downloaded:
                switchFragment(ft, fragment, DownloadingFragment.getInstance());
                break;
            case R.id.rb_downloading:
                switchFragment(ft, fragment, CourseDownloadFragment.newInstance());
                break;
            default:
                break;
        }
    }

    /**
     * The first switch, when from is null, only replaces the container content. Later switches
     * hide from and then either replace with to, if it has not been added, or show it, if it has.
     * When from and to are the same and it is already added, no transaction is committed. In every
     * case fragment is set to to.
     */
    private void switchFragment(FragmentTransaction ft, Fragment from, Fragment to) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", info);
        if (from != null && from != to) {
            fragment = to;
            if (!to.isAdded()) {    // 先判断是否被add过
                ft.hide(from).replace(R.id.layout_container, to).commit(); // 隐藏当前的fragment，用下一个替换容器内容
            } else {
                ft.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
        } else {
            fragment = to;
            if (!to.isAdded()) { // 先判断是否被add过
                ft.replace(R.id.layout_container, to).commit();
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_titlebar_back_button:
                onBackPressed();
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Plain data holder for a message row with its slide view. As a non-static inner class, each
     * instance is tied to an instance of this activity.
     */
    public class MessageItem {
        public String title;
        public String time;
        public String msg;
        public int iconRes;
        public SlideView slideView;
    }

}
