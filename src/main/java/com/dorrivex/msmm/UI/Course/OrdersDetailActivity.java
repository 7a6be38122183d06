/*
 * Shows an order summary for the VideoDetailBean in the "videoDetailBean" intent extra, as
 * OrdersPayActivity sends it, along with a support phone line.
 */
package com.dorrivex.msmm.UI.Course;

import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.bean.VideoDetailBean;

public class OrdersDetailActivity extends MyTitleBaseActivity{
    @ViewInject(R.id.iv_pic)
    private ImageView iv_pic;

    @ViewInject(R.id.iv_play)
    private ImageView iv_play;

    @ViewInject(R.id.iv_pay_state)
    private ImageView iv_pay_state;

    @ViewInject(R.id.tv_pay_state)
    private TextView tv_pay_state;

    @ViewInject(R.id.tv_name)
    private TextView tv_name;

    @ViewInject(R.id.tv_pay_num)
    private TextView tv_pay_num;

    @ViewInject(R.id.tv_order_num)
    private TextView tv_order_num;

    @ViewInject(R.id.tv_order_time)
    private TextView tv_order_time;

    @ViewInject(R.id.tv_tips)
    private TextView tv_tips;

    @ViewInject(R.id.tv_phone)
    private TextView tv_phone;

    @ViewInject(R.id.tv_go_pay)
    private TextView tv_go_pay;

    private VideoDetailBean videoDetailBean;

    @Override
    protected int getContentView() {
        return R.layout.activity_pay_detail;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("订单详情");
        // The extra must be present, because its video_info fields are read right away without a
        // null check.
        videoDetailBean = (VideoDetailBean) getIntent().getSerializableExtra("videoDetailBean");

        tv_name.setText(videoDetailBean.video_info.title);
        // The price label shows cost_type after the yuan sign and a space.
        tv_pay_num.setText("¥ "+videoDetailBean.video_info.cost_type);

        // Html.fromHtml renders the number in dark grey and the hours in lighter grey within one
        // TextView.
        tv_phone.setText(Html.fromHtml("<font color=\"#333333\">000-000000000</font><font color=\"#999999\">  (9:00 - 18:00)  </font>"));
    }

}
