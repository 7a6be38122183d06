/*
 * Binds one coupon row: the amount and its unit, the spending condition, the end date, a
 * background picked by set id, and a stamp for used or expired coupons.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.DateUtils;
import com.dorrivex.msmm.entity.CouponEntity;

public class CouponListAdapter extends MyBaseAdapter<CouponEntity> {

    public CouponListAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    public void bindData(ViewHolder vh, CouponEntity data, int position) {
        LinearLayout layout_bg=  vh.$(R.id.layout_bg);
        TextView tv_price=  vh.$(R.id.tv_price);
        TextView tv_yuan=  vh.$(R.id.tv_yuan);
        TextView tv_limit=  vh.$(R.id.tv_limit);
        TextView tv_date = vh.$(R.id.tv_date);
        ImageView  img = vh.$(R.id.img_type);
        tv_price.setText(data.vmoney);
        // Type 0 is counted in 花豆; every other type is shown in 元.
        if (data.type == 0) {
            tv_yuan.setText("花豆");
        } else {
            tv_yuan.setText("元");
        }
        // A condition of 0 means no minimum; for example, a condition of 100 shows "单笔满100可使用".
        if (data.condition == 0) {
            tv_limit.setText("无限制");
        }else
            tv_limit.setText("单笔满" + data.condition + "可使用");

        // endtime must hold a numeric string because it is parsed with Long.valueOf; a null
        // endtime clears the date text.
        if(data.endtime != null)
            tv_date.setText("有效期至:"+ DateUtils.getString2(Long.valueOf(data.endtime)));
        else
            tv_date.setText("");

        // Only set ids 1 to 3 choose a background; other values set none, so the row keeps its
        // current background.
        if (data.setid == 1) {
            layout_bg.setBackgroundResource(R.mipmap.youhuiquan1);
        } else if (data.setid == 2) {
            layout_bg.setBackgroundResource(R.mipmap.youhuiquan2);
        }else if (data.setid == 3) {
            layout_bg.setBackgroundResource(R.mipmap.youhuiquan3);
        }
        // use 0 hides the stamp, 1 shows the used stamp and 2 the expired stamp; other values
        // leave the stamp as it was.
        if(data.use == 0){
            img.setVisibility(View.GONE);
        }else if(data.use == 1){
            img.setVisibility(View.VISIBLE);

            img.setImageResource(R.mipmap.yishiyong);
        }else if(data.use == 2){
            img.setVisibility(View.VISIBLE);

            img.setImageResource(R.mipmap.yiguoqi);
        }

    }


}
