/*
 * Sets up a banner AutoScrollViewPager so that it turns pages by itself every 4000 ms, animating
 * slowly. It then starts auto-scrolling only after all settings are applied.
 */
package com.dorrivex.msmm.Helper;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

public class ViewPagerInitHelper {

    /**
     * 加载ViewPager
     *
     * @param viewpager
     */
    public static void initViewPager(AutoScrollViewPager viewpager) {
        viewpager.setInterval(4000);
        viewpager.setScrollDurationFactor(5);
        viewpager.setSlideBorderMode(AutoScrollViewPager.SLIDE_BORDER_MODE_TO_PARENT);
        viewpager.setBorderAnimation(true);
        viewpager.startAutoScroll();
    }

}
