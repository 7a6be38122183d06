/*
 * Generic popup list over a caller-supplied MyBaseAdapter of SelectedEntity items. Each tap flips
 * the item's selected flag, keeps selectedList in step and refreshes the adapter. For a
 * LeannerInfoEntity item it first reports the tapped item to the listener.
 */
package com.dorrivex.msmm.Widget.PopuWindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dorrivex.msmm.Adapter.MyBaseAdapter;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.entity.LeannerInfoEntity;
import com.dorrivex.msmm.entity.SelectedEntity;

import java.util.ArrayList;
import java.util.List;

public class ListViewPopupWindow<T extends SelectedEntity> extends PopupWindow implements AdapterView.OnItemClickListener {
    private MyBaseAdapter<T> adapter;

    public void setOnsetOkListener(setOnOkListener onsetOkListener) {
        this.onsetOkListener = onsetOkListener;
    }

    private setOnOkListener onsetOkListener;

    /**
     * Returns the live list, so it reflects later taps and changes made through it affect this
     * popup.
     */
    public ArrayList<T> getSelectedList() {
        return selectedList;
    }

    /**
     * Items in the order they were selected; remove drops the first element equal to the tapped
     * item.
     */
    private ArrayList<T> selectedList = new ArrayList<>();

    public ListViewPopupWindow(Context context, MyBaseAdapter<T> adapter) {
        super(context);
        View popuview = View.inflate(context, R.layout.view_popu_listview, null);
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

        ListView mListView = (ListView) popuview.findViewById(R.id.mListView);

        this.adapter = adapter;
        mListView.setAdapter(this.adapter);
        mListView.setOnItemClickListener(this);
    }

    /**
     * Does not clear selectedList, so items selected before the new data arrives stay listed.
     */
    public void setData(List<T> t) {
        adapter.setData(t);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        T t = adapter.getItem(position);

        // The listener is called only for LeannerInfoEntity items, and before the flag flips, so
        // isSelected() inside the callback still shows the state from before this tap.
        if (t instanceof LeannerInfoEntity) {
            if (onsetOkListener != null) {
                onsetOkListener.onOkClick((LeannerInfoEntity) t, ListViewPopupWindow.this);
            }
        }

        // Toggles the flag and the list together, so selectedList holds exactly the items whose
        // flag was set through taps.
        if (t.isSelected()) {
            t.setSelected(false);
            selectedList.remove(t);
        } else {
            t.setSelected(true);
            selectedList.add(t);
        }
        // Redraws the rows so each one shows its new selected flag.
        adapter.notifyDataSetChanged();
    }


    public interface setOnOkListener {
        void onOkClick(LeannerInfoEntity item, ListViewPopupWindow popu);
    }
}
