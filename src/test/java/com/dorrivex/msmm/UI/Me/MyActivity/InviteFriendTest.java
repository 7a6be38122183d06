/*
 * Tests InviteFriendActivity and the screens it leads to for a logged-in user. The invite screen
 * shows the number of invited friends. Its button opens FriendListActivity when friends exist, and
 * a popup asking the user to invite when there are none. From the list, a friend's gift button
 * opens GiftAcitivity, whose form checks that every field is filled and that the phone number is
 * valid before it submits.
 */
package com.dorrivex.msmm.UI.Me.MyActivity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InviteFriendTest extends AppTest {

    /**
     * Logs in before opening. The second test stubs its reply before calling this, because the
     * friend count is read when the screen opens.
     */
    private static InviteFriendActivity openInvite() throws Exception {
        login("10086", 0);
        return open(InviteFriendActivity.class, new Intent(RuntimeEnvironment.getApplication(), InviteFriendActivity.class));
    }

    @Test
    public void invitedFriendsAreListedAndAJoinedOnesGiftIsClaimed() throws Exception {
        InviteFriendActivity invite = openInvite();
        List<String> shown = texts(invite);
        // The friend count is part of the button's text, "( 2 )" for two friends.
        assertTrue(shown.toString(), shown.contains("已邀请的好友( 2 )") && shown.contains("邀请好友注册\n好友入驻即送礼包"));
        invite.findViewById(R.id.btn_invitenum).performClick();
        FriendListActivity friends = (FriendListActivity) follow(invite);
        assertTrue(texts(friends).toString(), texts(friends).contains("剪刀手小王") && texts(friends).contains("领取1000大礼包"));

        ListView list = (ListView) friends.findViewById(R.id.xListView);
        // Skips the header rows so that the first friend's row is the one tapped.
        View row = list.getChildAt(list.getHeaderViewsCount());
        row.findViewById(R.id.btn_libao).performClick();
        GiftAcitivity gift = (GiftAcitivity) follow(friends);
        assertTrue(texts(gift).contains("1000元大礼包"));
        // Submitting with empty fields is refused before the phone is checked.
        clickExpecting(gift, R.id.btn_commit, "您填写的信息不完善,请完善信息后,再提交");
        ((EditText) gift.findViewById(R.id.et_name)).setText("王小剪");
        ((EditText) gift.findViewById(R.id.et_address)).setText("广州市天河路1号");
        ((EditText) gift.findViewById(R.id.et_phone)).setText("12345");
        // A phone of only five digits is refused, and an eleven-digit mobile number is accepted.
        clickExpecting(gift, R.id.btn_commit, "电话号码填写不正确,请重新填写");
        ((EditText) gift.findViewById(R.id.et_phone)).setText("13800138000");
        clickExpecting(gift, R.id.btn_commit, "提交成功");
        assertTrue(texts(gift).contains("已提交申请,等待审核"));
        // The claim request names the prize by id "9".
        assertTrue(backend.last("Reward/invite_friend").params.get("data").contains("\"prize_id\":\"9\""));
    }

    @Test
    public void withoutFriendsTheUserIsAskedToInvite() throws Exception {
        // Stubbed before the screen opens, so the count reads 0.
        backend.reply("app/index.php/App/User/friends_list", "{\"status\":1,\"errorMsg\":\"\",\"data\":[]}");
        InviteFriendActivity invite = openInvite();
        assertTrue(texts(invite).contains("已邀请的好友( 0 )"));
        invite.findViewById(R.id.btn_invitenum).performClick();
        settle();
        // With no friends, the button shows a popup and does not open the friend list, so no
        // activity is started.
        assertTrue(texts(topWindow(invite)).contains("你还没有好友,是否现在就去邀请?"));
        assertEquals(null, shadowOf(invite).getNextStartedActivity());
    }
}
