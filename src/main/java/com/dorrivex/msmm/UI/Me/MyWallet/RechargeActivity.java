/*
 * Handles both top-up and withdrawal, chosen by the boolean "topay" extra. The user picks a
 * payment method from a dialog, which sets payMode, then enters an amount. The next button
 * validates the input and either starts a top-up or hands the mode and amount to WithDrawActivity.
 * An Alipay top-up fetches order data from the server, builds the order string, runs the SDK's
 * blocking pay call on a worker thread and posts the result back through mHandler. A WeChat top-up
 * fetches a prepay id and passes it to WXPayHelper.
 */
package com.dorrivex.msmm.UI.Me.MyWallet;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.BankcardChooseListAdapter;
import com.dorrivex.msmm.AliPay.AliPayHepler;
import com.dorrivex.msmm.AliPay.PayResult;
import com.dorrivex.msmm.Base.MyApplication;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Helper.WXHelper;
import com.dorrivex.msmm.Helper.WXPayHelper;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Me.MyWallet.Bankcard.AddBankcard.AddBankcardActivity;
import com.dorrivex.msmm.UI.Me.MyWallet.Bill.BillActivity;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Widget.Dialog.SelectDialogFragment;
import com.dorrivex.msmm.Widget.PopuWindow.BankcardPopu;
import com.dorrivex.msmm.entity.AliPayEntity;
import com.dorrivex.msmm.entity.BankcardEntity;
import com.dorrivex.msmm.entity.WXPayEntity;

import java.util.ArrayList;

/**
 * 充值提现页
 */
public class RechargeActivity extends MyTitleBaseActivity implements View.OnClickListener {
    @ViewInject(R.id.layout_card)
    private LinearLayout layout_card;
    @ViewInject(R.id.tv_cardtype)
    private TextView tv_cardtype;
    @ViewInject(R.id.tv_card)
    private TextView tv_card;
    @ViewInject(R.id.btn_next)
    private Button btn_next;
    @ViewInject(R.id.tv_remark)
    private TextView tv_remark;
    @ViewInject(R.id.img_pay)
    private ImageView img_pay;
    @ViewInject(R.id.edt_money)
    private EditText edt_money;

    /**
     * Stays -1 until an option is chosen in the dialog, which is what the first check on the next
     * button tests. The value comes from the chosen item's type field, not its list position.
     */
    private int payMode = -1;//支付方式 1.支付宝 2.微信 3.银行卡
    private BankcardPopu popu;
    private String money;
    private boolean topay = false;
    /**
     * Indexed by the dialog position, so its order must match the options added in showPayMode:
     * position 0 is Alipay and position 1 is WeChat. An extra option without an icon here would
     * index past the end.
     */
    private int[] img_res = new int[]{R.mipmap.zhifubao, R.mipmap.weixinzhifu};
    private ArrayList<BankcardEntity> data;
    private AliPayHepler aliPayHepler;

