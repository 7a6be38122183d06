/*
 * Payment screen for the VideoDetailBean passed in the intent; it shows the price and agreement
 * text and routes both payment buttons through one check. The first tap on either button opens the
 * agreement dialog. Once that dialog has been answered, the next tap opens OrdersDetailActivity
 * with the same bean and closes this screen. Leaving through the title-bar arrow or the back key
 * always asks for confirmation first.
 */
package com.dorrivex.msmm.UI.Course;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Listener.OnOkDialogListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Widget.Dialog.PayAgreeDialogFragment;
import com.dorrivex.msmm.Widget.Dialog.PayTipsDialogFragment;
import com.dorrivex.msmm.bean.VideoDetailBean;

public class OrdersPayActivity extends MyTitleBaseActivity implements View.OnClickListener{

    @ViewInject(R.id.tv_confirm)
    private TextView tv_confirm;

    @ViewInject(R.id.tv_pay_num)
    private TextView tv_pay_num;

    @ViewInject(R.id.tv_wxpay)
    private TextView tv_wxpay;

    @ViewInject(R.id.tv_alipay)
    private TextView tv_alipay;

    private VideoDetailBean videoDetailBean;

    /**
     * Set by any answer to the agreement dialog; it gates the move to the order detail screen.
     */
    private boolean isRead = false;

    @Override
    protected int getContentView() {
        return R.layout.activity_orders_pay;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("订单支付");
        videoDetailBean = (VideoDetailBean) getIntent().getSerializableExtra("videoDetailBean");

        initView();
        img_titlebar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    private void showExitDialog() {
        PayTipsDialogFragment.show(getSupportFragmentManager(), "",new OnOkDialogListener() {

            @Override
            public boolean onDialogClick(boolean isOK) {
                if (isOK) {
                    // Calls the base onBackPressed directly, because this class's override would
                    // only reopen the dialog.
                    OrdersPayActivity.super.onBackPressed();
                }
                return true;
            }
        });
    }

    private void initView() {
        // Two coloured spans in one TextView: grey lead-in text followed by the agreement title in
        // gold.
        tv_confirm.setText(Html.fromHtml("<font color=\"#999999\">"+"确认即表示同意"+"</font>"+"<font color=\"#DCB25F\">"+"《小花豆钱包用户协议》"+"</font>"));
        tv_pay_num.setText("¥"+videoDetailBean.video_info.cost_type);

        tv_wxpay.setOnClickListener(this);
        tv_alipay.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Both payment options take the same path, and neither starts a payment here.
            case R.id.tv_wxpay:
            case R.id.tv_alipay:
                if(isRead){
                    Intent intent = new Intent(OrdersPayActivity.this,OrdersDetailActivity.class);
                    intent.putExtra("videoDetailBean",videoDetailBean);
                    startActivity(intent);
                    finish();
                }else{
                    PayAgreeDialogFragment.show(OrdersPayActivity.this, new OnOkDialogListener() {
                        @Override
                        public boolean onDialogClick(boolean isOK) {
                            // Any answer, OK or not, marks the agreement as read.
                            isRead = true;
                            return isRead;
                        }
                    });
                }
                break;
        }
    }
}
