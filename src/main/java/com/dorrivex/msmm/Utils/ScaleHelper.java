package com.dorrivex.msmm.Utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * 按设计稿宽度(dp)等比缩放控件：布局里写的宽高按 屏幕宽度/设计稿宽度 放大或缩小
 */
public class ScaleHelper {

    private float scale;

    public ScaleHelper(Activity activity, float designWidth) {
        float screenWidthDp = activity.getResources().getDisplayMetrics().widthPixels
                / activity.getResources().getDisplayMetrics().density;
        scale = screenWidthDp / designWidth;
    }

    /**
     * 只缩放布局里写了具体数值的宽高(match_parent/wrap_content 不变)
     */
    public void scaleView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        if (params.width > 0) {
            params.width = (int) (params.width * scale);
        }
        if (params.height > 0) {
            params.height = (int) (params.height * scale);
        }
        view.setLayoutParams(params);
    }
}
