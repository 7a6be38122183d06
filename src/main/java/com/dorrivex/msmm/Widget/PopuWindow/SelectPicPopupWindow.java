package com.dorrivex.msmm.Widget.PopuWindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrivex.msmm.R;

/**
 * Full-screen chooser between taking a photo and picking one from the album, over a dimmed
 * backdrop.
 */
public class SelectPicPopupWindow extends PopupWindow {

    private TextView tv_bg, tv_takephoto, tv_fromalbum, tv_cancle;

    private View popuview;

    public SelectPicPopupWindow(Context context, View.OnClickListener itemOnClick) {
        //导入布局
        super(context);
        popuview = View.inflate(context, R.layout.view_update_head, null);
        //设置PopupWindow尺寸
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        //设置PopupWindow的View
        setContentView(popuview);
        //设置PopupWindow可获得焦点
        setFocusable(true);
        //设置SelectPicPopupWindow弹出窗体的动画效果
        setAnimationStyle(R.style.AnimPopu);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x50000000);
        setBackgroundDrawable(dw);

        tv_bg = (TextView) popuview.findViewById(R.id.tv_popubg);

        tv_takephoto = (TextView) popuview.findViewById(R.id.tv_takephoto);
        tv_fromalbum = (TextView) popuview.findViewById(R.id.tv_fromalbum);
        tv_cancle = (TextView) popuview.findViewById(R.id.btn_cancel);

        // Both the backdrop and the cancel button only dismiss the popup.
        tv_bg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        //设置按钮监听
        tv_takephoto.setOnClickListener(itemOnClick);
        // Take-photo and album share itemOnClick, which must tell them apart by view id
        // (tv_takephoto, tv_fromalbum), as every caller does. The popup does not dismiss itself
        // for these two buttons.
        tv_fromalbum.setOnClickListener(itemOnClick);
    }


}
