/*
 * Drives the buyer's order list and order details screens under Robolectric against a backend that
 * records each request by path and parameters and can be given a JSON reply per path. Each test
 * logs in, opens an activity from an Intent, acts on views by id or by their visible text, and
 * then checks the recorded request parameters, toasts, dialogs and the next activity started. The
 * static page helper is shared, and ShipTest also uses it to reach the visible order list of the
 * sales-order screen.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.order;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.ShopTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyOrdersTest extends ShopTest {

    /** The order list of the tab that is shown. */
    static View page(MyOrderActivity orders) {
        // Returns the root view of the first OrderFragment whose user-visible hint is set, which
        // is the page of the selected tab. It returns null when no such fragment is attached, so a
        // caller that calls a method on the result fails with a NullPointerException.
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderFragment && f.getUserVisibleHint()) return f.getView();
        }
        return null;
    }

    @Test
    public void ordersShowPerStatusAndAnUnpaidOneIsPaidOrCancelled() throws Exception {
        login("88", 10);
        MyOrderActivity orders = open(MyOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class));
        assertTrue(texts(orders).containsAll(List.of("我的订单", "全部", "待付款", "待发货", "待收货", "已完成")));
        View all = page(orders);
        // The All tab lists goods from several orders, and "¥435.00" is the total shown for the
        // unpaid one.
        assertTrue(texts(all).containsAll(List.of("待付款", "花豆修护洗发水", "专业美发剪刀 6寸", "冷烫水套装", "¥435.00")));

        clickText(all, "付款");
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), next.getComponent().getClassName());
        // The pay extras carry oid 3001 and a price of 445.0. That differs from the ¥435.00 in the
        // list, so the amount passed on to payment is not the displayed goods total.
        assertEquals(3001, next.getIntExtra("oid", 0));
        assertEquals(445.0, next.getDoubleExtra("price", 0), 0.001);

        clickText(all, "取消订单");
        assertTrue(dialogTexts().contains("确认取消该订单吗？"));
        // The recorded requests are cleared before confirming. Without that, the order/store check
        // below would also match the first page loaded when the screen opened, and it would pass
        // even if cancelling reloaded nothing.
        backend.reset();
        dialogOk();
        assertEquals("3001", backend.last("order/cancel").params.get("oid"));
        assertEquals("订单取消成功", toast());
        // After a successful cancel the list reloads from page 1.
        assertEquals("1", backend.last("order/store").params.get("page"));

        clickText(all, "专业美发剪刀 6寸");
        next = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        // Tapping a goods name opens the details of the order that holds it, here order 3003,
        // which is not the unpaid 3001.
        assertEquals(3003, next.getIntExtra("oid", 0));

        // the 待收货 tab asks for status 20; no further page
        ((TabLayout) orders.findViewById(R.id.tabLayout)).getTabAt(3).select();
        // Tab index 3 is the fourth tab, 待收货, in the order 全部, 待付款, 待发货, 待收货. Settling lets its
        // load run, so the status parameter 20 can be found among all recorded requests.
        settle();
        assertTrue(backend.requests.stream().anyMatch(r -> r.path.endsWith("order/store") && "20".equals(r.params.get("status"))));
        // From here on, order/store answers with an empty items array, so the next page loaded
        // holds nothing.
        backend.reply("wholesale/api/app/order/store", "{\"status\":1,\"code\":200,\"message\":\"success\",\"data\":{\"items\":[]}}");
        // mFooterView is the list's load-more footer. It is read by member name because it has no
        // id of its own, and clicking it asks for the next page.
        View footer = field(page(orders).findViewById(R.id.listview), "mFooterView");
        footer.performClick();
        settle();
        // The footer asks for page 2. Because that reply has no items, the list reports that there
        // is no more data.
        assertEquals("2", backend.last("order/store").params.get("page"));
        assertEquals("没有更多数据~", toast());
    }

    @Test
    public void detailsOfAnUnpaidOrderCancelIt() throws Exception {
        login("88", 10);
        // status_code 0 marks the order unpaid, which is why both 取消订单 and 付款 are expected.
        // goods_price 435 and should_pay_price 445 let the test check which amount is shown.
        backend.reply("wholesale/api/app/order/detail", "{\"status\":1,\"code\":200,\"message\":\"success\",\"data\":{\"oid\":3001,"
                + "\"number\":\"HD20261216001\",\"status\":\"待付款\",\"status_code\":0,\"goods_price\":435,\"should_pay_price\":445,"
                + "\"delivery\":{\"consignee\":\"李美发\",\"phone\":\"13800138000\",\"province\":\"广东省\",\"city\":\"广州市\",\"area\":\"越秀区\",\"address\":\"中山五路 18 号\"},"
                + "\"goods\":[{\"gid\":1001,\"goods_name\":\"花豆修护洗发水\",\"sku_context\":\"500ml\",\"sku_price\":68,\"buy_nums\":2}],\"price_info\":[]}}");
        OrderDetailsActivity details = open(OrderDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("oid", 3001).putExtra("type", -1));
        assertEquals("3001", backend.last("order/detail").params.get("oid"));
        // "¥ 445.00" comes from should_pay_price 445, not from goods_price 435, and the space
        // after ¥ differs from the list's format.
        assertTrue(texts(details).containsAll(List.of("订单详情", "待付款", "李美发", "HD20261216001", "¥ 445.00", "取消订单", "付款")));
        click(details, R.id.tv_order_cancel);
        dialogOk();
        assertEquals("3001", backend.last("order/cancel").params.get("oid"));
        assertEquals("订单取消成功", toast());
        click(details, R.id.tv_order_pay);
        assertEquals(PayActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        // Neither cancelling nor paying sends a goods-receipt request. null means no request to
        // that path was recorded.
        assertNull(backend.last("order/goods_receipt"));
    }
}
