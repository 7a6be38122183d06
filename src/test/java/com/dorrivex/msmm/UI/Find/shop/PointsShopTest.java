/*
 * Browses the points shop: the header points and draw banners, the goods grid, product details
 * with its two pick-up buttons, the tools and draw lists, and the exchange record. Product 61 is
 * refused for offline pick-up. A detail reply for product 63 with istake 1 turns the same button
 * into the not-yet-open toast. Each follow or getNextStartedActivity reads the launch of the click
 * just before it, so the launches are checked one at a time.
 */
package com.dorrivex.msmm.UI.Find.shop;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.entity.ProductEntity;
import com.dorrivex.msmm.UI.Find.shop.ExchangeProduct.ExchangeProductActivity;
import com.dorrivex.msmm.UI.Find.shop.LotteryDraw.LotteryDrawActivity;
import com.dorrivex.msmm.UI.Find.shop.ProductList.ProductDetailsActivity;
import com.dorrivex.msmm.UI.Find.shop.ProductList.ProductListActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J09.9: the points shop's header, categories, goods, details and the exchange record. */
public class PointsShopTest extends AppTest {

    @Test
    public void browseCategoriesGoodsAndRecord() throws Exception {
        ShopActivity shop = open(ShopActivity.class, new Intent());
        List<String> shown = texts(shop);
        assertTrue(shown.toString(), shown.contains("520") && shown.contains("一等奖抽奖") && shown.contains("三等奖抽奖"));

        GridView goods = (GridView) shop.findViewById(R.id.mGridView);
        // Position numColumns + 1 is row 1, column 1, assuming no header offsets the grid. With
        // two columns that is index 3.
        assertEquals("专业剪刀", ((ProductEntity) goods.getItemAtPosition(goods.getNumColumns() + 1)).name);
        goods.performItemClick(null, goods.getNumColumns() + 1, 0);
        Intent next = shadowOf(shop).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("62", next.getStringExtra("id"));

        // The first-prize draw banner opens the lottery screen for draw 71.
        click(shop, R.id.btn_draw1);
        next = shadowOf(shop).getNextStartedActivity();
        assertEquals(LotteryDrawActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("71", next.getStringExtra("id"));

        click(shop, R.id.tv_tools);
        ProductListActivity tools = (ProductListActivity) follow(shop);
        assertTrue(texts(tools).contains("美发工具"));
        // The tools category asks for goods_list with type "1".
        assertTrue(backend.last("App/Find/goods_list").params.get("data").contains("\"type\":\"1\""));
        assertTrue(texts(tools).contains("卷发棒"));
        ((GridView) tools.findViewById(R.id.mGridView)).performItemClick(null, 0, 0);
        ProductDetailsActivity details = (ProductDetailsActivity) follow(tools);
        assertTrue(backend.last("App/Find/goods_detail").params.get("data").contains("\"id\":\"61\""));
        // Product 61 refuses offline pick-up with a toast and launches nothing.
        clickExpecting(details, R.id.tv_offline, "该商品不支持线下自提");
        click(details, R.id.tv_online);
        next = shadowOf(details).getNextStartedActivity();
        assertEquals(ExchangeProductActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("61", next.getStringExtra("id"));

        // Queued before opening, so the new details page loads product 63 with istake 1.
        backend.reply("app/index.php/App/Find/goods_detail",
                "{\"status\":1,\"errorMsg\":\"\",\"data\":{\"id\":\"63\",\"detail_url\":\"http://www.app-host.example/app/goods/63.html\",\"istake\":1}}");
        ProductDetailsActivity pickUp = open(ProductDetailsActivity.class, new Intent().putExtra("id", "63"));
        clickExpecting(pickUp, R.id.tv_offline, "此功能暂未开放");

        // The shop instance is still open, and follow reads its next launch from this click.
        click(shop, R.id.tv_draw);
        ProductListActivity draws = (ProductListActivity) follow(shop);
        assertTrue(backend.last("App/Find/lottery_list") != null);
        assertTrue(texts(draws).contains("一等奖抽奖"));

        click(shop, R.id.layout_exchangeRecord);
        ExchangeRecordActivity record = (ExchangeRecordActivity) follow(shop);
        // The fixture's exchange record yields three rows, one of them the 300-point exchange.
        assertEquals(3, ((ListView) record.findViewById(R.id.mListView)).getAdapter().getCount());
        assertTrue(texts(record).toString(), texts(record).contains("兑换负离子吹风机") && texts(record).contains("-300"));
    }
}
