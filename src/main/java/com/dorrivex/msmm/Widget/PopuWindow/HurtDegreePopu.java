/*
 * Small popup that shows up to three degree limits from the given list in three fixed text views,
 * each with a unit suffix. It only displays values and sets no click handling.
 */
package com.dorrivex.msmm.Widget.PopuWindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.entity.DegreeEntity;

import java.util.ArrayList;

public class HurtDegreePopu extends PopupWindow {

    private TextView mTextView1,mTextView2,mTextView3;

    public HurtDegreePopu(Context context, ArrayList<DegreeEntity> data) {

        //导入布局
        super(context);
        View popuView = View.inflate(context, R.layout.popu_hurtdegree, null);
        //设置PopupWindow尺寸
        setWidth(LayoutParams.WRAP_CONTENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        //设置PopupWindow的View
        setContentView(popuView);
        //设置PopupWindow可获得焦点
        setFocusable(true);
        //完全透明的背景
        ColorDrawable dw = new ColorDrawable(0xffffff);
        setBackgroundDrawable(dw);

        mTextView1 = (TextView) popuView.findViewById(R.id.mTextView1);
        mTextView2 = (TextView) popuView.findViewById(R.id.mTextView2);
        mTextView3 = (TextView) popuView.findViewById(R.id.mTextView3);

        // Each label is filled only when the list has that index: two entries fill the first two
        // labels and leave the third with its layout text, and entries after the third are
        // ignored.
        if(data.size() > 0){
            mTextView1.setText(data.get(0).limit + "度");
        }

        if(data.size() > 1){
            mTextView2.setText(data.get(1).limit + "度");
        }

        if(data.size() > 2){
            mTextView3.setText(data.get(2).limit + "度");
        }


    }
}
