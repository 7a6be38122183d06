/*
 * Opens the ranking screen and checks the member's own rank line. It then finds the list of the
 * first ranking fragment and opens one member's works page from it. The request bodies show member
 * id 22 carried into the score request and the friend request. The friend button depends on the
 * Hyphenate client's login state: it fails while logged out and succeeds after EMClient.login, and
 * the finally block logs out again.
 */
package com.dorrivex.msmm.UI.Find.Top;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.dorrivex.msmm.AppTest;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.entity.TopEntity;
import com.dorrivex.msmm.UI.Find.Top.TopDetails.TopDetailsActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J09.13: my rank, the ranking lists, a member's works and a friend request. */
public class RankingTest extends AppTest {

    @Test
    public void rankingsWorksAndFriendRequest() throws Exception {
        TopActivity top = open(TopActivity.class, new Intent());
        List<String> shown = texts(top);
        assertTrue(shown.toString(), shown.contains("12") && shown.contains("860") && shown.contains("剪刀手阿杰"));

        // Fragments are searched for the one whose getPosition is 0. If none matches, ranks stays
        // null and the lookup below fails.
        ListView ranks = null;
        for (Fragment f : top.getSupportFragmentManager().getFragments()) {
            if (f instanceof TopClassFragment && ((TopClassFragment) f).getPosition() == 0) {
                ranks = (ListView) f.getView().findViewById(R.id.mListView);
            }
        }
        assertEquals("染发师小林", ((TopEntity) ranks.getItemAtPosition(1)).nickname);
        // Row 1 is the member checked by nickname just above, and its id 22 is expected to reach
        // the details screen.
        ranks.performItemClick(null, 1, 1);
        TopDetailsActivity member = (TopDetailsActivity) follow(top);
        assertEquals("22", member.getMemid());
        assertTrue(backend.last("App/Find/mission_my_score").params.get("data").contains("\"memid\":\"22\""));
        assertNotNull(backend.last("App/Find/active_submit_list"));
        shown = texts(member);
        assertTrue(shown.toString(), shown.contains("发型师小美") && shown.contains("作品：渐变挑染作品"));

        // without a chat login the request fails; once logged into chat it is sent
        clickExpecting(member, R.id.btn_addfriend, "发送请求失败");
        assertTrue(backend.last("App/Message/hx_contacts").params.get("data").contains("\"friend_username\":\"22\""));
        // The callbacks are empty. The next click relies on the client counting as logged in by
        // the time it runs.
        EMClient.getInstance().login("hx7", "pwd7", new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String error) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        try {
            clickExpecting(member, R.id.btn_addfriend, "已发送请求，等待对方验证");
        } finally {
            // Logging out in finally keeps a failed assertion from leaving the chat client logged
            // in for later tests.
            EMClient.getInstance().logout(true);
        }
    }
}
