/*
 * Exercises OrderSubmitActivity, which gets its goods as an ArrayList of GoodsBean_New under
 * "goods_List" together with a "type" extra: 1 is used here for cart goods and 0 for buy-now.
 * Opening the screen sends order/confirm with the goods as JSON. The user may then pick another
 * address in CheckAddressActivity, whose result the test hands back by hand. Submitting sends
 * cart/submit for type 1 or goods/buy for type 0, then starts PayActivity with the new order's oid
 * and price.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.order;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.ShopTest;
import com.dorrivex.msmm.UI.newapp.ui.my.address.CheckAddressActivity;
import com.dorrivex.msmm.bean.GoodsBean_New;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderSubmitTest extends ShopTest {

    /**
     * Builds one goods line. The display name is derived from gid, so gid "1001" gives "商品1001".
     * cgid is the cart line id and is null for buy-now goods, which have no cart line.
     */
    private static GoodsBean_New goods(String cgid, String gid, int skuId, int nums) {
        GoodsBean_New g = new GoodsBean_New();
        g.cgid = cgid;
        g.gid = gid;
        g.sku_id = skuId;
        g.buy_nums = nums;
        g.name = "商品" + gid;
        return g;
    }

    private static OrderSubmitActivity openSubmit(int type, GoodsBean_New... list) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderSubmitActivity.class)
                .putExtra("goods_List", new ArrayList<>(java.util.Arrays.asList(list))).putExtra("type", type);
        return open(OrderSubmitActivity.class, intent);
    }

    @Test
    public void cartGoodsAreOrderedToTheChosenAddressAndPaid() throws Exception {
        login("88", 10);
        // Two cart lines, the first with 3 units of sku 7001 and the second with 1 unit of sku
        // 7003.
        OrderSubmitActivity submit = openSubmit(1, goods("5001", "1001", 7001, 3), goods("5003", "1003", 7003, 1));
        // buy_goods is the goods list serialised as a JSON string, so it is checked with substring
        // matches rather than by parsing.
        String asked = backend.last("order/confirm").params.get("buy_goods");
        assertTrue(asked, asked.contains("\"sku_id\":7001") && asked.contains("\"buy_nums\":3") && asked.contains("\"gid\":1003"));
        // Two lines are listed whose quantities add to 4 units, and the screen shows 共2件. The
        // ¥10.00 and ¥445.00 amounts and the address name 李美发 come from the confirm reply.
        assertTrue(texts(submit).toString(), texts(submit).containsAll(java.util.List.of("共2件", "¥10.00", "¥445.00", "李美发")));

        // another address from the address list
        click(submit, R.id.ll_dress);
        Activity pick = follow(submit);
        assertEquals(CheckAddressActivity.class, pick.getClass());
        // Position 1 is the second address in the list. Robolectric does not pass an activity's
        // result back to its caller, so the result intent is delivered to the submit screen
        // through receiveResult.
        shadowOf((ListView) pick.findViewById(R.id.listview)).performItemClick(1);
        Intent picked = shadowOf(pick).getResultIntent();
        shadowOf(submit).receiveResult(new Intent(submit, CheckAddressActivity.class), Activity.RESULT_OK, picked);
        assertTrue(texts(submit).contains("王店长"));

        ((EditText) submit.findViewById(R.id.et_remark)).setText("周末送货");
        click(submit, R.id.tv_submit);
        Map<String, String> sent = backend.last("cart/submit").params;
        // cgids is a JSON array of the cart line ids in list order. addr_id 32 belongs to the
        // address picked above, not the one first shown.
        assertEquals("[\"5001\",\"5003\"]", sent.get("cgids"));
        assertEquals("32", sent.get("addr_id"));
        assertEquals("周末送货", sent.get("remark"));
        Intent pay = shadowOf(submit).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(3001, pay.getIntExtra("oid", 0));
        assertEquals(445.0, pay.getDoubleExtra("price", 0), 0.001);
        // The submit screen finishes once payment has started, so going back does not return to a
        // form that was already sent.
        assertTrue(submit.isFinishing());
    }

    @Test
    public void buyNowNeedsAnAddress() throws Exception {
        login("88", 10);
        // An empty address list leaves the buy-now screen without a delivery address.
        backend.reply("wholesale/api/app/user/address/index", "{\"status\":1,\"code\":200,\"message\":\"success\",\"data\":[]}");
        OrderSubmitActivity submit = openSubmit(0, goods(null, "1001", 7004, 1));
        clickExpecting(submit, R.id.tv_submit, "请选择收货地址");
        // Because no address was chosen, the buy request was never sent.
        assertNull(backend.last("goods/buy"));

        // Clearing the backend also drops the empty-address reply, so the reopened screen gets the
        // default address with id 31.
        backend.reset();
        submit = openSubmit(0, goods(null, "1001", 7004, 1));
        click(submit, R.id.tv_submit);
        Map<String, String> sent = backend.last("goods/buy").params;
        assertEquals("1001", sent.get("goods_id"));
        assertEquals("7004", sent.get("sku_id"));
        assertEquals("31", sent.get("addr_id"));
        // The buy-now order comes back as 3002 and goes to payment the same way cart orders do.
        assertEquals(3002, shadowOf(submit).getNextStartedActivity().getIntExtra("oid", 0));
    }
}
