/*
 * Tests SearchContentActivity and SearchContentResultActivity for a logged-in user. On opening,
 * the search screen shows history and hot words and sends the suggestion request. A search action
 * with a key opens the result screen, which sends a secure page-1 search and lists results whose
 * rows open VideoPlayActivity. The second test covers refreshing the hot words and clearing the
 * history.
 */
package com.dorrivex.msmm.UI.Home.search;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.VideoPlayActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J13.8: the old course search with history, hot words and suggestions (nothing starts it). */
public class OldCourseSearchTest extends AppTest {

    @Test
    public void searchesFromTheBoxAndShowsResults() throws Exception {
        login("1024", 0);
        SearchContentActivity search = open(SearchContentActivity.class, new Intent());
        // History and hot words are on screen as soon as the activity opens, and the suggestion
        // request has been sent.
        assertTrue(texts(search).toString(), texts(search).containsAll(java.util.Arrays.asList("渐变剪发", "挑染", "烫发技巧")));
        assertTrue(backend.last("App/System/seach_key_imagine") != null);

        // A key made only of spaces starts no screen when the search action fires.
        search.auto_text.setText("  ");
        search.auto_text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(shadowOf(search).getNextStartedActivity());
        search.auto_text.setText("渐变");
        search.auto_text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The key travels to the result screen as the "search_key" extra.
        SearchContentResultActivity result = (SearchContentResultActivity) follow(search);
        assertEquals("渐变", result.getIntent().getStringExtra("search_key"));
        // The result screen's first request is page 1, carries the key in its data and is sent as
        // secure.
        assertTrue(backend.last("App/System/seach/p/1").params.get("data").contains("渐变"));
        assertTrue(backend.last("App/System/seach/p/1").secure);
        assertTrue(texts(result).toString(), texts(result).contains("渐变剪发教程"));

        ListView list = (ListView) result.findViewById(R.id.xListView);
        // Tapping position 2 of the result list opens the video whose id extra is "302".
        list.performItemClick(null, 2, 0);
        Intent play = shadowOf(result).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("302", play.getStringExtra("id"));
    }

    @Test
    public void hotWordsRefreshAndHistoryClears() throws Exception {
        login("1024", 0);
        SearchContentActivity search = open(SearchContentActivity.class, new Intent());
        // Refreshing replaces the hot-word set, so a new word appears and an old one is gone.
        click(search, R.id.tv_find_again);
        assertTrue(texts(search).contains("染发配方"));
        assertFalse(texts(search).contains("烫发技巧"));
        // Clearing history shows the success toast, and the history entry leaves the screen.
        clickExpecting(search, R.id.tv_clear, "清理成功");
        assertFalse(texts(search).contains("渐变剪发"));
    }
}
