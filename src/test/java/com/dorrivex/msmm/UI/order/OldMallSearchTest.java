/*
 * Follows a search from the mall home. Typing 护发 and sending the IME search action start
 * OrderGoodsListActivity with that text, and its goods/list request carries the text as seach with
 * the default sort. The price tab sorts descending on the first tap and ascending on the second.
 * The sales tab sorts by buyer_nums and sends no sort field. A found row opens the details of
 * goods 24, and an empty first page shows a toast saying there is no more.
 */
package com.dorrivex.msmm.UI.order;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dorrivex.msmm.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J06.3: search the mall from its home and sort the goods found. */
public class OldMallSearchTest extends OldMallTest {

    @Test
    public void searchFromMallHomeListsGoodsAndPriceSortTurnsAround() throws Exception {
        OrderHomeActivity mall = openMall();
        // Waits for the home grid to fill before leaving the home screen.
        row((android.view.ViewGroup) mall.findViewById(R.id.gridview_h), "丝蛋白护发素");
        click(mall, R.id.tv_search);
        OrderEnterSearchActivity search = (OrderEnterSearchActivity) follow(mall);
        EditText box = (EditText) search.findViewById(R.id.et_search);
        box.setText("护发");
        // onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        OrderGoodsListActivity list = (OrderGoodsListActivity) follow(search);
        assertEquals("护发", list.getIntent().getStringExtra("text"));
        Map<String, String> sent = backend.last("api/goods/list").params;
        // The field is named seach in the request, and it is matched exactly as sent.
        assertEquals("护发", sent.get("seach"));
        assertEquals("default", sent.get("sort_key"));
        assertTrue(texts(row((android.view.ViewGroup) list.findViewById(R.id.yRecycleView), "护发精油")).contains("¥58.00"));

        click(list, R.id.rb_price);
        sent = backend.last("api/goods/list").params;
        assertEquals("price", sent.get("sort_key"));
        // The first tap on price sorts descending.
        assertEquals("desc", sent.get("sort"));
        click(list, R.id.rb_price);
        // A second tap on the same tab turns the order around to ascending.
        assertEquals("asc", backend.last("api/goods/list").params.get("sort"));
        click(list, R.id.rb_nums);
        sent = backend.last("api/goods/list").params;
        assertEquals("buyer_nums", sent.get("sort_key"));
        // Null means the request carries no sort field at all when ordering by buyer_nums.
        assertNull(sent.get("sort"));

        row((android.view.ViewGroup) list.findViewById(R.id.yRecycleView), "丝蛋白护发素").findViewById(R.id.ll).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderGoodsDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("24", next.getStringExtra("goodsId"));
    }

    @Test
    public void nothingFoundSaysThereIsNoMore() throws Exception {
        // Empty data on page 1 makes the list show the toast 没有更多数据~.
        backend.reply("api/goods/list", "{\"data\":[],\"pageInfo\":{\"current_page\":1}}");
        open(OrderGoodsListActivity.class, new Intent().putExtra("text", "不存在"));
        assertEquals("没有更多数据~", ShadowToast.getTextOfLatestToast());
    }
}
