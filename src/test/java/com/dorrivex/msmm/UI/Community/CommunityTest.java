/*
 * Hosts the community fragment in a bare FragmentActivity and walks its tabs, reaching each tab's
 * ExpandableListView through the ViewPager. Item clicks are checked against the Intents they
 * start, and the backend's recorded requests are checked for the style parameter. The test ends by
 * tapping report on the user's own topic, which must only show a toast.
 */
package com.dorrivex.msmm.UI.Community;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J08.12: the old community tab (nothing starts it: hosted as its shell would). */
public class CommunityTest extends AppTest {

    static FragmentActivity community() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist before settle lets its
        // requests complete.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CommunityFragment()).commitNow();
        settle();
        return host;
    }

    private static ExpandableListView list(FragmentActivity host, int tab) throws Exception {
        ViewPager pager = (ViewPager) host.findViewById(R.id.mViewPager);
        // Selecting the tab and settling first lets that page create its view and load its list
        // before the view is read.
        pager.setCurrentItem(tab);
        settle();
        View page = ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, tab)).getView();
        return (ExpandableListView) page.findViewById(R.id.mExpandableListView);
    }

    @Test
    public void browseByGroupStyleMineAndFootmarks() throws Exception {
        login("88", 0);
        FragmentActivity host = community();
        assertTrue(texts(host).toString(), texts(host).containsAll(Arrays.asList("社区中心", "推荐", "悬赏求助", "足迹",
                "推剪怎么保持线条干净？", "赏金 20花豆")));

        ExpandableListView index = list(host, 0);
        // Flat position 0 is the first group header, which is expected to open the more-topics
        // list for style 1.
        index.performItemClick(null, 0, 0); // the group's "more"
        Intent more = shadowOf(host).getNextStartedActivity();
        assertEquals(MoreTopicActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(1, more.getIntExtra("style", 0));
        MoreTopicActivity moreTopics = open(MoreTopicActivity.class, more);
        assertTrue(texts(moreTopics).toString(), texts(moreTopics).containsAll(Arrays.asList("更多", "推剪怎么保持线条干净？")));
        // The request body is JSON inside the data parameter, so the style is matched as a quoted
        // substring.
        assertTrue(backend.last("App/Leavewords/leavewords_list").params.get("data").contains("\"style\":\"1\""));

        index.performItemClick(null, 1, 0); // a topic
        Intent topic = shadowOf(host).getNextStartedActivity();
        assertEquals(TopicDetailsActivity.class.getName(), topic.getComponent().getClassName());
        // Flat position 1 is the first child row, whose topic ID travels as the id extra.
        assertEquals("401", topic.getStringExtra("id"));

        assertTrue(texts(list(host, 1)).contains("推剪怎么保持线条干净？"));
        assertTrue(backend.last("App/Leavewords/leavewords_stylelist").params.get("data").contains("\"style\":\"1\""));
        // Tabs are reached by pager index: 4 holds the user's own topics and 5 the footmarks.
        ExpandableListView mine = list(host, 4);
        assertTrue(texts(mine).contains("我的第一条话题"));
        assertTrue(texts(list(host, 5)).contains("今天的渐变油头"));

        // reporting one's own topic
        View row = mine.getExpandableListAdapter().getChildView(0, 0, false, null, mine);
        // The row is built straight from the adapter, so its report button can be tapped without
        // scrolling.
        row.findViewById(R.id.tv_report).performClick();
        assertEquals("不能举报自己哦！", ShadowToast.getTextOfLatestToast());
        // No start is recorded, so reporting one's own topic stops at the toast.
        assertTrue(shadowOf(host).getNextStartedActivity() == null);
    }
}
