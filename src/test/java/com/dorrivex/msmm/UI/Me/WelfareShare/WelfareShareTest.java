/*
 * Opens the welfare-share page for a logged-in member and checks that invited friends appear under
 * first-level and second-level headings. It also checks that the friend-list request carries the
 * member id, and that the title bar's right action opens the invite page.
 */
package com.dorrivex.msmm.UI.Me.WelfareShare;

import android.content.Intent;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.UI.Find.InviteActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertTrue;

public class WelfareShareTest extends AppTest {

    @Test
    public void invitedFriendsAreListedByLevelAndThePosterPageOpens() throws Exception {
        login("10086", 0);
        WelfareShareActivity share = open(WelfareShareActivity.class, new Intent(RuntimeEnvironment.getApplication(), WelfareShareActivity.class));
        List<String> shown = texts(share);
        assertTrue(shown.toString(), shown.contains("福利共享") && shown.contains("一级好友") && shown.contains("二级好友"));
        assertTrue(shown.toString(), shown.contains("剪刀手小王") && shown.contains("金剪"));
        // Only the params map's text is searched, so the id may sit in any parameter of the
        // friend-list request.
        assertTrue(backend.last("App/User/mifriend_list").params.toString().contains("10086"));

        // The right title-bar item is clicked directly through the activity's field, not through
        // an id lookup.
        share.tv_titlebar_right.performClick();
        InviteActivity invite = (InviteActivity) follow(share);
        // The invite page shows the title and the logged-in member's nickname.
        assertTrue(texts(invite).toString(), texts(invite).contains("邀请好友") && texts(invite).contains("托尼老师"));
    }
}
