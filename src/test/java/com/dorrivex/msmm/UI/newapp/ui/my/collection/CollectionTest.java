/*
 * Covers the favourites list reached from the 我的 tab. A row opens its goods page, and a row for
 * goods taken off sale only warns. In edit mode the ticked rows are removed in one request, and
 * the load-more footer asks for the next page. The row helper skips headers only, so row 0 is the
 * first goods row.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.collection;

import android.content.Intent;
import android.widget.ListView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.ui.MainActivity_newi;
import com.dorrivex.msmm.UI.newapp.ui.goods.OrderGoodsDetailsActivity;
import com.dorrivex.msmm.UI.newapp.ui.my.MyAreaTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J04.13: favourite goods: open one, remove ticked ones, page further. */
public class CollectionTest extends MyAreaTest {

    @Test
    public void favouritesOpenAndAreRemoved() throws Exception {
        login("10086", 0);
        MainActivity_newi main = myTab();
        click(main, R.id.ll_my_collection);
        MyCollectionActivity page = (MyCollectionActivity) follow(main);
        ListView list = page.findViewById(R.id.listview);
        assertEquals(3, list.getAdapter().getCount() - 2);  // header and footer around the rows
        assertTrue(texts(row(list, 1)).contains("花豆染膏 自然黑"));
        assertTrue(texts(row(list, 1)).contains("¥39.50"));

        // Tapping the body of row 0 starts the goods details page with that row's gid as a string
        // extra.
        row(list, 0).findViewById(R.id.ll_2).performClick();
        Intent goods = next(page);
        assertEquals(OrderGoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("1001", goods.getStringExtra("gid"));
        row(list, 2).findViewById(R.id.ll_2).performClick();
        // Row 2 is goods taken off sale, so the tap only shows a toast and starts nothing.
        assertEquals("商品已经下架，请删除！", ShadowToast.getTextOfLatestToast());

        click(page, R.id.tv_edit);
        assertTrue(texts(page).contains("完成"));
        // In edit mode, 删除 with no box ticked is refused with a toast.
        clickExpecting(page, R.id.tv_del, "请勾选商品");
        row(list, 2).findViewById(R.id.check_box).performClick();
        row(list, 0).findViewById(R.id.check_box).performClick();
        click(page, R.id.tv_del);
        // The ticked ids go out comma-joined in row order, not tick order: row 2 was ticked first,
        // yet 1001 leads.
        assertEquals("1001,1003", waitFor(() -> backend.last("goodsfavorite/remove")).params.get("goods_id"));
        waitFor(() -> "商品取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the reply the two removed rows leave the adapter, and the remaining goods become
        // row 0.
        assertEquals(1, list.getAdapter().getCount() - 2);
        assertTrue(texts(row(list, 0)).contains("花豆染膏 自然黑"));

        // 删除 again with nothing ticked: the ticked goods are gone, so no goods_id goes out
        backend.reset();
        click(page, R.id.tv_del);
        assertNull(waitFor(() -> backend.last("goodsfavorite/remove")).params.get("goods_id"));
        assertEquals(1, list.getAdapter().getCount() - 2);
    }

    @Test
    public void noFurtherPage() throws Exception {
        login("10086", 0);
        MyCollectionActivity page = open(MyCollectionActivity.class, new Intent());
        ListView list = page.findViewById(R.id.listview);
        backend.reply("wholesale/api/app/goodsfavorite/store", "{\"code\":200,\"data\":{\"items\":[]}}");
        // The last adapter position is the footer, and tapping it asks the store endpoint for page
        // 2, stubbed above as empty.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();  // 加载更多
        waitFor(() -> "没有更多数据~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", backend.last("goodsfavorite/store").params.get("page"));
        // An empty page adds no rows, so the three loaded on opening stay.
        assertEquals(3, list.getAdapter().getCount() - 2);
    }
}
