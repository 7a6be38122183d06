/*
 * Tests the cart tab of the main screen against stubbed cart data: ticking rows, changing counts,
 * choosing a spec, checking out, adding to favourites and deleting. It also covers the refusals
 * the cart gives, and a typed count equal to the stock. Rows are reached through
 * ListView.getChildAt, which counts only laid-out children. The tall screen set on ShopTest keeps
 * every row laid out.
 */
package com.dorrivex.msmm.UI.newapp.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.ShopTest;
import com.dorrivex.msmm.UI.newapp.ui.my.order.OrderSubmitActivity;
import com.dorrivex.msmm.UI.newapp.ui.my.order.ShowInfoActicity;
import com.dorrivex.msmm.UI.newapp.widget.EditGoodsNumsDialogFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CartTest extends ShopTest {

    /**
     * Returns the view of the fragment the shop tab puts in layout_container. A visitor is sent to
     * log in instead, so every caller logs in first.
     */
    private View openCart(MainActivity_newi main) throws Exception {
        started(main);
        click(main, R.id.rb_shop);
        return shown(main, R.id.layout_container).getView();
    }

    /**
     * row is a child index of the list as laid out, not an adapter position, and the click is
     * settled before returning.
     */
    private static void tap(View page, int row, int id) throws Exception {
        ((ListView) page.findViewById(R.id.listview)).getChildAt(row).findViewById(id).performClick();
        settle();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void tickCountCheckOutFavouriteDeleteAndEmpty() throws Exception {
        login("88", 10);
        MainActivity_newi main = open(MainActivity_newi.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity_newi.class));
        View page = openCart(main);
        assertTrue(texts(page).containsAll(List.of("花豆官方自营", "花豆修护洗发水 500ml", "专业美发剪刀 6寸")));

        tap(page, 1, R.id.cb_goods);
        // Checkout counts the units of ticked rows: the first goods row holds two, so it reads
        // 结算(2), and one more unit makes it 结算(3).
        assertEquals("结算(2)", text(page, R.id.tv_go_to_pay));
        assertEquals("¥136.00", text(page, R.id.tv_total_price));
        tap(page, 1, R.id.tv_add);
        // The add button sends the cart goods id and the new total count, not the increment.
        assertEquals("5001", backend.last("cart/goods/change_nums").params.get("cgid"));
        assertEquals("3", backend.last("cart/goods/change_nums").params.get("nums"));
        assertEquals("结算(3)", text(page, R.id.tv_go_to_pay));
        tap(page, 4, R.id.cb_goods);
        assertEquals("¥503.00", text(page, R.id.tv_total_price));

        // the spec row opens the spec popup with the goods' spec groups; a choice shows in the row
        tap(page, 1, R.id.tv_size);
        assertEquals("1001", backend.last("goods/detail").params.get("gid"));
        // The spec popup is a private field of the cart fragment, read through ShopTest.field.
        View sheet = ((PopupWindow) field(dialog(main, CarFragment.class), "mPopupWindow")).getContentView();
        clickText(sheet, "1000ml");
        assertEquals("1000ml", ((TextView) ((ListView) page.findViewById(R.id.listview)).getChildAt(1).findViewById(R.id.tv_size)).getText().toString());

        page.findViewById(R.id.tv_go_to_pay).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderSubmitActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", -1));
        // Two rows are ticked, so the order screen gets a list of two goods, with type 1.
        assertEquals(2, ((ArrayList<?>) next.getSerializableExtra("goods_List")).size());

        page.findViewById(R.id.tv_edit).performClick();
        assertEquals("完成", text(page, R.id.tv_edit));
        page.findViewById(R.id.tv_shoucang).performClick();
        settle();
        // Favourites take goods ids joined by a comma, while deletion below takes cart goods ids
        // as a JSON array.
        assertEquals("1001,1003", backend.last("goodsfavorite/add").params.get("goods_id"));
        assertEquals("商品收藏成功", toast());
        page.findViewById(R.id.tv_del).performClick();
        settle();
        assertTrue(dialogTexts().contains("确定要删除这2种商品么？"));
        dialogOk();
        assertEquals("[\"5001\",\"5003\"]", backend.last("cart/goods/del").params.get("cgids"));
        assertEquals("删除商品成功", toast());

        // select all, then delete: the whole cart is emptied without asking
        page.findViewById(R.id.check_box).performClick();
        page.findViewById(R.id.tv_del).performClick();
        settle();
        assertTrue(backend.last("cart/goods/empty") != null);
        assertEquals("清空购物车成功", toast());
    }

    @Test
    public void cartChecksItsRules() throws Exception {
        login("88", 10);
        // This reply holds two goods: the first already at its stock of 3, the second with is_top
        // false, which checkout below refuses as no longer valid.
        backend.reply("wholesale/api/app/cart/index", "{\"status\":1,\"code\":200,\"message\":\"success\",\"data\":[{\"seller_name\":\"花豆官方自营\",\"goods\":["
                + "{\"cgid\":\"6001\",\"gid\":\"1002\",\"name\":\"植物染发膏\",\"buy_nums\":3,\"stock\":3,\"is_top\":true,\"discount_price\":32.5},"
                + "{\"cgid\":\"6002\",\"gid\":\"1009\",\"name\":\"下架发蜡\",\"buy_nums\":1,\"stock\":9,\"is_top\":false,\"discount_price\":20}]}]}");
        MainActivity_newi main = open(MainActivity_newi.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity_newi.class));
        View page = openCart(main);
        // Nothing is ticked yet, so checkout and delete are both refused with toasts.
        page.findViewById(R.id.tv_go_to_pay).performClick();
        assertEquals("请选择要支付的产品", toast());
        page.findViewById(R.id.tv_del).performClick();
        assertEquals("请选择商品", toast());
        // Count 3 against stock 3 cannot grow, so the add is refused.
        tap(page, 1, R.id.tv_add);
        assertEquals("库存不足", toast());
        tap(page, 2, R.id.cb_goods);
        page.findViewById(R.id.tv_go_to_pay).performClick();
        assertEquals("请移除失效的商品", toast());
        // None of the refusals started another screen.
        assertTrue(started(main).isEmpty());

        // the cart page that goods details open, with nothing in it
        backend.reply("wholesale/api/app/cart/index", "{\"status\":1,\"code\":200,\"message\":\"success\",\"data\":[]}");
        ShowInfoActicity cart = open(ShowInfoActicity.class, new Intent(RuntimeEnvironment.getApplication(), ShowInfoActicity.class).putExtra("type", 0));
        cart.findViewById(R.id.tv_del).performClick();
        assertEquals("购物车空空如也~", toast());
    }

    @Test
    public void typedCountEqualToTheStockIsTaken() throws Exception {
        login("88", 10);
        MainActivity_newi main = open(MainActivity_newi.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity_newi.class));
        View page = openCart(main);
        // the shampoo has 100 in stock: typing 100 takes all of it
        tap(page, 1, R.id.tv_num);
        View sheet = dialog(main, EditGoodsNumsDialogFragment.class).getView();
        ((EditText) sheet.findViewById(R.id.et_num)).setText("100");
        sheet.findViewById(R.id.btn_ok).performClick();
        settle();
        // A count equal to the stock is let through, while the earlier add from 3 to 4 against
        // stock 3 was refused.
        assertNotEquals("库存不足", toast());
        assertEquals("5001", backend.last("cart/goods/change_nums").params.get("cgid"));
        assertEquals("100", backend.last("cart/goods/change_nums").params.get("nums"));
        assertEquals("100", ((TextView) ((ListView) page.findViewById(R.id.listview)).getChildAt(1).findViewById(R.id.tv_num)).getText().toString());
    }
}
