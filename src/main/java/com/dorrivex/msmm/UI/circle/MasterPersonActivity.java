/*
 * Shows a two-tab pager of master rankings, a weekly-best tab and a circle-owner tab, plus a help
 * menu that opens a description dialog. initialize calls initView, which adds the two tab labels,
 * links the pager and the indicator in both directions and builds the adapter. It then calls
 * initData, which creates each fragment from a copy of the intent extras and only then attaches
 * the adapter. Both fragments are kept in fields and handed out by the adapter, whose destroyItem
 * does nothing.
 */
package com.dorrivex.msmm.UI.circle;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.BaseFragment;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Listener.OnOkDialogListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.circle.fragment.MasterPersonFragment;
import com.dorrivex.msmm.UI.circle.fragment.WeekTopMasterFragment;
import com.dorrivex.msmm.Widget.Dialog.CircleDesDialogFragment;
import com.dorrivex.msmm.Widget.SimpleViewPagerIndicator;

import java.util.ArrayList;

public class MasterPersonActivity extends MyTitleBaseActivity {

    @ViewInject(R.id.indicator_view)
    private SimpleViewPagerIndicator indicator_view;
    @ViewInject(R.id.view_pager)
    private ViewPager view_pager;
    /**
     * getCount returns this list's size, so each label added here adds a page that getItem must
     * also handle.
     */
    ArrayList<SimpleViewPagerIndicator.SelectItem> selectItems = new ArrayList<>();
    WeekTopMasterFragment weekTopMasterFragment;
    MasterPersonFragment masterPersonFragment;
    FragmentPagerAdapter mAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_master_person;
    }

    @Override
    protected void initialize() {
        super.initialize();

        setTitle("达人榜");

        showImageMenu(R.mipmap.quanzi_hlep_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CircleDesDialogFragment.show(getActivity(), new OnOkDialogListener() {
                    @Override
                    public boolean onDialogClick(boolean isOk) {

                        return false;
                    }
                });
            }
        });
        // Order matters: initData attaches mAdapter, and mAdapter is only created in initView.
        initView();
        initData();
    }

    private void initData() {
        // Each fragment gets its own clone of the extras, so the key added for one fragment does
        // not appear in the other's bundle.
        Bundle bundle;
        if (getIntent() != null && getIntent().getExtras() != null) {
            bundle = (Bundle) getIntent().getExtras().clone();
        } else {
            bundle = new Bundle();
        }

        //圈主
        if (masterPersonFragment == null) {
            bundle.putString("masterPersonFragment", "圈主");
            masterPersonFragment = BaseFragment.newInstance(context, MasterPersonFragment.class, bundle);
        } else {
            masterPersonFragment.setData("圈主");
        }
        Bundle bundle1;
        if (getIntent() != null && getIntent().getExtras() != null) {
            bundle1 = (Bundle) getIntent().getExtras().clone();
        } else {
            bundle1 = new Bundle();
        }
        if (weekTopMasterFragment == null) {
            bundle1.putString("weekTopMasterFragment", "一周人气最佳");
            weekTopMasterFragment = BaseFragment.newInstance(context, WeekTopMasterFragment.class, bundle1);

            // getItem returns the two fragment fields, so the adapter is attached only after both
            // have been created.
            view_pager.setAdapter(mAdapter);
            view_pager.setCurrentItem(0);
        } else {
            weekTopMasterFragment.setData("一周人气最佳");
        }

    }

    private void initView() {
        // Label order must match getItem: index 0 is the weekly tab and index 1 is the owner tab.
        selectItems.add(new SimpleViewPagerIndicator.SelectItem("一周最佳", 0, 0));
        selectItems.add(new SimpleViewPagerIndicator.SelectItem("圈主", 0, 0));

        indicator_view.setSelectItems(0, selectItems);
        // Swipes drive the indicator, which tracks the drag offset while scrolling and selects the
        // settled page. The tab listener below works the other way, moving the pager when a tab is
        // tapped.
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator_view.scroll(position, positionOffset);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                indicator_view.onSelect(position);
            }
        });
        indicator_view.setOnTabSelect(new SimpleViewPagerIndicator.onTabSelect() {
            @Override
            public void onSelect(int positon) {

                view_pager.setCurrentItem(positon);
            }
        });
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                // Only positions 0 and 1 are mapped, and getCount gives 2 from the two labels, so
                // no other position is requested.
                BaseFragment fragment = null;
                switch (i) {
                    case 0:
                        fragment = weekTopMasterFragment;
                        break;
                    case 1:
                        fragment = masterPersonFragment;
                        break;
                }
                return fragment;
            }

            // Because super is not called, FragmentPagerAdapter never detaches a page that leaves
            // the retained range, and both fragments stay attached.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                //重写父类destroyItem防止对象被销毁
            }

            @Override
            public int getCount() {
                return selectItems.size();
            }


        };
    }
}
