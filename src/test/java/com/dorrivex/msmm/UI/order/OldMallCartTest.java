/*
 * Tests the mall cart tab: ticking, quantity changes, deleting and emptying, and going to pay.
 * Counts are changed either with the plus button or through a number dialog, and each change is
 * sent to api/cart/edit_nums. Edit mode replaces the pay bar with delete. Delete confirms through
 * a DialogFragment before calling del_goods, or empty when all are ticked. Going to pay starts
 * OrderSubmitActivity with only the ticked goods and their total.
 */
package com.dorrivex.msmm.UI.order;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.bean.OrderCarGoodBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J06.5: edit the mall cart: tick, count, delete, empty, go to pay. */
public class OldMallCartTest extends OldMallTest {

    /**
     * The fragment list is walked from its end, so the newest DialogFragment's window is returned;
     * none at all fails the test.
     */
    private static View dialog(OrderHomeActivity mall) {
        List<Fragment> all = mall.getSupportFragmentManager().getFragments();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i) instanceof DialogFragment) return ((DialogFragment) all.get(i)).getDialog().getWindow().getDecorView();
        }
        throw new AssertionError("no dialog");
    }

    @Test
    public void tickCountAndGoToPay() throws Exception {
        OrderHomeActivity mall = openMall();
        View cart = tab(mall, R.id.rb_card);
        ViewGroup list = (ViewGroup) cart.findViewById(R.id.lv);
        // The lookup of a known row makes sure the cart has loaded before the screen texts are
        // read.
        row(list, "染发碗套装 黑 3件套");
        assertTrue(texts(cart).toString(), texts(cart).containsAll(java.util.Arrays.asList("丝蛋白护发素 500ml", "¥39.90", "去支付(0)")));
        // Nothing is ticked yet, so the bar reads 去支付(0) and pay is refused.
        clickExpecting(mall, R.id.tv_go_to_pay, "请选择要支付的产品");

        row(list, "丝蛋白护发素 500ml").findViewById(R.id.check_box).performClick();
        // Ticking the conditioner counts one product and totals ¥79.80, two at ¥39.90.
        assertTrue(texts(cart).containsAll(java.util.Arrays.asList("去支付(1)", "¥79.80")));
        row(list, "丝蛋白护发素 500ml").findViewById(R.id.tv_add).performClick();
        settle();
        assertEquals("241", backend.last("api/cart/edit_nums").params.get("sku_id"));
        // The plus button sends the new count, 3, for sku 241, and the total becomes 3 × 39.90 =
        // ¥119.70.
        assertEquals("3", backend.last("api/cart/edit_nums").params.get("nums"));
        assertTrue(texts(cart).contains("¥119.70"));

        row(list, "染发碗套装 黑 3件套").findViewById(R.id.tv_num).performClick();
        settle();
        ((EditText) dialog(mall).findViewById(R.id.et_num)).setText("5");
        // Tapping the count opens a number dialog; OK sends 5 for sku 251 without changing the
        // ticked total.
        dialog(mall).findViewById(R.id.btn_ok).performClick();
        settle();
        assertEquals("5", backend.last("api/cart/edit_nums").params.get("nums"));
        assertEquals("251", backend.last("api/cart/edit_nums").params.get("sku_id"));

        click(mall, R.id.tv_go_to_pay);
        Intent pay = shadowOf(mall).getNextStartedActivity();
        assertEquals(OrderSubmitActivity.class.getName(), pay.getComponent().getClassName());
        ArrayList<OrderCarGoodBean> goods = (ArrayList<OrderCarGoodBean>) pay.getSerializableExtra("goods_List");
        // Only the ticked conditioner, cart id 3, goes to payment at 119.7; the unticked kit with
        // count 5 is left out.
        assertEquals(1, goods.size());
        assertEquals(3, goods.get(0).cg_id);
        assertEquals(119.7, pay.getDoubleExtra("price", 0), 0.001);
    }

    @Test
    public void deleteTickedAndEmptyTheCart() throws Exception {
        OrderHomeActivity mall = openMall();
        View cart = tab(mall, R.id.rb_card);
        ViewGroup list = (ViewGroup) cart.findViewById(R.id.lv);
        row(list, "染发碗套装 黑 3件套");
        click(mall, R.id.tv_edit);
        // Edit mode shows 完成 and hides the pay bar.
        assertTrue(texts(cart).contains("完成"));
        assertFalse(texts(cart).contains("去支付(0)"));
        row(list, "染发碗套装 黑 3件套").findViewById(R.id.check_box).performClick();
        click(mall, R.id.tv_del);
        assertTrue(texts(dialog(mall)).contains("确定要删除这1种商品吗?"));
        dialog(mall).findViewById(R.id.btn_ok).performClick();
        settle();
        // The ticked kit's cart id is sent as a JSON list and the row disappears after the success
        // toast.
        assertEquals("[7]", backend.last("api/cart/del_goods").params.get("cg_ids"));
        assertEquals("删除商品成功", ShadowToast.getTextOfLatestToast());
        assertFalse(texts(cart).contains("染发碗套装 黑 3件套"));

        // With everything ticked, delete turns into emptying the cart behind a different question.
        click(mall, R.id.all_chekbox);
        click(mall, R.id.tv_del);
        assertTrue(texts(dialog(mall)).contains("確定要清空购物车吗？"));
        // A reply with successful false must give the failure toast.
        backend.reply("api/cart/empty", "{\"data\":{\"successful\":false}}");
        dialog(mall).findViewById(R.id.btn_ok).performClick();
        settle();
        assertEquals("清空购物车失败", ShadowToast.getTextOfLatestToast());
    }
}
