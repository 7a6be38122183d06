/*
 * Footmarks load grouped under date headers in an expandable list. Flat position 0 is the group
 * header and position 1 the first post. Liking the post sends a like request with its id and
 * raises its count to 13, and a second tap sends nothing. Clicking the post opens the topic with
 * id 301. Clicking the header opens MoreTopicActivity with type 1.
 */
package com.dorrivex.msmm.UI.Me.MyFootmark;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Community.MoreTopicActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FootmarkTest extends AppTest {

    @Test
    public void footmarksAreGroupedAndAPostIsLikedOnce() throws Exception {
        login("10086", 0);
        MyFootmarkActivity footmarks = open(MyFootmarkActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyFootmarkActivity.class));
        List<String> shown = texts(footmarks);
        assertTrue(shown.toString(), shown.contains("我的足迹") && shown.contains("12月15日")
                && shown.contains("今天的渐变油头") && shown.contains("银剪"));

        ExpandableListView list = (ExpandableListView) footmarks.findViewById(R.id.mExpandableListView);
        // Child 1 is the first post row, just under the group header at child 0.
        View first = list.getChildAt(1);
        first.findViewById(R.id.tv_like).performClick();
        settle();
        assertTrue(backend.last("App/Leavewords/leavelike_add").params.toString().contains("301"));
        // The row is looked up again after settle, so the count is read from the row as the list
        // shows it now.
        assertEquals("13", ((TextView) list.getChildAt(1).findViewById(R.id.tv_like)).getText().toString());
        // Clears recorded requests, so a null last() below proves the second tap sent no like.
        backend.reset();
        list.getChildAt(1).findViewById(R.id.tv_like).performClick();
        settle();
        assertNull("already liked", backend.last("App/Leavewords/leavelike_add"));

        // Passing the adapter's item id keeps the click the same as a real tap on that row.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        Intent topic = shadowOf(footmarks).getNextStartedActivity();
        assertEquals("301", topic.getStringExtra("id"));
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        Intent more = shadowOf(footmarks).getNextStartedActivity();
        assertEquals(MoreTopicActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(1, more.getIntExtra("type", 0));
    }
}
