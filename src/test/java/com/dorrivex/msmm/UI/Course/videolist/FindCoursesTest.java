/*
 * Follows a search from the main screen to a course. The test taps the course tab in
 * MainActivity_newi and follows into CourseVideoListNewActivity. It then changes the popularity
 * menu, searches by keyword and opens a row. Each filter change is checked against the data of the
 * last "Lesson/course_list/p/1" request, so every change reloads from page 1, and an earlier
 * choice such as the sort order stays in the later requests.
 */
package com.dorrivex.msmm.UI.Course.videolist;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.VideoPlayActivity;
import com.dorrivex.msmm.UI.newapp.ui.MainActivity_newi;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FindCoursesTest extends AppTest {

    @Test
    public void filterByPopularityAndKeywordThenOpenACourse() throws Exception {
        MainActivity_newi main = open(MainActivity_newi.class, new Intent());
        started(main);
        click(main, R.id.tv_course);
        CourseVideoListNewActivity list = (CourseVideoListNewActivity) follow(main);
        ListView rows = (ListView) list.findViewById(R.id.list_view);
        waitFor(() -> texts(list).contains("男士渐变油头修剪技巧"));
        // The count text reports the three courses in the canned list reply.
        assertEquals("共找到3个相关课程", ((TextView) list.findViewById(R.id.tv_result)).getText().toString());
        assertEquals("全部", ((CheckBox) list.findViewById(R.id.menu_type)).getText().toString());

        // 热度 -> 最热
        ((CheckBox) list.findViewById(R.id.menu_hot)).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = (GridView) popup.getContentView().findViewById(R.id.mGridView);
        // Position 1 in the popup grid is the 最热 (most popular) choice. It must send order "seenum
        // desc" and relabel the menu.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        settle();
        assertTrue(backend.last("Lesson/course_list/p/1").params.get("data").contains("\"order\":\"seenum desc\""));
        assertEquals("最热", ((CheckBox) list.findViewById(R.id.menu_hot)).getText().toString());

        // an empty keyword sends nothing; a keyword searches
        EditText key = (EditText) list.findViewById(R.id.edt_search);
        // Clearing the recorded requests lets the next assertion tell whether the blank search
        // sent anything.
        backend.reset();
        // Text made only of spaces counts as empty, so pressing search sends no request.
        key.setText("  ");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals(null, backend.last("Lesson/course_list/p/1"));
        key.setText("烫发");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        String sent = backend.last("Lesson/course_list/p/1").params.get("data");
        // The sort order chosen earlier in the popup is carried into the keyword search.
        assertTrue(sent, sent.contains("\"key\":\"烫发\"") && sent.contains("seenum desc"));

        // The third row opens VideoPlayActivity with id 202 from the canned list.
        rows.performItemClick(null, 2, 2);
        Intent video = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("202", video.getStringExtra("id"));
    }
}
