/*
 * Shows a grid of labels in a full-width popup and records which one was tapped. The labels can
 * come from a string array or from a list, and both constructors set the same window options and
 * fill a LabelPopuAdapter. On a tap, onItemClick stores the position, unchecks every checkbox
 * remembered from earlier taps, checks and remembers the tapped one, and dismisses. The caller
 * then reads getSelectedPosition.
 */
package com.dorrivex.msmm.Widget.PopuWindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.dorrivex.msmm.Adapter.LabelPopuAdapter;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.ArrayToListHelper;
import com.dorrivex.msmm.Widget.ListView.NoScrollGridView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SingleLabelPopupWindow extends PopupWindow implements OnItemClickListener {

    private LabelPopuAdapter adapter;
    /**
     * Last tapped grid index, zero-based; it stays 0 until a tap happens.
     */
    private int position;
    /**
     * Checkboxes ticked by earlier taps, keyed by the view so each view appears once; used to
     * clear the old tick before the new one is set.
     */
    private Map<CheckBox, Integer> map = new HashMap<CheckBox, Integer>();

    public SingleLabelPopupWindow(Context context, String[] array, OnClickListener itemOnClick) {
        super(context);
        View popuview = View.inflate(context, R.layout.view_label_popu, null);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setContentView(popuview);
        setFocusable(true);
        setAnimationStyle(R.style.popupwindow_anim_totop);
        setBackgroundDrawable(new ColorDrawable(0x50000000));
        NoScrollGridView mGridView = (NoScrollGridView) popuview.findViewById(R.id.mGridView);
        adapter = new LabelPopuAdapter(context, R.layout.item_label_popu);
        mGridView.setAdapter(adapter);
        adapter.setData(ArrayToListHelper.arrayToList(array));
        mGridView.setOnItemClickListener(this);
        // Measuring with unspecified specs (0, 0) gives the content view a measured size before
        // the window is first shown.
        popuview.measure(0, 0);
    }

    public SingleLabelPopupWindow(Context context, List list, OnClickListener itemOnClick) {
        super(context);
        View popuview = View.inflate(context, R.layout.view_label_popu, null);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setContentView(popuview);
        setFocusable(true);
        setAnimationStyle(R.style.popupwindow_anim_totop);
        setBackgroundDrawable(new ColorDrawable(0x50000000));
        NoScrollGridView mGridView = (NoScrollGridView) popuview.findViewById(R.id.mGridView);
        adapter = new LabelPopuAdapter(context, R.layout.item_label_popu);
        mGridView.setAdapter(adapter);
        adapter.setData(list);
        mGridView.setOnItemClickListener(this);
        popuview.measure(0, 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CheckBox mCheckBox = (CheckBox) view.findViewById(R.id.mCheckBox);
        this.position = position;
        for (Map.Entry<CheckBox, Integer> entry : map.entrySet()) {
            entry.getKey().setChecked(false);
        }
        mCheckBox.setChecked(true);
        map.put(mCheckBox, position);
        dismiss();
    }

    public int getSelectedPosition() {
        // Returns a one-based index: tapping the first cell (position 0) yields 1, and before any
        // tap this also returns 1.
        return position + 1;
    }


}
