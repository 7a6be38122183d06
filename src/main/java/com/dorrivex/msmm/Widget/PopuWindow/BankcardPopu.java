/*
 * Full-screen popup that lists bank cards through BankcardChooseListAdapter, with an extra footer
 * row for adding a new card. Taps on cards or on the footer go to the caller's item click
 * listener, and a tap on the background view closes the popup.
 */
package com.dorrivex.msmm.Widget.PopuWindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrivex.msmm.Adapter.BankcardChooseListAdapter;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.entity.BankcardEntity;

import java.util.List;

public class BankcardPopu extends PopupWindow {

    private TextView tv_bg;
    private ListView lv_bankcard;
    private LinearLayout layout_newBankcard;
    private BankcardChooseListAdapter adapter;
    private View popuview;

    public BankcardPopu(Context context, List<BankcardEntity> data, AdapterView.OnItemClickListener onItemClickListener) {
        //导入布局
        super(context);
        popuview = View.inflate(context, R.layout.popu_bankcardlist, null);
        //设置PopupWindow尺寸
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        //设置PopupWindow的View
        setContentView(popuview);
        //设置PopupWindow可获得焦点
        setFocusable(true);
        //设置弹出窗体的动画效果
        setAnimationStyle(R.style.AnimPopu);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x50000000);
        setBackgroundDrawable(dw);

        // tv_popubg fills the area around the list; tapping it only dismisses and calls no
        // listener.
        tv_bg = (TextView) popuview.findViewById(R.id.tv_popubg);
        tv_bg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        lv_bankcard = (ListView) popuview.findViewById(R.id.lv_bankcard);

        //新增的 FooterView
        layout_newBankcard = (LinearLayout) View.inflate(context, R.layout.view_newbankcard, null);
        // The footer takes the position after the last card, so with 3 cards a footer tap reaches
        // the listener as position 3; the listener has to compare position with the card count to
        // tell the two apart.
        lv_bankcard.addFooterView(layout_newBankcard);

        adapter = new BankcardChooseListAdapter(context, R.layout.item_bankcard);
        lv_bankcard.setAdapter(adapter);
        adapter.setData(data);

        // The caller's listener gets every row tap, footer included; the popup does not dismiss
        // itself on these taps.
        lv_bankcard.setOnItemClickListener(onItemClickListener);
    }


}
