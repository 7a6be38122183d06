/*
 * Walks from the circle tab's more-masters entry to the ranking screen and checks the weekly list
 * fetched from top_user_list. It opens a user's centre from that list, then switches the pager to
 * the masters page. There it checks the master_list data and the description dialog behind the
 * title bar's right menu. One ranking activity serves every step, so each check runs on the state
 * the step before left behind.
 */
package com.dorrivex.msmm.UI.circle;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Me.UserCenterActivity;
import com.dorrivex.msmm.UI.newapp.ui.MainActivity_newi;
import com.dorrivex.msmm.Widget.Dialog.CircleDesDialogFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J08.8: the master ranking and the week's most popular users. */
public class MastersTest extends AppTest {

    @Test
    public void weekBestAndMastersFromTheCircleTab() throws Exception {
        MainActivity_newi main = open(MainActivity_newi.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity_newi.class));
        started(main);
        click(main, R.id.rb_circle);
        click(main, R.id.rl_more_master);
        MasterPersonActivity ranking = (MasterPersonActivity) follow(main);
        assertTrue(texts(ranking).contains("达人榜"));
        assertNotNull(backend.last("App/Circle/top_user_list/p/1"));
        assertTrue(texts(ranking).toString(), texts(ranking).containsAll(Arrays.asList("小美", "染发师 5年经验 48条消息互动")));

        ListView week = (ListView) ranking.findViewById(R.id.listview);
        // Position 1 is the first user below the refresh header, expected to be member 502.
        week.performItemClick(null, 1, 1); // row 0 is the refresh header
        Intent user = shadowOf(ranking).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), user.getComponent().getClassName());
        // getIntExtra falls back to 0, so a missing order_memid fails here instead of passing
        // unnoticed.
        assertEquals(502, user.getIntExtra("order_memid", 0));

        ((ViewPager) ranking.findViewById(R.id.view_pager)).setCurrentItem(1);
        settle();
        assertNotNull(backend.last("App/Circle/master_list/p/1"));
        assertTrue(texts(ranking).containsAll(Arrays.asList("托尼老师", "成为圈主35天", "剪发技术交流")));

        click(ranking, R.id.img_titlebar_menu_right);
        assertNotNull(dialog(ranking, CircleDesDialogFragment.class));
    }
}
