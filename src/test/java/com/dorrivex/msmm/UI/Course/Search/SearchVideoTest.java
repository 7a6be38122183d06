/*
 * Checks live search on the video search screen. Typing 烫发 sends a seek request with that title
 * and fills two results, with their prices and free labels shown. Tapping the second result opens
 * VideoActivity with id 302. Clearing the box empties the list and sends nothing.
 */
package com.dorrivex.msmm.UI.Course.Search;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.videolist.VideoDetailsActivity.VideoActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchVideoTest extends AppTest {

    @Test
    public void typingSearchesAndTapOpensTheVideo() throws Exception {
        SearchVideoActivity search = open(SearchVideoActivity.class, new Intent());
        assertTrue(texts(search).contains("视频搜索"));
        EditText box = (EditText) search.findViewById(R.id.edt_search);
        ListView list = (ListView) search.findViewById(R.id.mListView);
        box.setText("烫发");
        waitFor(() -> list.getAdapter().getCount() == 2);
        // The whole payload is compared, so any extra field in the seek request fails this check.
        assertEquals("{\"title\":\"烫发\"}", backend.last("Lesson/seek").params.get("data"));
        assertTrue(texts(search).contains("空气感烫发"));
        assertTrue(texts(search).contains("¥19.9"));
        assertTrue(texts(search).contains("限免"));

        // Position 1 is the second result, and the started intent must carry its id 302.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("302", next.getStringExtra("id"));

        // an empty box clears the list and sends nothing
        backend.reset();
        // The backend was reset just before, so a null seek lookup below can only mean that
        // clearing the box sent nothing.
        box.setText("");
        settle();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(null, backend.last("Lesson/seek"));
    }
}