    @Override
    protected int getContentView() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("充值");
        initView();
        aliPayHepler = new AliPayHepler();
    }


    private void initView() {
        layout_card.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        // A missing extra gives false, so the screen opens in withdraw mode unless the caller asks
        // for top-up.
        topay = getIntent().getBooleanExtra("topay", false);
        if (topay){
            setTitle("充值");
            edt_money.setHint("请输入金额");
        }else{
            setTitle("提现");
            edt_money.setHint("当前余额￥10000.00");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // Checks run in order: mode, then empty amount, then zero. Only an amount that
                // does not parse or parses to exactly zero is stopped here, e.g. ".", "0" or "0.00".
                if (payMode<0) {
                    MyToast.s("请选择支付方式");
                    return;
                }
                money = edt_money.getText().toString().trim();
                if (TextUtils.isEmpty(money)) {
                    MyToast.s("请输入充值金额");
                    return;
                }
                double value;
                try {
                    value = Double.valueOf(money);
                } catch (NumberFormatException e) {
                    MyToast.s("请输入充值金额");
                    return;
                }
                if (value==0) {
                    MyToast.s("充值金额必须大于0");
                    return;
                }
                // The later calls and the withdraw screen receive the raw trimmed text, not the
                // parsed value; for example, input " 05.5 " is sent as "05.5".
                if (topay){
                    switch (payMode) {
                        case 1:
                            aliPay();
                            break;
                        case 2:
                            // When this check returns false, nothing further happens on this
                            // press.
                            if (WXHelper.checkAppInstalled(this))
                                wxPay();
                            break;
                        case 3:
                            startActivity(new Intent(this,AddBankcardActivity.class));
                            break;
                    }
                }else{
                    // Withdrawal skips the payment branches below and forwards the mode as "type"
                    // with the amount string; WithDrawActivity reads "type" with a default of 1.
                    Intent intent = new Intent(this,WithDrawActivity.class);
                    intent.putExtra("type",payMode);
                    intent.putExtra("money",money);
                    startActivity(intent);
                }

                break;
            case R.id.layout_card:
                showPayMode();
                break;
        }
    }

    private void aliPay() {
        HttpHepler.aliPay(this, "", "", money, 3, new OnObjectCallBackListener<AliPayEntity>(this) {
            @Override
            public void onSuccess(AliPayEntity data) {
                // The callback URL is set on the helper before paying builds the order string from
                // the server's title, description, amount and trade number; that string then goes
                // to payStaue.
                aliPayHepler.setResultUrl(data.BackUrl);
                String payInfo = aliPayHepler.paying(data.Title, data.ProductDescription, data.Money, data.TradeNO);
                payStaue(payInfo);
            }
        });
    }

    private void showPayMode() {
        if (topay){
        }
        // The list is rebuilt each time the dialog opens and is kept in the field, because the
        // dialog callback looks up the chosen item by its position in it.
        data = new ArrayList<>();
        data.add(new BankcardEntity("支付宝",1));
        data.add(new BankcardEntity("微信",2));

        BankcardChooseListAdapter adapter = new BankcardChooseListAdapter(this, R.layout.item_bankcard);
        adapter.setData(data);
        SelectDialogFragment.show(getSupportFragmentManager(), adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                BankcardEntity item = data.get(which);
                payMode = item.type;
                tv_card.setText(item.bankname);
                img_pay.setImageResource(img_res[which]);
                tv_remark.setText("具体限额以第三方为准");
            }
        });
    }

    private void wxPay() {
        HttpHepler.wxPay(this, money, new OnObjectCallBackListener<WXPayEntity>(this) {
            @Override
            public void onSuccess(WXPayEntity data) {
                // Unlike the Alipay path, no payment result is handled in this class; this
                // callback only stores the value and passes the prepay id on.
                MyApplication.saveValue("payFrom", 2);
                WXPayHelper helper = new WXPayHelper(RechargeActivity.this.getActivity());
                helper.setPrepayId(data.prepay_id);
            }
        });
    }

    private static final int SDK_PAY_FLAG = 1;

    /**
     * The handler is created as a field while the activity is constructed, so it is bound to the
     * main thread and handleMessage runs there. This lets the pay result from the worker thread
     * start activities and show toasts.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the raw result string returned by PayTask.pay; it is wrapped in
                    // PayResult, and only its status is checked below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success the bill screen is started with FLAG_ACTIVITY_CLEAR_TOP, so
                        // if it is already in the task, the activities above it are closed. This
                        // screen then finishes.
                        Intent intent = new Intent(getActivity(), BillActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        Toast.makeText(getApplication(), "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // "8000"代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(getApplication(), "支付结果确认中",
                                    Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(getApplication(), "支付失败",
                                    Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void payStaue(final String payInfo) {
        // PayTask.pay blocks until the Alipay flow returns, so it runs off the main thread. Its
        // result goes into a message whose what is SDK_PAY_FLAG, the only code handleMessage acts
        // on.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(getActivity());
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
