/*
 * Receives WeChat payment results, both at launch and through onNewIntent when the activity is
 * reused, and routes the user according to a stored payFrom value. On success it closes, opens the
 * bill screen, or reopens the pay screen with the order id and price held in PayActivity's static
 * fields. Failure and cancel show a toast and close.
 */
package com.dorrivex.msmm.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.dorrivex.msmm.Base.MyApplication;
import com.dorrivex.msmm.Helper.WXHelper;
import com.dorrivex.msmm.UI.Me.MyWallet.Bill.BillActivity;
import com.dorrivex.msmm.UI.newapp.ui.my.order.PayActivity;
import com.dorrivex.msmm.Utils.MyLog;
import com.dorrivex.msmm.Utils.MyToast;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends FragmentActivity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyLog.e("微信支付-onCreate---");
        Intent in = getIntent();
        WXHelper.WXAPI.handleIntent(in, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery, because onNewIntent does not
        // replace it on its own.
        setIntent(intent);
        WXHelper.WXAPI.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e("test", "onPayFinish, errCode = " + resp.errCode + resp.errStr + resp.openId + resp
                .transaction + resp.checkArgs());
        // Only type 5, the payment response, is handled; other types leave the activity open.
        switch (resp.getType()) {
            case 5: // 微信支付的回调

                if (resp.errCode == 0) {
                    // 根据payFrom的不同做相应的跳转
                    int payFrom = MyApplication.getValue("payFrom", 1);
                    // payFrom defaults to 1, so an unset value just closes this screen.
                    if (payFrom == 1) {
                        finish();
                    } else if (payFrom == 2) {// 付费成功
                        Intent intent = new Intent(this, BillActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP returns to an existing BillActivity in the task
                        // and clears the activities above it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } else if (payFrom == 3) {// 付费成功
                        Intent intent = new Intent(this, PayActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Order id and price are read from static fields on PayActivity, so they
                        // must be set before the payment starts.
                        int oid = PayActivity.oid;
                        intent.putExtra("oid", oid);
                        double price = PayActivity.price;
                        intent.putExtra("price", price);
                        intent.putExtra("payWay", "微信支付");
                        intent.putExtra("isPay", 0);
                        startActivity(intent);
                        finish();
                    }
                } else if (resp.errCode == -1) {
                    MyToast.showToast("支付失败", this);
                    finish();
                } else if (resp.errCode == -2) {
                    MyToast.showToast("支付取消", this);
                    finish();
                }

                break;
        }
    }
}
