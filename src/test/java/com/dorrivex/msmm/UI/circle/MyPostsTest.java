/*
 * Checks the post-list screen in two modes. In the first it is reached from the circle tab for the
 * logged-in member. In the second it is opened directly with type 1 and another member's id. The
 * second test shows that the id decides the title and the endpoint: 501 fetches through
 * get_member_card_list and never through my_card_list.
 */
package com.dorrivex.msmm.UI.circle;

import android.content.Intent;
import android.widget.ListView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.ui.MainActivity_newi;
import com.dorrivex.msmm.bean.CircleTopBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J08.9: my posts from the circle tab, and another member's posts. */
public class MyPostsTest extends AppTest {

    @Test
    public void myPostsOpenAPost() throws Exception {
        login("88", 0);
        MainActivity_newi main = open(MainActivity_newi.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity_newi.class));
        started(main);
        click(main, R.id.rb_circle);
        click(main, R.id.tv_my_card);
        MyCardActivity mine = (MyCardActivity) follow(main);
        assertTrue(texts(mine).contains("我的帖子"));
        assertTrue(texts(mine).contains("奶茶色配方分享"));
        ((ListView) mine.findViewById(R.id.listview)).performItemClick(null, 1, 1);
        Intent post = shadowOf(mine).getNextStartedActivity();
        assertEquals(CardDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(302, ((CircleTopBean) post.getSerializableExtra("circleTopBean")).card_info.card_id);
    }

    @Test
    public void anotherMembersPostsOnlyWithTheirId() throws Exception {
        // This test logs nobody in, so the other member's list is fetched from other_memid alone.
        MyCardActivity theirs = open(MyCardActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyCardActivity.class)
                .putExtra("type", 1).putExtra("other_memid", 501));
        assertTrue(texts(theirs).contains("他的帖子"));
        assertTrue(backend.last("App/Circle/get_member_card_list/p/1").params.get("data").contains("\"other_memid\":\"501\""));
        assertTrue(texts(theirs).contains("今天做的渐变油头"));
        // Null means the own-posts endpoint was not called for this screen, so only the member
        // list was fetched.
        assertNull(backend.last("App/Circle/my_card_list/p/1"));

        // other_memid 0 counts as no other member: the screen titles itself as the user's own
        // posts.
        MyCardActivity none = open(MyCardActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyCardActivity.class)
                .putExtra("type", 1).putExtra("other_memid", 0));
        assertTrue(texts(none).contains("我的帖子"));
    }
}
