/*
 * Drives the mall goods page for goods 25 and 24 through its spec picker popup. Adding with no
 * spec chosen is refused with a toast and sends nothing. A full choice sets the price and the
 * page's chosen-spec label, and the in_cart request carries the sku, the count and the goods id. A
 * refused add, where the reply has successful false, shows a failure toast. tapText finds choice
 * chips in the popup by their shown text.
 */
package com.dorrivex.msmm.UI.order;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrivex.msmm.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J06.4: a mall goods page, its spec picker and add-to-cart. */
public class OldMallGoodsTest extends OldMallTest {

    /**
     * Clicks the first touchable TextView under root whose text equals the given text exactly, and
     * returns it. If none matches, it fails the test and lists the texts shown, so a renamed chip
     * shows up in the message.
     */
    private static View tapText(View root, String text) {
        for (View v : root.getTouchables()) {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                v.performClick();
                return v;
            }
        }
        throw new AssertionError("no " + text + " in " + texts(root));
    }

    @Test
    public void pickSpecAndAddToCart() throws Exception {
        OrderGoodsDetailsActivity page = open(OrderGoodsDetailsActivity.class, new Intent().putExtra("goodsId", "25"));
        assertTrue(texts(page).toString(), texts(page).containsAll(java.util.Arrays.asList("染发碗套装", "¥18.00", "31人下单", "商品详情", "规格参数")));
        // The page asks for the cart count when it opens; the test only checks that this request
        // was made.
        assertTrue(backend.last("api/cart/count") != null);

        click(page, R.id.tv_addcar);
        // The picker is a PopupWindow, so it is found as the application's latest popup, not in
        // the activity's views. Its panel has its own tv_addcar, separate from the page's button
        // of the same id.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View panel = picker.getContentView();
        panel.findViewById(R.id.tv_addcar).performClick();
        assertEquals("请选择商品规格数量", ShadowToast.getTextOfLatestToast());
        // Null means the refused add sent no in_cart request at all.
        assertNull(backend.last("api/goods/in_cart"));

        tapText(panel, "白");
        tapText(panel, "3件套");
        // Choosing 白 and 3件套 moves the price from ¥18.00 to ¥19.00, and the page's tv_fit label
        // repeats both choices.
        assertEquals("¥19.00", ((TextView) panel.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("白 3件套", ((TextView) page.findViewById(R.id.tv_fit)).getText().toString());
        // One tap on tv_add is what makes nums arrive as 2 in the request below.
        panel.findViewById(R.id.tv_add).performClick();
        panel.findViewById(R.id.tv_addcar).performClick();
        // settle lets the request and its reply run before the sent params are read.
        settle();
        Map<String, String> sent = backend.last("api/goods/in_cart").params;
        // 252 is the sku that the 白 3件套 choice maps to; another choice would send another sku_id.
        assertEquals("252", sent.get("sku_id"));
        assertEquals("2", sent.get("nums"));
        assertEquals("25", sent.get("goods_id"));
        assertEquals("商品成功添加到购物车", ShadowToast.getTextOfLatestToast());

        click(page, R.id.iv_car);
        Intent cart = shadowOf(page).getNextStartedActivity();
        assertEquals(ShowInfoActicity.class.getName(), cart.getComponent().getClassName());
        // Type 0 opens the cart view of ShowInfoActicity; the submitted-orders tests open the same
        // screen with type 1.
        assertEquals(0, cart.getIntExtra("type", -1));
    }

    @Test
    public void aRefusedAddIsTold() throws Exception {
        OrderGoodsDetailsActivity page = open(OrderGoodsDetailsActivity.class, new Intent().putExtra("goodsId", "24"));
        assertTrue(texts(page).contains("丝蛋白护发素"));
        // This time the picker is opened from ll_chackfit instead of the add button, and a single
        // choice is enough for this goods.
        click(page, R.id.ll_chackfit);
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tapText(panel, "1000ml");
        // Here the price is read from the page's tv_price, not from the panel's.
        assertEquals("¥69.00", ((TextView) page.findViewById(R.id.tv_price)).getText().toString());
        // Overrides the in_cart reply so that the server reports the add as not successful.
        backend.reply("api/goods/in_cart", "{\"data\":{\"successful\":false}}");
        panel.findViewById(R.id.tv_addcar).performClick();
        settle();
        assertEquals("242", backend.last("api/goods/in_cart").params.get("sku_id"));
        assertEquals("商品添加购物车失败", ShadowToast.getTextOfLatestToast());
    }
}
