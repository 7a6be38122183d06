/*
 * Hosts the my-tasks screen: three tabs for to-do tasks, live reminders and favourites, paged by a
 * ViewPager and labelled from the R.array.MyTask string array. The add button in the title bar
 * starts EditTaskActivity with request code 1. When that screen returns result code 1, the pager
 * jumps to the first tab and reloads the to-do list.
 */
package com.dorrivex.msmm.UI.Me.MyTask;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.FragmentBasePagerAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Me.MyTask.EditTask.EditTaskActivity;
import com.dorrivex.msmm.UI.Me.MyTask.fragment.CollectionFragment;
import com.dorrivex.msmm.UI.Me.MyTask.fragment.RemindLiveFragment;
import com.dorrivex.msmm.UI.Me.MyTask.fragment.TodoTaskFragment;

//待办任务 提醒直播 收藏
public class MyTaskActivity extends MyTitleBaseActivity {

    @ViewInject(R.id.mTabLayout)
    private TabLayout mTabLayout;

    @ViewInject(R.id.mViewPager)
    private ViewPager mViewPager;


    private FragmentBasePagerAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.view_tablayout;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("我的任务");

        showImageMenu(R.mipmap.add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MyTaskActivity.this, EditTaskActivity.class), 1);
            }
        });

        initViewPager();
    }

    private void initViewPager() {
        // Titles are matched to fragments by position, so the array order must follow the
        // constructor order below.
        String[] title = getResources().getStringArray(R.array.MyTask);
        TodoTaskFragment todoTaskFragment = new TodoTaskFragment();//待办任务
        RemindLiveFragment remindLiveFragment = new RemindLiveFragment();//提醒直播
        CollectionFragment collectionFragment = new CollectionFragment();//收藏
        adapter = new FragmentBasePagerAdapter(getSupportFragmentManager(), todoTaskFragment, remindLiveFragment, collectionFragment);
        adapter.setTitle(title);
        mViewPager.setAdapter(adapter);
        // The limit counts pages kept on each side of the current one; set to the page count of 3,
        // it covers every tab.
        mViewPager.setOffscreenPageLimit(adapter.getCount());
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(adapter);//添加tab
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 1) {
            mViewPager.setCurrentItem(0);//添加待办任务 跳转到待办任务页面
            TodoTaskFragment todoTaskFragment = (TodoTaskFragment) adapter.getItem(0);
            todoTaskFragment.onRefresh();
        }
    }
}
