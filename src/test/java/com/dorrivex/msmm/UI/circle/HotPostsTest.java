/*
 * Drives the main screen into the circle tab and moves its pager to the second page. There it
 * checks that the hot-posts fragment has requested and shown its list, and that a row click opens
 * a post's detail screen. The request and the list texts are checked before the click, so a
 * failure points at loading rather than at navigation.
 */
package com.dorrivex.msmm.UI.circle;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.circle.fragment.CircleFragment;
import com.dorrivex.msmm.UI.circle.fragment.CircleTopFragment;
import com.dorrivex.msmm.UI.newapp.ui.MainActivity_newi;
import com.dorrivex.msmm.bean.CircleTopBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J08.1: the circle tab's hot posts, opened from the main screen. */
public class HotPostsTest extends AppTest {

    @Test
    public void hotPostsListOpensAPost() throws Exception {
        MainActivity_newi main = open(MainActivity_newi.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity_newi.class));
        started(main);
        click(main, R.id.rb_circle);
        CircleFragment circle = (CircleFragment) shown(main, R.id.layout_container);
        ((android.support.v4.view.ViewPager) circle.getView().findViewById(R.id.viewPager)).setCurrentItem(1);
        // settle lets the page switch finish before the child fragments are searched; without it
        // the hot fragment may not be attached yet.
        settle();
        // The last CircleTopFragment among the children is kept; if none is attached, hot stays
        // null and the texts call below fails with a NullPointerException instead of an assertion
        // message.
        CircleTopFragment hot = null;
        for (Fragment f : circle.getChildFragmentManager().getFragments()) {
            if (f instanceof CircleTopFragment) hot = (CircleTopFragment) f;
        }
        assertNotNull(backend.last("App/Circle/card_list/p/1"));
        assertTrue(backend.last("App/Circle/card_list/p/1").params.get("data").contains("\"circle_id\":\"\""));
        assertTrue(texts(hot.getView()).toString(), texts(hot.getView()).contains("今天做的渐变油头"));

        ListView list = hot.getView().findViewById(R.id.listview);
        // With the header at position 0, position 2 is the second post, whose bean must carry card
        // id 302.
        list.performItemClick(null, 2, 0); // row 0 is the refresh header
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CardDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(302, ((CircleTopBean) next.getSerializableExtra("circleTopBean")).card_info.card_id);
    }
}
