/*
 * A full-screen PopupWindow whose whole content is built in code: a half-transparent black layer
 * with a 280 dp white rounded box centred in it. The caller sets the texts and the listener, shows
 * it over a view, and may park a payload that the listener reads back with getData. Both buttons
 * share the class's own onClick, which dismisses first and then reports the choice. Tapping the
 * dim layer only dismisses.
 */
package com.dorrivex.msmm.UI.gpuimage.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Centred confirm box (title, cancel and submit buttons) over a dimmed screen. Either button
 * closes it and reports which one was pressed; any object may be parked on it with setData.
 */
public class YmatouDialog extends PopupWindow implements View.OnClickListener {
    private final TextView tvTitle;
    private final TextView tvCancel;
    private final TextView tvSubmit;
    private OnClickButtonListener listener;
    /**
     * The payload is never cleared; it stays until the next setData.
     */
    private Object data;

    public enum ClickType {
        CONFIRM, CANCEL
    }

    public interface OnClickButtonListener {
        void onClick(View v, ClickType type);
    }

    public YmatouDialog(Context context) {
        // Covering the whole window lets the dim layer catch taps anywhere outside the box.
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.parseColor("#80000000"));
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(6 * density);
        box.setBackground(bg);
        // A clickable box consumes taps on itself, so they never reach the root's dismiss
        // listener.
        box.setClickable(true);
        tvTitle = new TextView(context);
        tvTitle.setTextSize(16);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setGravity(Gravity.CENTER);
        int pad = (int) (24 * density);
        tvTitle.setPadding(pad, pad, pad, pad);
        box.addView(tvTitle);
        LinearLayout buttons = new LinearLayout(context);
        tvCancel = createButton(context, Color.parseColor("#999999"));
        tvSubmit = createButton(context, Color.parseColor("#3285FF"));
        // Zero width with weight 1 splits the row evenly between the two 46 dp buttons.
        buttons.addView(tvCancel, new LinearLayout.LayoutParams(0, (int) (46 * density), 1));
        buttons.addView(tvSubmit, new LinearLayout.LayoutParams(0, (int) (46 * density), 1));
        box.addView(buttons);
        // At density 3 the box is 840 px wide; its height follows the title and buttons.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (280 * density), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        root.addView(box, lp);
        // A tap outside the box closes the popup without calling the listener, so neither CONFIRM
        // nor CANCEL is reported.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(root);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusable lets the popup take key input, so the back key can close it, again without
        // calling the listener.
        setFocusable(true);
    }

    private TextView createButton(Context context, int color) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(15);
        button.setTextColor(color);
        button.setOnClickListener(this);
        return button;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setCancelName(String name) {
        tvCancel.setText(name);
    }

    public void setSubmitName(String name) {
        tvSubmit.setText(name);
    }

    public void setOnClickListener(OnClickButtonListener listener) {
        this.listener = listener;
    }

    /** Shows the box in the middle of the window that holds parent. */
    public void show(View parent) {
        // The parent view only locates the window to show in, so it must already be attached.
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the callback means a listener that shows the dialog again is not
        // undone afterwards.
        dismiss();
        if (listener != null) {
            // Only the two buttons use this class as their listener, so any view other than
            // tvSubmit here is the cancel button.
            listener.onClick(v, v == tvSubmit ? ClickType.CONFIRM : ClickType.CANCEL);
        }
    }
}
