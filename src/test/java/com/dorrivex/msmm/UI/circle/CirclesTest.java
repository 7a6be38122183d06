/*
 * Opens MainActivity_newi, switches to the circle tab, checks the counts and top-user line, then
 * opens the "more" pages for followed circles, all circles and masters. The second test checks
 * that my-posts shows a login prompt for a visitor and opens MyCardActivity once logged in.
 * circleTab() builds a fresh main screen for each use.
 */
package com.dorrivex.msmm.UI.circle;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.ui.MainActivity_newi;
import com.dorrivex.msmm.bean.CircleBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J08.2: followed circles, all circles and top users on the circle tab, and their "more" pages. */
public class CirclesTest extends AppTest {

    private MainActivity_newi circleTab() throws Exception {
        MainActivity_newi main = open(MainActivity_newi.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity_newi.class));
        started(main);
        click(main, R.id.rb_circle);
        return main;
    }

    @Test
    public void circleTabShowsCountsTopUsersAndOpensMorePages() throws Exception {
        MainActivity_newi main = circleTab();
        List<String> shown = texts(main);
        // Counts are shown with spaces inside the brackets, for example "( 0 )" for my posts.
        assertTrue(shown.toString(), shown.contains("我的帖子( 0 )"));
        assertTrue(shown.contains("我的关注( 1 )"));
        assertTrue(shown.contains("全部圈子( 3 )"));
        assertTrue(shown.contains("发型师 8年经验 36条消息互动"));

        click(main, R.id.rl_notice_more);
        // The followed-circles page is an AllCircleActivity, and its title tells it apart from the
        // all-circles page.
        Activity followed = follow(main);
        assertEquals(AllCircleActivity.class, followed.getClass());
        assertTrue(texts(followed).contains("我的关注"));
        assertTrue(texts(followed).contains("剪发技术交流"));
        ((AdapterView<?>) followed.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        Intent circle = shadowOf(followed).getNextStartedActivity();
        assertEquals(CircleActivity.class.getName(), circle.getComponent().getClassName());
        // The followed list passes a MyFollowBean.CircleInfoBean under "circleInfoBean", while the
        // all-circles page passes an AllCircleBean.CircleInfoBean under "allCircleInfoBean".
        assertEquals(1, ((CircleBean.MyFollowBean.CircleInfoBean) circle.getSerializableExtra("circleInfoBean")).circle_id);

        click(main, R.id.rl_more_all);
        Activity all = follow(main);
        assertTrue(texts(all).containsAll(java.util.Arrays.asList("全部圈子", "染烫作品秀", "沙龙经营心得")));
        ((AdapterView<?>) all.findViewById(R.id.gridview)).performItemClick(null, 2, 0);
        circle = shadowOf(all).getNextStartedActivity();
        assertEquals(3, ((CircleBean.AllCircleBean.CircleInfoBean) circle.getSerializableExtra("allCircleInfoBean")).circle_id);

        click(main, R.id.rl_more_master);
        // The masters' "more" link is checked only by the class name of the started intent.
        assertEquals(MasterPersonActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myPostsNeedsALogin() throws Exception {
        MainActivity_newi main = circleTab();
        // As a visitor, tapping my posts shows the login prompt and starts nothing.
        click(main, R.id.tv_my_card);
        assertTrue(popupTexts().contains("您还没有登陆,是否要登陆?"));
        assertTrue(started(main).isEmpty());

        login("88", 0);
        // After login a fresh tab is built, because the earlier main screen was built before the
        // login.
        main = circleTab();
        click(main, R.id.tv_my_card);
        assertTrue(started(main).contains(MyCardActivity.class.getName()));
    }
}
