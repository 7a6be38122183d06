/*
 * Renders each daily task with its name, silver reward and a finish button. Unfinished tasks
 * (finish == 0) get an enabled "立即完成" button. Its click builds an Intent from the task type and
 * starts the matching screen from the adapter's context. Finished tasks get a disabled "已完成"
 * button with its listener cleared. Type 4 casts the context to Activity to finish it, so the
 * adapter must be created with an Activity.
 */
package com.dorrivex.msmm.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.Sign.SignActivity;
import com.dorrivex.msmm.UI.Course.videolist.VideoListActivity;
import com.dorrivex.msmm.UI.Find.InviteActivity;
import com.dorrivex.msmm.UI.Find.shop.ProductList.ProductListActivity;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.entity.DailyTaskEntity;

public class DailyTaskListAdapter extends MyBaseAdapter<DailyTaskEntity> {

    public DailyTaskListAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    public void bindData(ViewHolder vh, final DailyTaskEntity data, final int position) {
        final TextView tv_content = (TextView) vh.$(R.id.tv_content);
        final TextView tv_price = (TextView) vh.$(R.id.tv_price);
        final TextView tv_finish = (TextView) vh.$(R.id.tv_finish);
        tv_content.setText(data.name);
        tv_price.setText(data.getSilver());
        // Both branches set the text, the enabled state and the listener, so a recycled row never
        // keeps the button state of the task it showed before.
        if (data.finish == 0) {
            tv_finish.setText("立即完成");
            tv_finish.setEnabled(true);
            tv_finish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // The task type picks the destination and its extras. Unknown types fall back
                    // to the same invitation screen as type 1.
                    switch (data.type) {
                        case 1: // 分享
                            intent.setClass(getContext(), InviteActivity.class);
                            break;
                        case 2:// 抽奖
                            intent.setClass(getContext(), ProductListActivity.class);
                            intent.putExtra("title", "抽奖专区");
                            intent.putExtra("type", 6);
                            break;
                        case 3:// 学习视频
                            intent.setClass(getContext(), VideoListActivity.class);
                            intent.putExtra("title", "热门推荐");
                            intent.putExtra("hot", 0);
                            intent.putExtra("style", 1);
                            break;
                        // Type 4 launches nothing. It shows a toast and finishes the hosting
                        // Activity, and it returns before startActivity so the empty Intent is
                        // never started.
                        case 4:
                            MyToast.s("抽中奖品后方可兑换商品");
                            ((Activity) getContext()).finish();
                            return;
                        case 5:// 打卡签到
                            intent.setClass(getContext(), SignActivity.class);
                            break;
                        default:
                            intent.setClass(getContext(), InviteActivity.class);
                            break;
                    }
                    getContext().startActivity(intent);
                }
            });
        } else {
            tv_finish.setText("已完成");
            tv_finish.setEnabled(false);
            // Dropping the listener means the disabled button no longer holds a handler built for
            // a task that earlier used this recycled row.
            tv_finish.setOnClickListener(null);
        }

    }
}
