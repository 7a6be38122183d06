/*
 * Tests the follow list and a member's homepage for a logged-in user. MyCenterActivity opens
 * MyAttationActiivty, which lists the followed members. Tapping a row starts a screen with that
 * member's id, and tapping a head opens UserCenterActivity for that member. There the follow
 * button alternates between follow and cancel, each with its own request. A guest tapping follow
 * sends no request.
 */
package com.dorrivex.msmm.UI.Me.MyActivity;

import android.content.Intent;
import android.widget.ListView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Me.MyCenterActivity;
import com.dorrivex.msmm.UI.Me.UserCenterActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FollowListTest extends AppTest {

    @Test
    public void followedMembersOpenTheirHomepageWhereIFollowThem() throws Exception {
        login("10086", 0);
        MyCenterActivity centre = open(MyCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyCenterActivity.class));
        click(centre, R.id.tv_attention);
        MyAttationActiivty follows = (MyAttationActiivty) follow(centre);
        List<String> shown = texts(follows);
        assertTrue(shown.toString(), shown.contains("我的关注") && shown.contains("剪刀手小王") && shown.contains("染发师阿美"));
        // The subtitle joins the role and the years of experience with two spaces.
        assertTrue(shown.contains("发型师  5年经验"));

        ListView list = (ListView) follows.findViewById(R.id.xListView);
        // The row at position 2 carries member id 20002 as an int extra, "order_memid".
        list.performItemClick(list.getChildAt(2), 2, 2);
        Intent row = shadowOf(follows).getNextStartedActivity();
        assertEquals(20002, row.getIntExtra("order_memid", 0));
        // Tapping the head in child 1 opens that member's homepage, and the profile request is for
        // member 20001.
        list.getChildAt(1).findViewById(R.id.civ_head).performClick();
        UserCenterActivity home = (UserCenterActivity) follow(follows);
        assertTrue(backend.last("App/Member/get_others_info").params.get("data").contains("20001"));
        assertTrue(texts(home).toString(), texts(home).contains("专注短发十年") && texts(home).contains("短发"));
        clickExpecting(home, R.id.iv_add, "关注成功");
        assertTrue(backend.last("App/Member/follow_other_member").params.get("data").contains("20001"));
        // reset clears the recorded requests. Without it, the first tap's follow request would
        // still be found, and the check after the second tap would fail.
        backend.reset();
        clickExpecting(home, R.id.iv_add, "取消成功");
        assertTrue(backend.last("App/Member/cancel_member_follow").params.get("data").contains("20001"));
        // The second tap cancels the follow and sends no new follow request.
        assertNull(backend.last("App/Member/follow_other_member"));
        clickExpecting(home, R.id.iv_msg, "暂未开放");
    }

    @Test
    public void aGuestCannotFollow() throws Exception {
        // No login here, so the homepage is opened as a guest with the member id in the intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserCenterActivity.class).putExtra("order_memid", 20001);
        UserCenterActivity home = open(UserCenterActivity.class, intent);
        click(home, R.id.iv_add);
        assertNull(backend.last("App/Member/follow_other_member"));
    }
}
