/*
 * Popup grid of labels with a checkbox in each cell, built from either a String array or a List.
 * Each tap toggles that cell's checkbox, adds or removes its 1-based position in positionList, and
 * then passes the whole list to the setOnOkListener. The caller therefore sees the selection after
 * every tap, with no separate confirm step.
 */
package com.dorrivex.msmm.Widget.PopuWindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.dorrivex.msmm.Adapter.LabelPopuAdapter;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.ArrayToListHelper;
import com.dorrivex.msmm.Utils.MyLog;
import com.dorrivex.msmm.Widget.ListView.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class LabelPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {
    private LabelPopuAdapter adapter;
    private setOnOkListener onsetOkListener;

    //位置数组
    private ArrayList<Integer> positionList = new ArrayList<>();

    /**
     * Has to be set before the first tap, since onItemClick calls the listener without a null
     * check.
     */
    public void setOnsetOkListener(setOnOkListener onsetOkListener) {
        this.onsetOkListener = onsetOkListener;
    }

    public LabelPopupWindow(Context context, String[] array) {
        super(context);
        View popuview = View.inflate(context, R.layout.view_label_popu, null);
        //设置PopupWindow尺寸
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        //设置PopupWindow的View
        setContentView(popuview);
        //设置PopupWindow可获得焦点
        setFocusable(true);
        // Together with setFocusable, a touch outside the popup dismisses it.
        setOutsideTouchable(true);
        //设置弹出窗体的动画效果
        setAnimationStyle(R.style.popupwindow_anim);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x50000000);
        setBackgroundDrawable(dw);

        NoScrollGridView mGridView = (NoScrollGridView) popuview.findViewById(R.id.mGridView);

        adapter = new LabelPopuAdapter(context, R.layout.item_label_popu);
        mGridView.setAdapter(adapter);
        adapter.setData(ArrayToListHelper.arrayToList(array));
        mGridView.setOnItemClickListener(this);
    }

    /**
     * Same setup as the array constructor, but the list goes to the adapter as given.
     */
    public LabelPopupWindow(Context context, List list) {
        super(context);
        View popuview = View.inflate(context, R.layout.view_label_popu, null);
        //设置PopupWindow尺寸
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        //设置PopupWindow的View
        setContentView(popuview);
        //设置PopupWindow可获得焦点
        setFocusable(true);
        setOutsideTouchable(true);
        //设置弹出窗体的动画效果
        setAnimationStyle(R.style.popupwindow_anim);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x50000000);
        setBackgroundDrawable(dw);

        NoScrollGridView mGridView = (NoScrollGridView) popuview.findViewById(R.id.mGridView);

        adapter = new LabelPopuAdapter(context, R.layout.item_label_popu);
        mGridView.setAdapter(adapter);
        adapter.setData(list);
        mGridView.setOnItemClickListener(this);
    }

    /**
     * Replaces the labels but leaves positionList as it is, so positions picked before the call
     * stay in the list.
     */
    public void setData(String[] array) {
        adapter.setData(ArrayToListHelper.arrayToList(array));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyLog.d("popu" + position);
        // The checked state is read from the tapped cell's own CheckBox, so the view holds the
        // state and positionList follows it.
        CheckBox mCheckBox = (CheckBox) view.findViewById(R.id.mCheckBox);
        if (mCheckBox.isChecked()) {
            mCheckBox.setChecked(false);
            // Integer.valueOf makes this remove(Object), which removes the value; with a plain int
            // it would be remove(int) by index. Tapping cell 0 removes the value 1, not the
            // element at index 1.
            positionList.remove(Integer.valueOf(position + 1));
        } else {
            mCheckBox.setChecked(true);
            positionList.add(Integer.valueOf(position + 1));
        }

        // The same list instance is passed on every tap, so a reference kept by the caller keeps
        // changing with later taps.
        onsetOkListener.onOkClick(LabelPopupWindow.this, positionList);
    }

    public interface setOnOkListener {
        public void onOkClick(LabelPopupWindow popu, ArrayList<Integer> positionList);
    }
}
