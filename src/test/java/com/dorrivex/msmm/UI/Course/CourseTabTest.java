package com.dorrivex.msmm.UI.Course;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.videolist.VideoListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J07.3: the old course tab lists the recommended courses and its shortcuts open the filtered video list. */
public class CourseTabTest extends AppTest {

    private static ListView show(Fragment tab) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ListView list = (ListView) tab.getView().findViewById(R.id.lv);
        // banner header, two recommended rows, footer
        waitFor(() -> list.getAdapter().getCount() == 4);
        return list;
    }

    @Test
    public void recommendedListAndShortcuts() throws Exception {
        CourseFragment tab = new CourseFragment();
        ListView list = show(tab);
        assertTrue(texts(list).toString(), texts(list).containsAll(java.util.List.of("剪发精选", "男士渐变油头修剪", "入门剪发", "¥ 9.9")));

        tab.getView().findViewById(R.id.tv_jianfa).performClick();
        Intent next = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("剪发", next.getStringExtra("title"));
        assertEquals(1, next.getIntExtra("type", 0));

        // the list is kept: the earlier tab shows it again without asking the server
        backend.reset();
        show(new CourseFragmentOld());
        assertNull(backend.last("Lesson/recommend_index"));
    }
}
