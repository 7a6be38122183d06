/*
 * Lets the user buy a video described by the VideoDetailsEntity passed in the "item" extra. The
 * user picks a payment option in a radio group, and its id is kept in checkedId; the pay button
 * then dispatches on that id. Balance and huadou payments first ask for a password in a dialog,
 * then call the server and close the screen with result 1. WeChat payment requests a prepay id,
 * hands it to WXPayHelper and closes. Alipay fetches order data, builds a pay string, runs PayTask
 * on a background thread and reports the outcome through mHandler on the main thread.
 */
package com.dorrivex.msmm.UI.Course;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.AliPay.AliPayHepler;
import com.dorrivex.msmm.AliPay.PayResult;
import com.dorrivex.msmm.Base.MyApplication;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Helper.WXPayHelper;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Widget.Dialog.PayDialogFragment;
import com.dorrivex.msmm.entity.AliPayEntity;
import com.dorrivex.msmm.entity.VideoDetailsEntity;
import com.dorrivex.msmm.entity.WXPayEntity;

public class VideoPayActivity extends MyTitleBaseActivity implements RadioGroup.OnCheckedChangeListener,
        CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_cost)
    private TextView tv_cost;
    @ViewInject(R.id.rg_pay)
    private RadioGroup rg_pay;
    @ViewInject(R.id.cb_coupon)
    private CheckBox cb_coupon;
    @ViewInject(R.id.btn_pay)
    private Button btn_pay;

    /**
     * Set from the intent in initialize before initView reads it.
     */
    private VideoDetailsEntity item;

    /**
     * Id of the selected radio button. It is 0 until an option is checked, so onClick does nothing
     * before a choice is made.
     */
    private int checkedId;
    private String paypwd;
    private String name;
    /**
     * Only one of vid and lid is set, depending on is_live. The other stays null, and both are
     * passed to every payment request.
     */
    private String vid;
    private String lid;
    private String cost;
    /**
     * Amount sent to the server, taken as text from the raw cost field. cost holds the display
     * string shown in tv_cost and in the password dialog.
     */
    private String money = "0";
    private AliPayHepler aliPayHepler;


    @Override
    protected int getContentView() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("购买视频");
        item = (VideoDetailsEntity) getIntent().getSerializableExtra("item");
        initView();
    }

    private void initView() {
        // The listener is attached before the performClick below, so auto-selecting the fifth
        // option also records its id in checkedId.
        rg_pay.setOnCheckedChangeListener(this);
        cb_coupon.setOnCheckedChangeListener(this);// 优惠券
        btn_pay.setOnClickListener(this);
        if (item.is_live == 1) {// 直播视频
            name = item.activityName;
            lid = item.id;
        } else {
            name = item.title;
            vid = item.id;
        }
        cost = item.getCost();
        money = item.cost + "";

        tv_name.setText(name);
        tv_cost.setText(cost);
        if (item.cost_type == 1) {// 费用类型为1时，选中第五个支付选项并禁用所有选项
            rg_pay.getChildAt(4).performClick();
            for (int i = 0; i < rg_pay.getChildCount(); i++) {
                rg_pay.getChildAt(i).setEnabled(false);
            }
        } else {
            // Otherwise the fifth option stays visible but cannot be chosen.
            rg_pay.getChildAt(4).setEnabled(false);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        this.checkedId = checkedId;
    }


    private void aliPay() {

        // onSuccess uses aliPayHepler, which onClick creates just before calling this. The
        // server's BackUrl is set on it before the order string is built and passed to payStaue.
        HttpHepler.aliPay(this, vid, lid, money, 1, new OnObjectCallBackListener<AliPayEntity>(this) {
            @Override
            public void onSuccess(AliPayEntity data) {
                aliPayHepler.setResultUrl(data.BackUrl);
                String payInfo = aliPayHepler.paying(data.Title, data.ProductDescription, data.Money, data.TradeNO);
                payStaue(payInfo);
            }
        });
    }

    private void showPayDialog(final int checkedId) {

        // The password from the dialog is routed by the checkedId captured here, either to balance
        // or to huadou; any other id does nothing.
        PayDialogFragment.show(getSupportFragmentManager(), "支付", cost, new PayDialogFragment.OnGetPwdListener() {
            @Override
            public void onGetPwd(String pwd) {
                paypwd = pwd;
                if (checkedId == R.id.rb_balance) {
                    balancePay(pwd);
                } else if (checkedId == R.id.rb_huadou) {
                    huadouPay(pwd);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result for request code 1 is passed on as result 1 and the screen closes, whatever
        // resultCode was.
        if (requestCode == 1) {
            setResult(1);
            finish();
        }
    }

    /**
     * 余额支付
     *
     * @param pwd
     */
    private void balancePay(String pwd) {

        HttpHepler.balancePayVideo(this, money, vid, lid, pwd, new OnObjectCallBackListener<String>(this) {
            @Override
            public void onSuccess(String result) {
                gotoDetails();
            }
        });
    }

    /**
     * 微信支付
     */
    private void wxPay() {

        HttpHepler.wxPayVideo(this, money, vid, lid, new OnObjectCallBackListener<WXPayEntity>(this) {
            @Override
            public void onSuccess(WXPayEntity data) {
                // Stores payFrom = 1 in app storage before giving the prepay id to WXPayHelper.
                // Unlike the balance and huadou paths, this screen then finishes without setting
                // result 1.
                MyApplication.saveValue("payFrom", 1);
                WXPayHelper helper = new WXPayHelper(getActivity());
                helper.setPrepayId(data.prepay_id);
                finish();
            }
        });
    }

    /**
     * 花豆支付
     *
     * @param pwd
     */
    private void huadouPay(String pwd) {

        HttpHepler.huadouPayVideo(this, money, vid, lid, pwd, new OnObjectCallBackListener<String>(this) {
            @Override
            public void onSuccess(String result) {
                gotoDetails();
            }
        });
    }

    /**
     * Result 1 tells the caller the purchase went through. Balance and huadou payments arrive here
     * after the server accepts them.
     */
    private void gotoDetails() {
        setResult(1);
        finish();
    }

    // 支付宝支付回调
    private static final int SDK_PAY_FLAG = 1;

    private void payStaue(final String payInfo) {
        // 启动一个线程调用支付接口

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. Its
                // result string goes back through mHandler with what set to SDK_PAY_FLAG.
                PayTask alipay = new PayTask(getActivity());
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created on the main thread along with the activity's fields, so handleMessage runs there and
     * may update the UI and finish the activity.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息

                    // Only status 9000 counts as success: result 1 is set, the screen closes and a
                    // toast is shown. Status 8000 shows a pending toast and leaves the screen
                    // open, and every other status shows a failure toast.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        getActivity().setResult(1);
                        finish();
                        Toast.makeText(getApplication(), "支付成功", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(getApplication(), "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        Toast.makeText(getApplication(), "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking the coupon box only shows a toast; money is never changed.
        if (isChecked) {
            MyToast.s("优惠券功能暂未开放");
        }
    }

    @Override
    public void onClick(View v) {
        switch (checkedId) {
            case R.id.rb_balance:
                showPayDialog(checkedId);
                break;
            case R.id.rb_weixin:
                wxPay();
                break;
            case R.id.rb_zhifubao:
                // The helper is created here, before aliPay, because aliPay's success callback
                // depends on it.
                aliPayHepler = new AliPayHepler();
                aliPay();
                break;
            case R.id.rb_huadou:
                showPayDialog(checkedId);
                break;

            default:
                break;
        }
    }


}
