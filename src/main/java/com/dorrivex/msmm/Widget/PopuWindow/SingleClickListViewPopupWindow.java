/*
 * Shows an adapter-backed list in a full-width popup and reports a single tap on it. The
 * constructor inflates the list layout and wires the caller's adapter to the ListView, and setData
 * refills that same adapter. On a tap, onItemClick looks the item up in the adapter, hands it to
 * the registered listener, marks it selected, refreshes the list and closes the popup.
 */
package com.dorrivex.msmm.Widget.PopuWindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dorrivex.msmm.Adapter.MyBaseAdapter;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.entity.SelectedEntity;

import java.util.List;

public class SingleClickListViewPopupWindow<T extends SelectedEntity> extends PopupWindow implements OnItemClickListener {

    private OnOneClickListener<T> onOneClickListener;
    private MyBaseAdapter<T> adapter;

    public interface OnOneClickListener<T extends SelectedEntity> {
        public void onClick(SingleClickListViewPopupWindow popuwindow, T obj, int position);
    }

    public void setOnOneClickListener(OnOneClickListener<T> onOneClickListener) {
        this.onOneClickListener = onOneClickListener;
    }

    public SingleClickListViewPopupWindow(Context context, MyBaseAdapter<T> adapter) {
        super(context);

        View popuview = View.inflate(context, R.layout.view_popu_listview, null);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setContentView(popuview);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.popupwindow_anim);
        // Semi-transparent black (alpha 0x50) fills the popup window behind the list.
        setBackgroundDrawable(new ColorDrawable(0x50000000));
        ListView mListView = (ListView) popuview.findViewById(R.id.mListView);
        this.adapter = adapter;
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
    }

    public void setData(List<T> t) {
        adapter.setData(t);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        T t = adapter.getItem(position);
        // The selected flag and the list refresh only happen when a listener is registered;
        // without one, a tap just closes the popup.
        if (onOneClickListener != null) {
            // The listener runs before the selected flag is set, so it still sees the item's
            // earlier state.
            onOneClickListener.onClick(this, t, position);
            t.setSelected(true);
            adapter.notifyDataSetChanged();
        }
        dismiss();
    }
}
