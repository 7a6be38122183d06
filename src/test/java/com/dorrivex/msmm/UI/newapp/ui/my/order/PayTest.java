/*
 * Covers PayActivity, opened with "oid" and "price" extras. Choosing a payment method rewrites the
 * pay button as the method name plus the amount, and pressing it with no method chosen is refused.
 * Credit-line payment posts order/credit_pay and shows a success dialog whose button leads to the
 * order list. Alipay and WeChat each post their own submit request. Backing out asks for
 * confirmation and then opens the order's details. A relaunch that carries "payWay" and "isPay"
 * shows the success dialog for the WeChat result.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.order;

import android.content.Intent;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.ShopTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayTest extends ShopTest {

    private static PayActivity openPay(int oid, double price) throws Exception {
        return open(PayActivity.class, new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("oid", oid).putExtra("price", price));
    }

    @Test
    public void creditLinePaysTheOrder() throws Exception {
        login("88", 10);
        PayActivity pay = openPay(3001, 445.0);
        // The price extra 445.0 is shown with two decimals as 应支付445.00元.
        assertTrue(texts(pay).contains("应支付445.00元"));
        // No payment method is selected when the screen opens.
        clickExpecting(pay, R.id.tv_pay, "请选择支付方式");

        click(pay, R.id.ll_xinyong_pay);
        assertEquals("信用额度支付445.00元", ((TextView) pay.findViewById(R.id.tv_pay)).getText().toString());
        click(pay, R.id.tv_pay);
        assertEquals("3001", backend.last("order/credit_pay").params.get("oid"));
        assertTrue(dialogTexts().containsAll(java.util.List.of("订单支付成功", "信用支付", "¥ 445.00")));
        // The success dialog's btn_cancel is what leaves for the order list. Settling lets the
        // click's work run before the started activity is read.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        settle();
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
        // The order list is opened with type 2.
        assertEquals(2, next.getIntExtra("type", -1));
    }

    @Test
    public void alipayAndWechatLeaveTheOrderUnpaid() throws Exception {
        login("88", 20);
        PayActivity pay = openPay(3002, 146.0);
        click(pay, R.id.ll_ali_pay);
        assertEquals("支付宝支付146.00元", ((TextView) pay.findViewById(R.id.tv_pay)).getText().toString());
        // the stand-in refuses the order, so that Alipay's SDK (which never pays here) is not left running
        backend.replyError("wholesale/api/app/alipay/submit", "{\"message\":\"支付宝暂不可用\"}");
        click(pay, R.id.tv_pay);
        assertEquals("3002", backend.last("alipay/submit").params.get("oid"));
        // The toast is waited for rather than read right away, because it appears only after the
        // failed submit reply has been handled.
        waitFor(() -> "支付宝暂不可用".equals(toast()));

        click(pay, R.id.ll_wx_pay);
        click(pay, R.id.tv_pay);
        assertEquals("3002", backend.last("wxpay/submit").params.get("oid"));
        // Submitting to WeChat starts no activity of the app's own.
        assertTrue(started(pay).isEmpty());

        // leaving asks first, then shows the unpaid order
        click(pay, R.id.img_titlebar_back_button);
        assertTrue(dialogTexts().contains("好货不等人，三思而后行~~~"));
        // Dismissing the leave prompt through btn_cancel opens the details of order 3002, which
        // stays unpaid.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        settle();
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3002, next.getIntExtra("oid", 0));
    }

    @Test
    public void wechatReturnKeepsTheOrderAndReportsItOnce() throws Exception {
        login("88", 10);
        // setup runs create, start and resume, so the first pay screen for order 3003 is fully
        // live before the second one is built.
        ActivityController<PayActivity> before = Robolectric.buildActivity(PayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("oid", 3003).putExtra("price", 60.0)).setup();
        // WeChat's answer opens the pay screen again (CLEAR_TOP), and the old one is destroyed after it
        ActivityController<PayActivity> paid = Robolectric.buildActivity(PayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("oid", 3003).putExtra("price", 60.0)
                        .putExtra("payWay", "微信支付").putExtra("isPay", 0)).setup();
        settle();
        assertTrue(dialogTexts().contains("订单支付成功"));
        // The count of shown dialogs is taken after the success dialog appears, so a repeat report
        // on resume would raise it.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Pausing and resuming must not show the success dialog a second time.
        paid.pause().resume();
        settle();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        // The earlier screen is destroyed only after the new one is up. The credit-line payment
        // below shows that the new screen still works afterwards.
        before.pause().stop().destroy();

        click(paid.get(), R.id.ll_xinyong_pay);
        click(paid.get(), R.id.tv_pay);
        assertEquals("3003", backend.last("order/credit_pay").params.get("oid"));
    }
}
