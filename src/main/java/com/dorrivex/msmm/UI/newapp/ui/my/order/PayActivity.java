/*
 * Lets the user pay one order by credit quota, Alipay or WeChat Pay, then sends them home or to an
 * order list. Launch extras fill the public static oid, isPay and price, which other code can read
 * and which onDestroy resets only for the current instance. initData asks the server which methods
 * are enabled and shows or hides their rows, and checkBox keeps at most one method ticked while
 * relabelling the pay button. The pay button dispatches to XYPay, to getAlipayInfo then aliPay, or
 * to WXPay. Credit and Alipay success open the success dialog through showDialog, as does a resume
 * with isPay at 0, and both back paths go through exit's confirmation dialog.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.lzy.okgo.OkGo;
import com.dorrivex.msmm.AliPay.PayResult;
import com.dorrivex.msmm.Base.MyApplication;
import com.dorrivex.msmm.Base.MyTitleBaseActivity_New;
import com.dorrivex.msmm.Helper.WXPayHelper;
import com.dorrivex.msmm.Listener.OnOkDialogListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.dialog.LoadingDialog;
import com.dorrivex.msmm.UI.newapp.dialog.PayBackDialogFragment;
import com.dorrivex.msmm.UI.newapp.dialog.PayDialogFragment;
import com.dorrivex.msmm.UI.newapp.ui.MainActivity_newi;
import com.dorrivex.msmm.UI.newapp.util.GsonUtil;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.bean.AliPayBean;
import com.dorrivex.msmm.bean.ErrorBean;
import com.dorrivex.msmm.bean.PayTypeBean;
import com.dorrivex.msmm.bean.SuccessBean;
import com.dorrivex.msmm.bean.WXPayBean;
import com.dorrivex.msmm.callback.OrderJsonCallback;
import com.dorrivex.msmm.callback.OrderResponse;
import com.dorrivex.msmm.entity.UserEntity;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class PayActivity extends MyTitleBaseActivity_New implements View.OnClickListener {
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_edu)
    TextView tvEdu;
    @BindView(R.id.check_box_xy)
    CheckBox checkBoxXy;
    @BindView(R.id.ll_xinyong_pay)
    LinearLayout llXinyongPay;
    @BindView(R.id.check_box_wx)
    CheckBox checkBoxWx;
    @BindView(R.id.ll_wx_pay)
    LinearLayout llWxPay;
    @BindView(R.id.check_box_ali)
    CheckBox checkBoxAli;
    @BindView(R.id.ll_ali_pay)
    LinearLayout llAliPay;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    private UserEntity user;
    /**
     * Static so code outside this activity can read or set the order id; it is -1 when the intent
     * lacks it and 0 after onDestroy.
     */
    public static int oid;
    /**
     * Checked on every resume, where 0 triggers the success dialog once; it starts from the isPay
     * extra, or -1 if that extra is absent.
     */
    public static int isPay;
    public static double price;
    /**
     * Holds the latest instance, compared in onDestroy so that destroying an older instance does
     * not clear statics a newer one has set.
     */
    private static PayActivity current;
    /**
     * Label passed to the success dialog; it starts from the payWay extra and is overwritten with
     * the method name when a payment goes through.
     */
    private String payWay;
    /**
     * Progress dialog for the WeChat and credit submissions, closed in both of their callbacks.
     */
    private Dialog loadingDialog;

    @Override
    protected int getContentView() {
        return R.layout.activity_pay_new;
    }

    @Override
    protected void initialize() {
        super.initialize();
        isNeedLoading = true;
        setTitle("订单支付");
        hideMenu_right();
        user = UserEntity.getInstance();
        Intent intent = getIntent();
        // Recorded so onDestroy can tell whether this instance still owns the static fields.
        current = this;
        oid = intent.getIntExtra("oid", -1);
        isPay = intent.getIntExtra("isPay", -1);
        // Missing extras give -1 for oid, isPay and price, and payWay may then be null.
        price = intent.getDoubleExtra("price", -1);
        payWay = intent.getStringExtra("payWay");
        // Views are filled before the method list arrives, so the three rows keep their layout
        // default until setPayWayShow runs.
        initView();
        initData();
    }

    private void initData() {
        // Fetches the enabled payment methods; the request is tagged with the class name so it can
        // be found or cancelled by that tag.
        OkGo.post("https://wholesale.example/wholesale/api/app/system/paylist")
                .tag(PayActivity.class.getSimpleName())
                .execute(new OrderJsonCallback<OrderResponse<ArrayList<PayTypeBean>>>(getContext()) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dialogLoading.cancelDialog();
                        // Only HTTP 500 bodies are parsed as an ErrorBean to show the server
                        // message, and other failures get only the base callback's handling. A
                        // body that can't be read or parsed is caught and just printed.
                        if (response != null && response.code() == 500) {
                            try {
                                ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                                MyToast.showToast(errorBean.message, PayActivity.this);

                            } catch (IOException | RuntimeException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(OrderResponse<ArrayList<PayTypeBean>> objectOrderResponse, Call call, Response response) {
                        dialogLoading.cancelDialog();
                        ArrayList<PayTypeBean> data = objectOrderResponse.data;
                        setPayWayShow(data);
                    }
                });
    }

    /**
     * Each entry has a key and a val; val "1" shows the matching row and any other val hides it.
     * Unknown keys are skipped, a method absent from the list keeps its current visibility, an
     * empty list changes nothing, and for a repeated key the last entry wins. Example: [pay_wx=1,
     * pay_ali=0] shows WeChat, hides Alipay and leaves the credit row as it was.
     */
    private void setPayWayShow(ArrayList<PayTypeBean> data) {
        for (int i = 0; i < data.size(); i++) {
            String key = data.get(i).key;
            if ("pay_wx".equals(key)) {
                if ("1".equals(data.get(i).val)){
                    llWxPay.setVisibility(View.VISIBLE);
                }else {
                    llWxPay.setVisibility(View.GONE);
                }
            } else if ("pay_ali".equals(key)) {
                if ("1".equals(data.get(i).val)){
                    llAliPay.setVisibility(View.VISIBLE);
                }else {
                    llAliPay.setVisibility(View.GONE);
                }
            } else if ("pay_edu".equals(key)) {
                if ("1".equals(data.get(i).val)){
                    llXinyongPay.setVisibility(View.VISIBLE);
                }else {
                    llXinyongPay.setVisibility(View.GONE);
                }
            }
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // A value of 0 means a payment finished. It is reset to -1 first so a later resume does
        // not reopen the dialog. The value may come from the intent extra or be set from outside,
        // since the field is public static.
        if (isPay == 0) {
            isPay = -1;
            showDialog();
        }
    }
    private void showDialog() {
        PayDialogFragment.show(getSupportFragmentManager(), "订单支付成功",payWay,PayActivity.price, new OnOkDialogListener() {
            @Override
            public boolean onDialogClick(boolean ok) {
                // When the listener gets true, it opens MainActivity_newi and leaves this activity
                // in place. When it gets false, it opens the order list and closes this screen.
                if (ok) {
                    Intent intent = new Intent();
                    intent.setClass(PayActivity.this, MainActivity_newi.class);
                    startActivity(intent);
                } else {
                    // Identity 20 gets the order list with jxType 0, and every other identity gets
                    // type 2. CLEAR_TOP reuses a MyOrderActivity already in the task by clearing
                    // the activities above it.
                    if (UserEntity.getInstance().identity == 20) {
                        Intent intent = new Intent(PayActivity.this, MyOrderActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("jxType", 0);
                        PayActivity.this.startActivity(intent);
                    } else {
                        Intent intent = new Intent(PayActivity.this, MyOrderActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("type", 2);
                        PayActivity.this.startActivity(intent);
                    }
                    onBackPressed();
                    finish();
                }
                return true;
            }
        });
    }

    private void initView() {
        // Prices show two decimals, so 12.5 becomes "12.50".
        tvPrice.setText(String.format("%.2f",price));
        tvPay.setText("应支付"+String.format("%.2f",price)+"元");
        llAliPay.setOnClickListener(this);
        llWxPay.setOnClickListener(this);
        llXinyongPay.setOnClickListener(this);
        tvPay.setOnClickListener(this);
        // Despite the method name, these calls install click listeners, so tapping a box acts like
        // tapping its row.
        setOnCheckedChangeListener(checkBoxWx);
        setOnCheckedChangeListener(checkBoxXy);
        setOnCheckedChangeListener(checkBoxAli);
        // Routes the title bar back image through onClick so it reaches exit() the same way the
        // back key does.
        img_titlebar_back.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b;
        // The back key is consumed by returning true and opens the leave-confirmation dialog
        // instead of closing; other keys get the default handling.
        if( keyCode == KeyEvent.KEYCODE_BACK ){
            exit();
            b = true;
        }else{
            b = super.onKeyDown( keyCode, event );
        }
        return b;
    }

    /**
     * A CheckBox toggles itself before its click listener runs, so tapping an already ticked box
     * unticks it and checkBox() then ticks it again. A method therefore can't be deselected by
     * tapping it.
     */
    private void setOnCheckedChangeListener(final CheckBox checkBox) {
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox(checkBox);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_titlebar_back_button:
                exit();
                break;
            case R.id.ll_xinyong_pay:
                checkBox(checkBoxXy);
                break;
            case R.id.ll_wx_pay:
                checkBox(checkBoxWx);
                break;
            case R.id.ll_ali_pay:
                checkBox(checkBoxAli);
                break;
            case R.id.tv_pay:
                // The checks run credit, then Alipay, then WeChat. checkBox leaves at most one box
                // ticked, and with none ticked the user is asked to choose.
                if (checkBoxXy.isChecked()){
                    XYPay();
                }else if (checkBoxAli.isChecked()){
                    getAlipayInfo();
                }else if (checkBoxWx.isChecked()){
                    WXPay();
                }else {
                    MyToast.showToast("请选择支付方式",this);
                }
                break;
        }
    }

    /**
     * Requests Alipay order info for oid and passes its orderStr to aliPay on success; unlike
     * WXPay and XYPay, no loading dialog is shown.
     */
    private void getAlipayInfo() {
        OkGo.post("https://wholesale.example/wholesale/api/app/alipay/submit")
                .tag(PayActivity.class.getSimpleName())
                .params("oid",oid)
                .execute(new OrderJsonCallback<OrderResponse<AliPayBean>>(getContext()) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Uses the same 500-only error handling as initData.
                        if (response != null && response.code() == 500) {
                            try {
                                ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                                MyToast.showToast(errorBean.message, getActivity());

                            } catch (IOException | RuntimeException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(OrderResponse<AliPayBean> objectOrderResponse, Call call, Response response) {
                        AliPayBean aliPayBean = objectOrderResponse.data;
                        aliPay(aliPayBean);
                    }
                });
    }

    /**
     * Tags messages from the Alipay worker thread so mHandler can recognise them.
     */
    private static final int SDK_PAY_FLAG = 1;

    private void aliPay(AliPayBean aliPayBean) {

        final String orderInfo = aliPayBean.orderStr;   // 订单信息

        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and its raw
        // result string returns through mHandler instead of touching views from here.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                String result = alipay.pay(orderInfo, true);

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
     * Built on the main thread with the no-argument constructor, so handleMessage runs on the main
     * thread and may show dialogs and toasts.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the SDK string, and only its resultStatus is used below;
                    // every status except the two checked ends in the failure toast.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Overwrites the intent's payWay so the success dialog names Alipay.
                        payWay = "支付宝支付";
                        showDialog();
                    } else {
                        // "8000"代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(getApplication(), "支付结果确认中",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplication(), "支付失败",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the current instance clears the statics. If a newer PayActivity has started, an
        // older one's destroy leaves its oid, isPay and price alone.
        if (current == this) {
            current = null;
            isPay = -1;
            oid = 0;
            price = 0;
        }
    }

    /**
     * Asks for confirmation before leaving. When the listener gets false, it opens
     * OrderDetailsActivity for this oid with type 0 and closes this screen; otherwise the user
     * stays on this screen.
     */
    private void exit() {
        PayBackDialogFragment.show(getSupportFragmentManager(), "好货不等人，三思而后行~~~", new OnOkDialogListener() {
            @Override
            public boolean onDialogClick(boolean ok) {
                if (!ok){
                    Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("oid", oid);
                    intent.putExtra("type", 0);
                    startActivity(intent);
                    onBackPressed();
                    finish();
                }
                return true;
            }
        });
    }

    /**
     * Submits oid for a WeChat prepay order behind a loading dialog that both callbacks close.
     */
    private void WXPay() {
        loadingDialog= LoadingDialog.createLoadingDialog(this, "提交中...");
        OkGo.post("https://wholesale.example/wholesale/api/app/wxpay/submit")
                .tag(PayActivity.class.getSimpleName())
                .params("oid",oid)
                .execute(new OrderJsonCallback<OrderResponse<WXPayBean>>(getContext()) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        LoadingDialog.closeDialog(loadingDialog);
                        if (response != null && response.code() == 500) {
                            try {
                                ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                                MyToast.showToast(errorBean.message, getActivity());

                            } catch (IOException | RuntimeException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(OrderResponse<WXPayBean> objectOrderResponse, Call call, Response response) {
                        LoadingDialog.closeDialog(loadingDialog);
                        // Set before the result check, so the label changes even when result is
                        // false.
                        payWay = "微信支付";
                        WXPayBean data = objectOrderResponse.data;
                        // Only when the server reports result true are the prepay fields handed to
                        // WXPayHelper, after saving payFrom as 3 for code that reads it later. A
                        // false result just closes the dialog.
                        if (data.result) {
                            WXPayBean.DataBean dataBean = data.data;
                            MyApplication.saveValue("payFrom", 3);
                            WXPayHelper wxPayHelper = new WXPayHelper(PayActivity.this);
                            wxPayHelper.setPrepayId(dataBean.appid, dataBean.partnerid, dataBean.prepayid, dataBean.packageX, dataBean.noncestr, dataBean.timestamp, dataBean.sign);
                        }
                    }
                });
    }

    /**
     * Pays oid from the credit quota; no SDK step is needed, so the success dialog opens straight
     * from the callback.
     */
    private void XYPay() {
        loadingDialog= LoadingDialog.createLoadingDialog(this, "提交中...");
        OkGo.post("https://wholesale.example/wholesale/api/app/order/credit_pay")
                .tag(PayActivity.class.getSimpleName())
                .params("oid",oid)
                .execute(new OrderJsonCallback<OrderResponse<SuccessBean>>(getContext()) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        LoadingDialog.closeDialog(loadingDialog);
                        if (response != null && response.code() == 500) {
                            try {
                                ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, response.body().string());
                                MyToast.showToast(errorBean.message, getActivity());

                            } catch (IOException | RuntimeException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(OrderResponse<SuccessBean> objectOrderResponse, Call call, Response response) {
                        LoadingDialog.closeDialog(loadingDialog);
                        payWay = "信用支付";
                        showDialog();
                    }
                });
    }
    /**
     * Clears all three boxes, then ticks the given one, which keeps the choice exclusive, and
     * relabels the pay button with the method and price. Any box other than credit or Alipay falls
     * to the WeChat label. Example: Alipay at price 8 gives the Alipay label followed by "8.00".
     */
    private void checkBox(CheckBox view) {
        checkBoxXy.setChecked(false);
        checkBoxAli.setChecked(false);
        checkBoxWx.setChecked(false);
        view.setChecked(true);
        if (view == checkBoxXy){
            tvPay.setText("信用额度支付" + String.format("%.2f",price) + "元");
        }else if(view == checkBoxAli){
            tvPay.setText("支付宝支付" + String.format("%.2f",price) + "元");
        }else {
            tvPay.setText("微信支付" + String.format("%.2f",price) + "元");
        }

    }
}
