/*
 * Checks the course tab of the older main screen. The category grid fills with three entries, and
 * tapping one opens the filtered video list with that category's type id and name. The search box
 * starts a keyword search on the search action, but only when its text is not blank.
 */
package com.dorrivex.msmm.UI.Course;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.videolist.CourseVideoListNewActivity;
import com.dorrivex.msmm.UI.MainActivityOld;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CourseCategoriesTest extends AppTest {

    @Test
    public void oldCourseTabOpensACategoryOrASearch() throws Exception {
        MainActivityOld main = open(MainActivityOld.class, new Intent());
        started(main);
        click(main, R.id.rb_course);
        GridView grid = (GridView) main.findViewById(R.id.gv_course);
        waitFor(() -> grid.getAdapter().getCount() == 3);
        assertTrue(texts(main).contains("烫发"));

        // Grid position 1 is the second category, and its intent must carry type id 2 and the name
        // 烫发.
        grid.performItemClick(null, 1, 1);
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseVideoListNewActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("2", list.getStringExtra("type_id"));
        assertEquals("烫发", list.getStringExtra("type_name"));

        EditText key = (EditText) main.findViewById(R.id.edt_search);
        // A single space counts as blank, so the search action starts no activity.
        key.setText(" ");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(shadowOf(main).getNextStartedActivity());
        key.setText("油头");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals("油头", search.getStringExtra("video_key"));
        // Opening the list with the search intent must send page 1 of course_list with the key in
        // its payload, and show the key on screen.
        CourseVideoListNewActivity found = open(CourseVideoListNewActivity.class, search);
        assertTrue(backend.last("Lesson/course_list/p/1").params.get("data").contains("\"key\":\"油头\""));
        assertTrue(texts(found).contains("油头"));
    }
}
