/*
 * Tests VideoListActivity as opened from a category shortcut with a title and a numeric type. It
 * loads two videos into a grid through "Lesson/screen_list" with that type, and tapping the hot
 * menu sends a new screen_list request with hot set to 1.
 */
package com.dorrivex.msmm.UI.Course.videolist;

import android.content.Intent;
import android.widget.GridView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class VideoListTest extends AppTest {

    @Test
    public void aShortcutListsItsVideosAndTheHotMenuReloads() throws Exception {
        // as the old course tab's 剪发 shortcut starts it
        VideoListActivity list = open(VideoListActivity.class, new Intent().putExtra("title", "剪发").putExtra("type", 1));
        GridView grid = (GridView) list.findViewById(R.id.gv);
        waitFor(() -> grid.getAdapter().getCount() == 2);
        assertTrue(texts(list).contains("剪发"));
        assertTrue(texts(list).contains("男士渐变油头修剪"));
        assertTrue(texts(list).contains("入门剪发"));
        String sent = backend.last("Lesson/screen_list").params.get("data");
        // The int extra 1 is sent as the string "1".
        assertTrue(sent, sent.contains("\"type\":\"1\""));

        click(list, R.id.menu_hot);
        settle();
        assertTrue(backend.last("Lesson/screen_list").params.get("data").contains("\"hot\":\"1\""));
    }
}
