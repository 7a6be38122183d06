/*
 * Tests the goods search page. Hot and history words each start the goods list with the word as
 * the text extra. Typed words are trimmed the same way, and blank input starts nothing. Clearing
 * the history asks for confirmation, calls the clear endpoint, then reloads the history from the
 * server.
 */
package com.dorrivex.msmm.UI.newapp.ui.search;

import android.content.Intent;
import android.widget.EditText;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.ShopTest;
import com.dorrivex.msmm.UI.newapp.ui.goods.OrderGoodsListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchGoodsTest extends ShopTest {

    @Test
    public void hotAndHistoryWordsAndTypedWordsSearch() throws Exception {
        SearchActivity search = open(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        // These words are the hot and history entries from the fake replies and must all be on
        // screen at once.
        assertTrue(texts(search).containsAll(List.of("洗发水", "染发膏", "吹风机", "剪刀", "冷烫水")));

        clickText(search.getWindow().getDecorView(), "染发膏");
        // getNextStartedActivity consumes the intent, so each later check sees only the newest
        // search.
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(OrderGoodsListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("染发膏", next.getStringExtra("text"));
        clickText(search.getWindow().getDecorView(), "冷烫水");
        assertEquals("冷烫水", shadowOf(search).getNextStartedActivity().getStringExtra("text"));

        EditText box = search.findViewById(R.id.et_search);
        // Leading and trailing spaces are dropped, so only 护发素 is sent.
        box.setText("  护发素 ");
        click(search, R.id.tv_title_right);
        assertEquals("护发素", shadowOf(search).getNextStartedActivity().getStringExtra("text"));
        // only spaces: nothing is searched
        box.setText("   ");
        // A box of only spaces counts as empty: a message is shown and no activity is started.
        clickExpecting(search, R.id.tv_title_right, "请输入要搜索的内容!");
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void clearingHistoryAsksThenReloadsIt() throws Exception {
        SearchActivity search = open(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        click(search, R.id.tv_del_history);
        assertTrue(dialogTexts().contains("确认删除全部历史记录？"));
        // The backend is reset before OK, so the asserts below see only requests made by the clear
        // and its reload. The reload returns an empty history.
        backend.reset();
        backend.reply("wholesale/api/app/search/usergoods", "{\"status\":1,\"code\":200,\"message\":\"success\",\"data\":[]}");
        dialogOk();
        assertNotNull(backend.last("search/clearusergoods"));
        assertEquals("删除成功！", toast());
        assertNotNull(backend.last("search/usergoods"));
        // The reloaded empty list must replace the old entries on screen.
        assertTrue(!texts(search).contains("剪刀"));
    }
}
