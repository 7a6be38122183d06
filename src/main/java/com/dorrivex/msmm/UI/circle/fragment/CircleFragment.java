/*
 * Hosts the circle tab as a two-page top-tab container, with CircleDetailFragment at index 0 and
 * CircleTopFragment at index 1, both created in getTabItems. The right top-bar button opens
 * AddCircleActivity and is hidden while page 1 is selected; the left button goes back through
 * getBackActivity. onResume and onPause bracket a StatService event, so the time spent on this tab
 * is recorded as one event span.
 */
package com.dorrivex.msmm.UI.circle.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.baidu.mobstat.StatService;
import com.dorrivex.msmm.Base.BaseActivity;
import com.dorrivex.msmm.Base.BaseFragment;
import com.dorrivex.msmm.Base.BaseTopTabFragment;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.MainActivityOld;
import com.dorrivex.msmm.UI.circle.AddCircleActivity;

import java.util.ArrayList;

/**
 * 圈子tab页
 */

public class CircleFragment extends BaseTopTabFragment {
    /**
     * Static flag shared across instances and read in initialize; when true, the base class's view
     * field is made visible.
     */
    public static boolean isNew = false;
    CircleDetailFragment circleDetailFragment;
    CircleTopFragment circleTopFragment;

    @Override
    protected void initTopBar(Button btnLeft, Button btnRight) {
        btnRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.quanzi_add_icon, 0);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AddCircleActivity.class);
                startActivity(intent);
            }
        });

        btnLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.course_tab_back_icon, 0);
        btnLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getBackActivity((BaseActivity) getActivity());
            }
        });
        // The left button is hidden when MainActivityOld.isOld is set; initialize also hides it
        // after the base setup.
        if (MainActivityOld.isOld) {
            btnLeft.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initialize() {
        super.initialize();
        btnLeft.setVisibility(View.INVISIBLE);
        if (isNew) {
            view.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The event id and label here must match those passed to onEventEnd in onPause for the
        // span to be paired.
        StatService.onEventStart(getActivity(), "C", "花豆圈");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onEventEnd(getActivity(), "C", "花豆圈");
    }


    @Override
    protected ArrayList<TabItem> getTabItems() {
        ArrayList<TabItem> tabItems = new ArrayList<>();


        // The order in which items are added fixes the tab indices that onIndexChange checks.
        circleDetailFragment = BaseFragment.newInstance(getContext(), CircleDetailFragment.class);
        tabItems.add(new TabItem(circleDetailFragment, "圈子"));

        circleTopFragment = BaseFragment.newInstance(getContext(), CircleTopFragment.class);
        tabItems.add(new TabItem(circleTopFragment, "热帖"));
        return tabItems;
    }

    @Override
    protected void onIndexChange(int index) {
        super.onIndexChange(index);
        // Index 1 is the hot-posts page, where the add-circle button is hidden; every other index
        // shows it.
        if (index == 1) {
            btnRight.setVisibility(View.INVISIBLE);
        } else {
            btnRight.setVisibility(View.VISIBLE);
        }
    }
}
