/*
 * Starts WXPayEntryActivity with a WeChat Pay answer, command type 5, and checks where it leads.
 * The saved payFrom value chooses the route. With 3, a success returns to PayActivity with the
 * order id and price kept in its static fields; with 2, a success opens BillActivity. A failed
 * payment (-1) or a cancelled one (-2) only shows a toast and finishes, starting nothing.
 */
package com.dorrivex.msmm.wxapi;

import android.content.Intent;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.Base.MyApplication;
import com.dorrivex.msmm.UI.Me.MyWallet.Bill.BillActivity;
import com.dorrivex.msmm.UI.newapp.ui.my.order.PayActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J01.3: WeChat Pay ends and starts WXPayEntryActivity with its result. */
public class WeChatPayReturnTest extends AppTest {

    /**
     * In the tests below errCode 0 means paid, -1 failed and -2 cancelled.
     */
    private static WXPayEntryActivity payAnswer(int errCode) throws Exception {
        return open(WXPayEntryActivity.class, new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)
                .putExtra("_wxapi_command_type", 5).putExtra("_wxapi_baseresp_errcode", errCode));
    }

    @Test
    public void paidOrderGoesBackToPayScreenAndRechargeToTheBill() throws Exception {
        // what PayActivity keeps when it starts a WeChat payment of an order
        MyApplication.saveValue("payFrom", 3);
        // PayActivity's static oid and price are what the entry screen passes on: 12 and 99.5
        // here.
        PayActivity.oid = 12;
        PayActivity.price = 99.5;
        WXPayEntryActivity entry = payAnswer(0);
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(12, next.getIntExtra("oid", -1));
        assertEquals(99.5, next.getDoubleExtra("price", -1), 0);
        assertEquals("微信支付", next.getStringExtra("payWay"));
        // PayActivity is reopened with payWay 微信支付 and isPay 0.
        assertEquals(0, next.getIntExtra("isPay", -1));
        assertTrue(entry.isFinishing());

        MyApplication.saveValue("payFrom", 2);
        entry = payAnswer(0);
        // The only activity started is BillActivity.
        assertEquals(Collections.singletonList(BillActivity.class.getName()), started(entry));
    }

    @Test
    public void failedOrCancelledPaymentIsOnlyReported() throws Exception {
        MyApplication.saveValue("payFrom", 3);
        // payFrom is 3 as in the paid case, yet a failure starts nothing.
        WXPayEntryActivity entry = payAnswer(-1);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        assertTrue(started(entry).isEmpty());
        entry = payAnswer(-2);
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertTrue(started(entry).isEmpty());
    }
}
