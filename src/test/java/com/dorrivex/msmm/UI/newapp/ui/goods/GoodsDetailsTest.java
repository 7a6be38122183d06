/*
 * Exercises the goods details screen for a logged-in member and for a guest: favourites, the spec
 * popup, stock limits, adding to the cart, buying and the cart icon. openGoods starts
 * OrderGoodsDetailsActivity with the gid as a String extra, and the stub backend records each
 * request so the tests can read the parameters sent. The popup is reached through the private
 * mPopupWindow field, and its content view is searched for spec texts and buttons. Two tests
 * override goods/detail with inline JSON whose sku codes join spec values with a semicolon, such
 * as 自然棕;60g.
 */
package com.dorrivex.msmm.UI.newapp.ui.goods;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.ShopTest;
import com.dorrivex.msmm.UI.newapp.ui.login.LoginActivity_newi;
import com.dorrivex.msmm.UI.newapp.ui.my.order.OrderSubmitActivity;
import com.dorrivex.msmm.UI.newapp.ui.my.order.ShowInfoActicity;
import com.dorrivex.msmm.bean.GoodsBean_New;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GoodsDetailsTest extends ShopTest {

    private OrderGoodsDetailsActivity openGoods(String gid) throws Exception {
        return open(OrderGoodsDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderGoodsDetailsActivity.class).putExtra("gid", gid));
    }

    @Test
    public void chooseSpecFavouriteAddToCartAndBuy() throws Exception {
        login("88", 10);
        OrderGoodsDetailsActivity goods = openGoods("1001");
        // Prints the recorded requests and the shown texts to the test output.
        System.out.println("DEBUG " + backend.requests + " " + texts(goods));
        // The detail request carries the gid taken from the intent.
        assertEquals("1001", backend.last("goods/detail").params.get("gid"));
        assertTrue(texts(goods).containsAll(List.of("花豆修护洗发水", "126人下单", "商品详情", "规格参数")));

        click(goods, R.id.iv_shoucang);
        assertEquals("1001", backend.last("goodsfavorite/add").params.get("goods_id"));
        assertEquals("商品收藏成功", toast());
        // A second click on the same icon turns the favourite off and shows the cancel toast.
        clickExpecting(goods, R.id.iv_shoucang, "商品取消收藏成功");

        // no spec chosen yet: the spec popup opens and refuses to add
        click(goods, R.id.tv_addcar);
        // The popup is read by its private field name, so renaming mPopupWindow breaks these
        // tests.
        PopupWindow popup = field(goods, "mPopupWindow");
        assertTrue(popup.isShowing());
        View sheet = popup.getContentView();
        // The sheet has its own tv_addcar, separate from the page's button; with no spec chosen it
        // refuses with a toast.
        sheet.findViewById(R.id.tv_addcar).performClick();
        assertEquals("请选择商品规格数量", toast());
        // 1000ml has 2 in stock
        clickText(sheet, "1000ml");
        assertTrue(texts(sheet).contains("库存2"));
        // Starting from quantity 1, the first click reaches 2, the stock of 1000ml, and the second
        // asks for 3 and gets the out-of-range toast, leaving the quantity at 2.
        sheet.findViewById(R.id.tv_add).performClick();
        sheet.findViewById(R.id.tv_add).performClick();
        assertEquals("数量超出范围~", toast());
        // Switching to 500ml keeps the quantity of 2, which is then sent with sku 7001.
        clickText(sheet, "500ml");
        sheet.findViewById(R.id.tv_addcar).performClick();
        settle();
        Map<String, String> sent = backend.last("goods/in_cart").params;
        assertEquals("7001", sent.get("sku_id"));
        assertEquals("2", sent.get("nums"));
        assertEquals("1001", sent.get("gid"));
        assertEquals("商品成功添加到购物车", toast());

        // Buying from the page uses the spec and quantity already chosen, sent as a serialized
        // list of GoodsBean_New with type 0.
        click(goods, R.id.tv_go_to_buy);
        Intent next = shadowOf(goods).getNextStartedActivity();
        assertEquals(OrderSubmitActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("type", -1));
        GoodsBean_New bought = ((ArrayList<GoodsBean_New>) next.getSerializableExtra("goods_List")).get(0);
        assertEquals(7001, bought.sku_id);
        assertEquals(2, bought.buy_nums);

        // The cart icon opens ShowInfoActicity.
        click(goods, R.id.iv_car);
        assertEquals(ShowInfoActicity.class.getName(), shadowOf(goods).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGuestIsSentToLogIn() throws Exception {
        // favorite true in the reply makes the first star click a remove, and a single sku with
        // one colour lets one tap complete the spec; no login is made, so the user is a guest.
        backend.reply("wholesale/api/app/goods/detail", "{\"status\":1,\"code\":200,\"message\":\"success\",\"data\":{\"favorite\":true,"
                + "\"goods\":{\"gid\":\"1002\",\"name\":\"植物染发膏\",\"stock\":5,\"price\":45,\"discount_price\":45,\"m_price\":59,"
                + "\"sku\":[{\"sku_id\":7002,\"code\":\"自然棕\",\"context\":\"自然棕\",\"stock\":5,\"price\":45,\"discount_price\":45}]},"
                + "\"sku_attr\":[{\"name\":\"颜色\",\"value\":[\"自然棕\"]}]}}");
        OrderGoodsDetailsActivity goods = openGoods("1002");
        assertTrue(texts(goods).contains("植物染发膏"));
        click(goods, R.id.iv_shoucang);
        assertEquals("1002", backend.last("goodsfavorite/remove").params.get("goods_id"));
        click(goods, R.id.tv_go_to_buy);
        View sheet = ((PopupWindow) field(goods, "mPopupWindow")).getContentView();
        clickText(sheet, "自然棕");
        // Buying from the sheet as a guest opens the login screen instead of the order screen.
        sheet.findViewById(R.id.tv_go_to_buy).performClick();
        settle();
        assertEquals(LoginActivity_newi.class.getName(), shadowOf(goods).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPairWithoutItsOwnSkuIsNotAddedAsTheLastOne() throws Exception {
        login("88", 10);
        // Two colours are offered but only one sku exists, 自然棕 with 60g.
        backend.reply("wholesale/api/app/goods/detail", "{\"status\":1,\"code\":200,\"message\":\"success\",\"data\":{\"favorite\":false,"
                + "\"goods\":{\"gid\":\"1003\",\"name\":\"植物染发膏\",\"stock\":5,\"price\":45,\"discount_price\":45,\"m_price\":59,"
                + "\"sku\":[{\"sku_id\":7003,\"code\":\"自然棕;60g\",\"context\":\"自然棕;60g\",\"stock\":5,\"price\":45,\"discount_price\":45}]},"
                + "\"sku_attr\":[{\"name\":\"颜色\",\"value\":[\"自然棕\",\"酒红\"]},{\"name\":\"规格\",\"value\":[\"60g\"]}]}}");
        OrderGoodsDetailsActivity goods = openGoods("1003");
        click(goods, R.id.tv_addcar);
        View sheet = ((PopupWindow) field(goods, "mPopupWindow")).getContentView();
        clickText(sheet, "自然棕");
        clickText(sheet, "60g");
        // 酒红 in 60g has no sku, so nothing may be added in place of 自然棕
        clickText(sheet, "酒红");
        sheet.findViewById(R.id.tv_addcar).performClick();
        settle();
        // The earlier 自然棕 choice must not be kept once 酒红 is picked, so the add is refused and no
        // in_cart request is recorded, last returning null.
        assertEquals("请选择商品规格数量", toast());
        assertEquals(null, backend.last("goods/in_cart"));
    }
}
