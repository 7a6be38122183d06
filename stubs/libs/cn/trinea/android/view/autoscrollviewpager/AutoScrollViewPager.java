/* Small replacement for Trinea's AutoScrollViewPager (not served by any registry), written for this app:
 * only the members this app calls. A support ViewPager that turns to the next page every interval
 * (from the last page back to the first), pauses while touched, lengthens the page-turn animation by
 * the duration factor, and at the first/last page lets a further swipe go to the parent. */
package cn.trinea.android.view.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * Auto-scrolling is one Runnable that re-posts itself on a main-looper Handler while autoScroll
 * holds. A press that stops a running scroll sets touchStopped, so only that lift or cancel
 * restarts it. Detaching drops the pending post, and reattaching restarts it if autoScroll is
 * still set. The speed factor swaps ViewPager's private mScroller, by reflection and once only,
 * for a Scroller that multiplies each duration; if reflection fails, the factor is dropped and the
 * next call tries again.
 */
public class AutoScrollViewPager extends ViewPager {

    public static final int SLIDE_BORDER_MODE_NONE = 0;
    public static final int SLIDE_BORDER_MODE_TO_PARENT = 2;

    private long interval = 1500;
    private int slideBorderMode = SLIDE_BORDER_MODE_NONE;
    private boolean borderAnimation = true;
    private boolean autoScroll;
    private boolean touchStopped;
    private float downX;
    private DurationScroller scroller;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            if (autoScroll) {
                handler.postDelayed(this, interval);
            }
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setScrollDurationFactor(double factor) {
        if (scroller == null) {
            try {
                Field field = ViewPager.class.getDeclaredField("mScroller");
                field.setAccessible(true);
                Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
                interpolator.setAccessible(true);
                scroller = new DurationScroller(getContext(), (Interpolator) interpolator.get(null));
                field.set(this, scroller);
            } catch (ReflectiveOperationException e) {
                return;
            }
        }
        scroller.factor = factor;
    }

    public void setSlideBorderMode(int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    public void setBorderAnimation(boolean borderAnimation) {
        this.borderAnimation = borderAnimation;
    }

    public void startAutoScroll() {
        autoScroll = true;
        handler.removeCallbacks(next);
        handler.postDelayed(next, interval);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(next);
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count <= 1) {
            return;
        }
        int nextItem = getCurrentItem() + 1;
        if (nextItem >= count) {
            setCurrentItem(0, borderAnimation);
        } else {
            setCurrentItem(nextItem, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            if (autoScroll) {
                touchStopped = true;
                stopAutoScroll();
            }
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && touchStopped) {
            touchStopped = false;
            startAutoScroll();
        }
        if (slideBorderMode == SLIDE_BORDER_MODE_TO_PARENT && action == MotionEvent.ACTION_MOVE && getAdapter() != null) {
            int current = getCurrentItem();
            int count = getAdapter().getCount();
            float dx = ev.getX() - downX;
            boolean atBorder = (current == 0 && dx > 0) || (current == count - 1 && dx < 0);
            getParent().requestDisallowInterceptTouchEvent(!atBorder);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            startAutoScroll();
        }
    }

    private static class DurationScroller extends Scroller {
        double factor = 1;

        DurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
        }
    }
}
