/*
 * Checks the goods/store requests of OrderGoodsListActivity and its results grid, both when it is
 * opened from a category tag and when it is opened for a search text. Every sort tab click makes a
 * new request, and backend.last reads the parameters of the most recent one. The search test then
 * answers the next page with no items and triggers loading through an idle scroll state, expecting
 * page 2, a no-more-data toast and the first page still shown.
 */
package com.dorrivex.msmm.UI.newapp.ui.goods;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.ShopTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GoodsListTest extends ShopTest {

    @Test
    public void aCategoryTagListsGoodsThatSortAndOpen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderGoodsListActivity.class);
        // These are the same three int extras the catalogue sends when a child tag is clicked.
        intent.putExtra("cid", 1).putExtra("tag_id", 12).putExtra("tag_ids", 121);
        OrderGoodsListActivity list = open(OrderGoodsListActivity.class, intent);
        Map<String, String> sent = backend.last("goods/store").params;
        assertEquals("1", sent.get("cid"));
        // Both tag levels go out together in tags as a JSON array, parent first, and the default
        // sort is descending.
        assertEquals("[12,121]", sent.get("tags"));
        assertEquals("desc", sent.get("sort"));
        assertTrue(texts(list).containsAll(List.of("花豆修护洗发水 500ml", "植物染发膏 自然棕", "冷烫水套装", "126人下单")));

        // Price sorting starts descending and a second click on the same tab flips it to
        // ascending; rb_nums then sends sort_key time and goes back to descending.
        click(list, R.id.rb_price);
        assertEquals("price", backend.last("goods/store").params.get("sort_key"));
        assertEquals("desc", backend.last("goods/store").params.get("sort"));
        click(list, R.id.rb_price);
        assertEquals("asc", backend.last("goods/store").params.get("sort"));
        click(list, R.id.rb_nums);
        assertEquals("time", backend.last("goods/store").params.get("sort_key"));
        assertEquals("desc", backend.last("goods/store").params.get("sort"));
        click(list, R.id.rb_Integrate);
        // The integrated tab sends no sort_key, so the lookup returns null.
        assertNull(backend.last("goods/store").params.get("sort_key"));

        clickText(list.getWindow().getDecorView(), "冷烫水套装");
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderGoodsDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1005", next.getStringExtra("gid"));
    }

    @Test
    public void aSearchPagesUntilNoMoreData() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderGoodsListActivity.class).putExtra("text", "洗发水");
        OrderGoodsListActivity list = open(OrderGoodsListActivity.class, intent);
        // The text extra is sent as seach_keys.
        assertEquals("洗发水", backend.last("goods/store").params.get("seach_keys"));
        assertTrue(texts(list).contains("植物染发膏 自然棕"));

        // An empty items array for the next request means there is no further page.
        backend.reply("wholesale/api/app/goods/store", "{\"status\":1,\"code\":200,\"message\":\"success\",\"data\":{\"items\":[]}}");
        RecyclerView grid = list.findViewById(R.id.yRecycleView);
        // Calling onScrollStateChanged with the idle state directly runs the load-more check
        // without a real scroll.
        grid.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        settle();
        assertEquals("2", backend.last("goods/store").params.get("page"));
        assertEquals("没有更多数据~", toast());
        // The items from page 1 stay on screen after the empty page.
        assertTrue(texts(list).contains("植物染发膏 自然棕"));
    }
}
