/*
 * Builds a spec picker from SKU attributes, with one title and one FlowLayout row of text buttons
 * per attribute. Each click goes through select, which restyles every button in that row and
 * reports the row index and the value. setData also preselects a value from the fit context
 * through the same path, so the fit context and the listener must both be set before setData to
 * affect that preselection.
 */
package com.dorrivex.msmm.UI.newapp.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivex.msmm.Widget.flowlayout.FlowLayout;
import com.dorrivex.msmm.bean.GoodDetailsBean_New;

import java.util.List;

/**
 * Spec picker: one titled group of value buttons per spec. Choosing a value marks it within its
 * group and reports (group index as text, value). A value found in the fit context (the text of
 * the SKU picked before) is chosen when the data is set, and reported the same way.
 */
public class ShoppingSelectView extends LinearLayout {
    private static final int COLOR_SELECTED = Color.parseColor("#3285FF");
    private static final int COLOR_NORMAL = Color.parseColor("#333333");

    private OnSelectedListener mListener;
    private String mFitContext;

    public ShoppingSelectView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ShoppingSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        mListener = listener;
    }

    public void setfitContext(String fitContext) {
        mFitContext = fitContext;
    }

    /**
     * Rebuilds the whole picker from scratch. data, and every attribute's value list, must be
     * non-null.
     */
    public void setData(List<GoodDetailsBean_New.SkuAttrBean> data) {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < data.size(); i++) {
            final String group = String.valueOf(i);
            GoodDetailsBean_New.SkuAttrBean attr = data.get(i);
            TextView title = new TextView(getContext());
            title.setText(attr.name);
            title.setTextColor(COLOR_NORMAL);
            title.setPadding(0, (int) (10 * density), 0, (int) (4 * density));
            addView(title);
            final FlowLayout values = new FlowLayout(getContext());
            addView(values);
            TextView fitButton = null;
            for (final String value : attr.value) {
                final TextView button = new TextView(getContext());
                button.setText(value);
                button.setPadding((int) (12 * density), (int) (5 * density), (int) (12 * density), (int) (5 * density));
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select(values, button, group, value);
                    }
                });
                MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, (int) (5 * density), (int) (10 * density), (int) (5 * density));
                values.addView(button, lp);
                // Every button starts unselected, with its own background.
                mark(button, false);
                // The longest value contained in the fit context wins, and the first one wins a
                // tie. With fit context "Red XL", both "L" and "XL" match and "XL" is chosen,
                // since "L" alone also matches inside "XL".
                if (mFitContext != null && mFitContext.contains(value)
                        && (fitButton == null || value.length() > fitButton.getText().length())) {
                    fitButton = button;
                }
            }
            if (fitButton != null) {
                select(values, fitButton, group, fitButton.getText().toString());
            }
        }
    }

    private void select(FlowLayout values, TextView chosen, String group, String value) {
        // Only the buttons in the chosen value's own row are restyled, so choices made in other
        // rows are kept.
        for (int j = 0; j < values.getChildCount(); j++) {
            mark((TextView) values.getChildAt(j), values.getChildAt(j) == chosen);
        }
        if (mListener != null) {
            mListener.onSelected(group, value);
        }
    }

    private void mark(TextView button, boolean selected) {
        // Builds a fresh rounded background on each call. The stroke is 1px wide, blue when
        // selected and grey otherwise.
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        bg.setStroke(1, selected ? COLOR_SELECTED : Color.parseColor("#DDDDDD"));
        bg.setColor(Color.WHITE);
        button.setBackground(bg);
        button.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        // setSelected keeps the view's selected state in line with its colours.
        button.setSelected(selected);
    }
}
