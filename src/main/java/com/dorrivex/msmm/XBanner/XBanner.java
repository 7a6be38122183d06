/*
 * Holds a ViewPager that fills the view and a bottom bar with the tip text on the left and a row
 * of dots on the right. setData stores the models and tips, rebuilds the dots, installs a fresh
 * adapter and restarts the timer. After that, each page selection runs showPosition to update the
 * tip and recolor the dots. Pages are plain ImageViews created on demand; their images come from
 * the XBannerAdapter and their taps go to the OnItemClickListener. The auto-play runnable reposts
 * itself every interval, is cancelled on detach and is rescheduled on attach.
 */
package com.dorrivex.msmm.XBanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Auto-playing image banner. Each page is an ImageView that the XBannerAdapter fills; below the
 * pages run the current page's tip (when tips are given) and one dot per page. With more than one
 * page it moves on every five seconds while it is on screen.
 */
public class XBanner extends RelativeLayout {
    /**
     * Milliseconds between automatic page changes; also the first delay after setData or after the
     * view is attached.
     */
    private static final int AUTO_PLAY_INTERVAL = 5000;

    private final ViewPager mViewPager;
    private final TextView mTipTextView;
    private final LinearLayout mPointLayout;
    /**
     * Only its size is read here; what each model holds is left to the XBannerAdapter.
     */
    private List<?> mModels;
    private List<String> mTips;
    private XBannerAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Moves one page forward and wraps around: with 3 pages it goes from page 2 to (2+1)%3 = 0. It
     * reposts itself only while there are at least two pages, so data shrunk to one page ends the
     * loop.
     */
    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = getCount();
            if (count > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count, true);
                postDelayed(this, AUTO_PLAY_INTERVAL);
            }
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        mViewPager = new ViewPager(context);
        // Added first so the tip bar, added after it, draws on top of the pages.
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        // Uses 10dp padding on the sides and half of that above and below.
        int pad = (int) (10 * density);
        bar.setPadding(pad, pad / 2, pad, pad / 2);
        mTipTextView = new TextView(context);
        mTipTextView.setTextColor(Color.WHITE);
        mTipTextView.setSingleLine(true);
        // Weight 1 with zero width lets the tip take all the width left of the dots.
        bar.addView(mTipTextView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mPointLayout = new LinearLayout(context);
        bar.addView(mPointLayout);
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Pins the bar to the bottom edge, over the pager.
        barParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(bar, barParams);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
    }

    /**
     * One page per model; tips, when not null, hold one text per model.
     */
    public void setData(List<?> models, List<String> tips) {
        mModels = models;
        mTips = tips;
        // Without tips the text view leaves the layout entirely, so only the dots remain.
        mTipTextView.setVisibility(tips == null ? GONE : VISIBLE);
        float density = getResources().getDisplayMetrics().density;
        mPointLayout.removeAllViews();
        // Dots are built only when there are two or more pages; with one page or none the dot row
        // stays empty. Each dot is 6dp square with a 5dp left margin.
        for (int i = 0; i < getCount() && getCount() > 1; i++) {
            View point = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (6 * density), (int) (6 * density));
            lp.leftMargin = (int) (5 * density);
            mPointLayout.addView(point, lp);
        }
        // A new adapter on each call makes the pager drop its old pages and rebuild them from the
        // new models.
        mViewPager.setAdapter(new BannerPagerAdapter());
        // Sets the first tip and highlights the first dot right away instead of waiting for a page
        // change.
        showPosition(0);
        startAutoPlay();
    }

    private int getCount() {
        return mModels == null ? 0 : mModels.size();
    }

    private void showPosition(int position) {
        // If the tips list is shorter than the models, later pages keep showing the previous tip.
        if (mTips != null && position < mTips.size()) {
            mTipTextView.setText(mTips.get(position));
        }
        // Every dot gets a fresh oval each time: opaque white for the current page and white with
        // 0x80 alpha for the others.
        for (int i = 0; i < mPointLayout.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            mPointLayout.getChildAt(i).setBackground(dot);
        }
    }

    public void setmAdapter(XBannerAdapter adapter) {
        mAdapter = adapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** Only Default exists: the pager's plain slide. */
    public void setPageTransformer(Transformer transformer) {
        // The argument is ignored; a null transformer keeps the pager's default slide.
        mViewPager.setPageTransformer(false, null);
    }

    /** Time in ms one page change takes (the pager's own scroller is replaced for this). */
    public void setPageChangeDuration(final int duration) {
        // Uses reflection to replace the pager's private mScroller with one that always uses the
        // given duration, whatever duration the pager asks for. If the field cannot be found or
        // set, the stack trace is printed and the pager keeps its own timing.
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(mViewPager, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startAutoPlay() {
        // Clears any pending run first, so repeated calls never stack two timers.
        removeCallbacks(mAutoPlayTask);
        if (getCount() > 1) {
            postDelayed(mAutoPlayTask, AUTO_PLAY_INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the timer when the view comes back on screen.
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer while the view is off screen, so the runnable does not keep reposting
        // itself.
        removeCallbacks(mAutoPlayTask);
    }

    /**
     * Its page count follows the outer model list, so it always matches the dots built in setData.
     */
    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return XBanner.this.getCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The object returned by instantiateItem is the page view itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each listener captures its own page's position, so a tap reports that page's index.
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(XBanner.this, position);
                    }
                }
            });
            container.addView(imageView);
            // Without an adapter the page stays a blank ImageView.
            if (mAdapter != null) {
                mAdapter.loadBanner(XBanner.this, imageView, position);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are removed when the pager lets them go and are rebuilt later by
            // instantiateItem.
            container.removeView((View) object);
        }
    }

    /**
     * Implementations load the content for the model at position into view, which is the page's
     * ImageView.
     */
    public interface XBannerAdapter {
        void loadBanner(XBanner banner, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, int position);
    }
}
