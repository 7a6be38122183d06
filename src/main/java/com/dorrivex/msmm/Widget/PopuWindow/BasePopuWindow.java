/*
 * Base for full-screen popups. The constructor inflates the layout id from getView, applies the
 * shared size, focus, animation and dimmed background, then calls initContentView and initialize
 * in that order. Subclasses find their views through $ once popuView has been inflated.
 */
package com.dorrivex.msmm.Widget.PopuWindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.dorrivex.msmm.R;

public abstract class BasePopuWindow extends PopupWindow {
    private View popuView;

    public BasePopuWindow(Context context) {
        //导入布局
        super(context);
        popuView = View.inflate(context, getView(), null);
        //设置PopupWindow尺寸
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        //设置PopupWindow的View
        setContentView(popuView);
        //设置PopupWindow可获得焦点
        setFocusable(true);
        //设置弹出窗体的动画效果
        setAnimationStyle(R.style.AnimPopu);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x50000000);
        setBackgroundDrawable(dw);

        // These hooks run inside this constructor, before a subclass's field initializers and
        // constructor body, so they cannot read subclass constructor arguments, and subclass
        // fields given initializers are set again after they return.
        initContentView();
        initialize();

    }

    protected void initialize() {

    }

    public abstract int getView();

    protected abstract void initContentView();

    @NonNull
    public <T extends View> T $(@IdRes int id) {
        return (T) popuView.findViewById(id);
    }
}
