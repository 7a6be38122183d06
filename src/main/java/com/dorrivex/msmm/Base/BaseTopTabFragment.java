/*
 * Fragment with a custom top tab bar over a ViewPager. initialize finds the views of
 * fragment_toptab, puts lay_top_tab_custom in the centre of the top bar, adds one equal-width
 * title per item from getTabItems, and backs the pager with those items' fragments. A tap on a
 * title or a swipe both reach onPageSelected, which recolours the titles, slides vIndicator by
 * indicatorW per tab, records lastIndex and then calls the onIndexChange hook. Subclasses provide
 * the tab list and set up the left and right buttons in initTopBar, which runs last.
 */
package com.dorrivex.msmm.Base;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.ViewUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 带导航的fragment
 */
public abstract class BaseTopTabFragment extends BaseFragment {

    /**
     * Filled from getTabItems in findview; list order is both title order and page order.
     */
    protected ArrayList<TabItem> tabItems;
    protected FragmentPagerAdapter adapter;

    protected Button btnLeft;
    protected Button btnRight;
    protected ViewPager viewPager;
    protected TextView tvCenterTitle;
    protected FrameLayout layCenterCustom;
    public View view;

    LinearLayout layTopBarCustomP;

    View vIndicator;

    @Override
    protected int getContentView() {
        return R.layout.fragment_toptab;
    }

    @Override
    protected void initialize() {
        // super.initialize runs first, then findview locates the views.
        super.initialize();
        findview();
    }


    private void findview() {
        // indicatorW starts in dp and is converted to pixels here, before startAnim ever reads it.
        indicatorW = ViewUtil.dip2px(getContext(), indicatorW);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        btnLeft = (Button) findViewById(R.id.btnLeft);
        view = findViewById(R.id.view);
        btnRight = (Button) findViewById(R.id.btnRight);
        tvCenterTitle = (TextView) findViewById(R.id.tvCenterTitle);
        layCenterCustom = (FrameLayout) findViewById(R.id.layCenterCustom);

        // 加入自定义顶部导航控件
        LayoutInflater inflater = LayoutInflater.from(getContext());
        layCenterCustom.addView(inflater.inflate(R.layout.lay_top_tab_custom, null));
        // Fixes the tab strip at 180 by 30 dp.
        layCenterCustom.getLayoutParams().width = ViewUtil.dip2px(getContext(), 180);
        layCenterCustom.getLayoutParams().height = ViewUtil.dip2px(getContext(), 30);
        layCenterCustom.setVisibility(View.VISIBLE);
        layTopBarCustomP = (LinearLayout) findViewById(R.id.layTopBarCustomP);
        vIndicator = findViewById(R.id.vIndicator);
        // 加入标题
        tabItems = getTabItems();
        for (int i = 0; i < tabItems.size(); i++) {
            TextView textView = new TextView(getContext());
            textView.setText(tabItems.get(i).title);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Equal weight gives each title an equal share of the strip.
            layoutParams.weight = 1;
            textView.setLayoutParams(layoutParams);
            textView.setTextSize(14);
            textView.setGravity(Gravity.CENTER);
            // Highlights the first title to match the pager's initial page 0.
            if (i == 0) {
                textView.setTextColor(tabTextPressColor);
            } else {
                textView.setTextColor(tabTextDefColor);
            }
            final int finalI = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only moves the pager; recolouring and the indicator move then come from
                    // onPageSelected.
                    changeIndex(finalI);
                }
            });
            layTopBarCustomP.addView(textView);
        }

        // 设置适配器
        adapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tabItems.get(position).fragment;
            }

            @Override
            public int getCount() {
                return tabItems.size();
            }

            // The empty body keeps each page's fragment attached after it scrolls away, instead of
            // letting FragmentPagerAdapter detach it.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }
        };
        viewPager.setAdapter(adapter);
        // 滑动监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // onSelectTab updates lastIndex before onIndexChange runs, so getIndex inside the
                // hook already returns the new position.
                onSelectTab(position);
                onIndexChange(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        initTopBar(btnLeft, btnRight);
    }

    protected void changeIndex(int index) {
        viewPager.setCurrentItem(index);
    }

    private void onSelectTab(int index) {
        for (int i = 0; i < tabItems.size(); i++) {
            // Relies on the strip's children being exactly the titles added in findview, in the
            // same order.
            TextView textView = (TextView) layTopBarCustomP.getChildAt(i);
            if (index == i) {
                textView.setTextColor(tabTextPressColor);
            } else {
                textView.setTextColor(tabTextDefColor);
            }
        }
        startAnim(index);
        lastIndex = index;
    }

    /**
     * Colour for unselected titles; the next field is the colour of the selected title.
     */
    int tabTextDefColor = Color.parseColor("#DBB058");
    int tabTextPressColor = Color.parseColor("#333333");

    int lastIndex = 0;

    protected int getIndex() {
        return lastIndex;
    }

    int indicatorW = 90;

    /**
     * Must run before lastIndex changes. Example: with indicatorW at 180 px, moving from tab 0 to
     * tab 2 gives fromX 0 and dx 360, so the indicator slides from 0 to 360 over 250 ms; since
     * fromX < dx, a 10 px wobble to the right and back follows in three 50 ms steps starting at
     * 250, 300 and 350 ms.
     */
    private void startAnim(int index) {
        int fromX = indicatorW * lastIndex;
        int dx = indicatorW * index;

        AnimationSet set = new AnimationSet(false);
        // Keeps the indicator at its end position once the set finishes.
        set.setFillAfter(true);
        TranslateAnimation animation1 = new TranslateAnimation(fromX, dx, 0, 0);
        animation1.setDuration(250);
        animation1.setFillAfter(true);
        set.addAnimation(animation1);

        TranslateAnimation animation2 = new TranslateAnimation(0, fromX < dx ? 10 : -10, 0, 0);
        animation2.setDuration(50);
        animation2.setStartOffset(250);
        animation2.setFillAfter(true);
        set.addAnimation(animation2);

        TranslateAnimation animation3 = new TranslateAnimation(fromX < dx ? 10 : -10, fromX < dx ? -10 : 10, 0, 0);
        animation3.setDuration(50);
        animation3.setStartOffset(300);
        animation3.setFillAfter(true);
        set.addAnimation(animation3);

        TranslateAnimation animation4 = new TranslateAnimation(fromX < dx ? -10 : 10, 0, 0, 0);
        animation4.setDuration(50);
        animation4.setStartOffset(350);
        animation4.setFillAfter(true);
        set.addAnimation(animation4);

        vIndicator.startAnimation(set);
    }

    /**
     * Empty hook called after each page selection.
     */
    protected void onIndexChange(int index) {

    }

    /**
     * Called at the end of findview with the top bar's left and right buttons.
     */
    protected abstract void initTopBar(Button left, Button right);

    protected abstract ArrayList<TabItem> getTabItems();

    /**
     * Pairs a page fragment with its tab title.
     */
    public class TabItem implements Serializable {
        public BaseFragment fragment;
        public String title;

        public TabItem(BaseFragment fragment, String title) {
            this.fragment = fragment;
            this.title = title;
        }
    }

}
