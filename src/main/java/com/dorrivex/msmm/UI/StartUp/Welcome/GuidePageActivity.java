/*
 * A ViewPager shows three centred text pages, built in code by an inline PagerAdapter. A start
 * button appears once the last page is selected. Pressing it writes the first-launch flag and
 * finishes this activity.
 */
package com.dorrivex.msmm.UI.StartUp.Welcome;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.BaseActivity;
import com.dorrivex.msmm.R;

/**
 * 引导页: shown over the main screen on the first launch. The last page's button stores
 * "first"=false in config.xml, so the guide is not opened again, and closes it.
 */
public class GuidePageActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.view_pager)
    private ViewPager view_pager;
    @ViewInject(R.id.btn_start)
    private Button btn_start;

    /**
     * The page count and the last-page check both come from this array's length, so adding a text
     * adds a page.
     */
    private static final String[] PAGES = {"专业美发批发商城", "精品课程 随时学习", "花豆圈 分享你的作品"};

    @Override
    protected int getContentView() {
        return R.layout.activity_guide_page;
    }

    @Override
    protected void initialize() {
        super.initialize();
        btn_start.setOnClickListener(this);
        view_pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is its own key, so the object returned by instantiateItem is compared
                // by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                page.setGravity(Gravity.CENTER);
                page.setTextSize(22);
                page.setText(PAGES[position]);
                // The view must be added to the container here and removed in destroyItem, because
                // the pager creates and drops pages as the user swipes.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        view_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // ViewPager does not call onPageSelected for the first page at start, so before any
            // swipe the button's visibility comes from the layout.
            @Override
            public void onPageSelected(int position) {
                // The start button only shows on the last page.
                btn_start.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        SharedPreferences sp = getSharedPreferences("config.xml", Context.MODE_PRIVATE);
        // commit writes the flag synchronously, before finish runs. btn_start is the only view
        // registered with this listener, so no id check is made.
        sp.edit().putBoolean("first", false).commit();
        finish();
    }
}
