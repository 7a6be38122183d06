/*
 * Checks two ways of confirming an order as received. A shopper (identity 10) taps 确认收货 in the
 * order list and confirms a dialog. A distributor (identity 20) taps it in the order details and
 * scans goods codes, and the codes are sent as a JSON array.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.order;

import android.app.Activity;
import android.content.Intent;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.ShopTest;
import com.zbar.lib.CaptureActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ConfirmReceiptTest extends ShopTest {

    @Test
    public void aShopperConfirmsByTapAndAskedFirst() throws Exception {
        login("88", 10);
        MyOrderActivity orders = open(MyOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("type", 3));
        clickText(MyOrdersTest.page(orders), "确认收货");
        assertTrue(dialogTexts().contains("确认收货？"));
        // Only confirming the dialog sends goods_receipt for the order.
        dialogOk();
        assertEquals("3003", backend.last("order/goods_receipt").params.get("oid"));
        assertEquals("确认收货成功!", toast());
    }

    @Test
    public void aDistributorScansTheGoodsCodes() throws Exception {
        login("88", 20);
        OrderDetailsActivity details = open(OrderDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("oid", 3003).putExtra("type", 0));
        assertTrue(texts(details).contains("确认收货"));
        click(details, R.id.tv_order_pay);
        Intent scan = shadowOf(details).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // Feeds back a scan result as the scanner would, with the scanned text in the code extra.
        shadowOf(details).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("code", "HD7003-000017"));
        settle();
        // The single scanned code is sent wrapped in a JSON array.
        assertEquals("[\"HD7003-000017\"]", backend.last("order/scan_code_receipt").params.get("codes"));
        assertEquals("确认收货成功!", toast());
    }
}
