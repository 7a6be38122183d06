/*
 * Exercises the course centre screen. Its lists and grid fill from the backend, and a "you may
 * like" row opens the video player with that row's id. Banner pages open a video only when they
 * carry one. The course button opens the course video list. Loading more on an empty next page
 * keeps the two rows and shows the end-of-data message.
 */
package com.dorrivex.msmm.UI.Course;

import android.content.Intent;
import android.widget.ListView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.videolist.CourseVideoListNewActivity;
import com.dorrivex.msmm.bean.VideoBean;
import com.dorrivex.msmm.entity.HomeVideoEntity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CourseCentreTest extends AppTest {

    @Test
    public void sectionsFillAndOpenVideosAndTheCourseList() throws Exception {
        CourseActivity course = open(CourseActivity.class, new Intent());
        ListView likes = (ListView) course.findViewById(R.id.lv_like);
        // Waits until the like list holds two rows, then checks every section on screen.
        waitFor(() -> likes.getAdapter().getCount() == 2);
        assertTrue(texts(course).contains("课程中心"));
        assertTrue(texts(course).toString(), texts(course).contains("男士渐变油头修剪技巧"));
        ListView videos = (ListView) course.findViewById(R.id.lv);
        // Items are read straight from the adapters, so the bound beans are checked rather than
        // only the rendered text.
        assertEquals("剪发", ((VideoBean) videos.getAdapter().getItem(1)).type_name);
        assertEquals(2, ((android.widget.GridView) course.findViewById(R.id.gv)).getAdapter().getCount());
        assertEquals("编发入门", ((HomeVideoEntity.YouLikeBean) likes.getAdapter().getItem(1)).title);
        likes.performItemClick(null, 1, 1);
        Intent video = shadowOf(course).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("205", video.getStringExtra("id"));

        // banner: the first opens its video, the second (vid "0") does nothing
        android.view.ViewGroup banner = (android.view.ViewGroup) course.findViewById(R.id.banner);
        // The banner's pages are found by scanning its children for a ViewPager. If none is found,
        // pages stays null and the next assertion throws.
        android.support.v4.view.ViewPager pages = null;
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i) instanceof android.support.v4.view.ViewPager) pages = (android.support.v4.view.ViewPager) banner.getChildAt(i);
        }
        assertEquals(2, pages.getChildCount());
        pages.getChildAt(0).performClick();
        pages.getChildAt(1).performClick();
        // Both pages were clicked but only the first started an activity, so this intent carries
        // 201 and the queue is empty afterwards.
        Intent fromBanner = shadowOf(course).getNextStartedActivity();
        assertEquals("201", fromBanner.getStringExtra("id"));
        assertEquals(null, shadowOf(course).getNextStartedActivity());

        click(course, R.id.tv_course);
        // The course button must have started CourseVideoListNewActivity, as shown by the list of
        // started activity names.
        assertTrue(started(course).contains(CourseVideoListNewActivity.class.getName()));

        // the next page of "you may like" is empty
        course.onLoadMore();
        waitFor(() -> texts(course).contains("没有更多数据了"));
        // The empty page must leave the like list at its earlier count of two rows.
        assertEquals(2, likes.getAdapter().getCount());
    }
}
