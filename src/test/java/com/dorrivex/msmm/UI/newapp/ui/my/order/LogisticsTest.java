/*
 * Follows an order's logistics from the strip on its details page to the tracking screen. That
 * screen requests the trace for the order id, lists carrier, waybill number and steps, and copies
 * the waybill number to the clipboard. A reply with an empty step list shows the top block and
 * hides the bottom one.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.order;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.ShopTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LogisticsTest extends ShopTest {

    @Test
    public void theOrdersLogisticsStripShowsTheTraceToCopy() throws Exception {
        login("88", 10);
        OrderDetailsActivity details = open(OrderDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("oid", 3003).putExtra("type", -1));
        // The details page shows the latest trace line in its logistics strip before any tap.
        assertTrue(texts(details).contains("广州市 已签收前派送中"));
        click(details, R.id.ll_logistics);
        Intent next = shadowOf(details).getNextStartedActivity();
        // The strip starts the tracking screen with the order id as an int extra, and the screen
        // sends it on as a string.
        assertEquals(3003, next.getIntExtra("oid", 0));

        MyLogisticsActivity logistics = open(MyLogisticsActivity.class, next);
        assertEquals("3003", backend.last("logistics/get_data").params.get("oid"));
        assertTrue(texts(logistics).containsAll(List.of("物流信息", "顺丰速运", "SF1234567890123", "快件已发出")));
        // Copying shows a toast and puts exactly the waybill number on the system clipboard.
        clickExpecting(logistics, R.id.tv_copy, "复制成功");
        ClipboardManager clip = (ClipboardManager) logistics.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SF1234567890123", clip.getText().toString());
    }

    @Test
    public void noTraceYetShowsTheEmptyView() throws Exception {
        login("88", 10);
        // The trace has a carrier and a number but no steps.
        backend.reply("wholesale/api/app/logistics/get_data", "{\"status\":1,\"code\":200,\"message\":\"success\","
                + "\"data\":{\"logistics_name\":\"中通快递\",\"logistics_nu\":\"ZT7788\",\"logistics_data\":[]}}");
        MyLogisticsActivity logistics = open(MyLogisticsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyLogisticsActivity.class).putExtra("oid", 3004));
        // With no steps, the top block shows and the bottom block stays hidden.
        assertTrue(logistics.findViewById(R.id.llTop).isShown());
        assertTrue(!logistics.findViewById(R.id.llBottom).isShown());
    }
}
