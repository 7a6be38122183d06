/*
 * Saves test text messages in the Hyphenate local store under two sender conversations, then opens
 * the recommendation and system message screens and checks that each lists only its own sender's
 * messages. The receive helper builds the messages the two activities read back, and each
 * message's attributes decide where a recommendation row leads. A video row starts an activity
 * with the vid as "id", and an article row passes its article_id. The third row, whose category
 * differs, gives a "数据异常" toast instead. Both conversations are deleted and the client logged out
 * at the end, so later tests begin without these messages.
 */
package com.dorrivex.msmm.UI.Me.MyActivity;

import android.content.Intent;
import android.widget.ListView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageBoxTest extends AppTest {

    /**
     * Trailing arguments are read as key/value pairs, two at a time; an odd count makes the last
     * key read past the array and throw ArrayIndexOutOfBoundsException.
     */
    private static void receive(String from, String text, String... attributes) {
        // The message is addressed to the logged-in account and setFrom marks the sender, so the
        // screens see it as received from that sender.
        EMMessage message = EMMessage.createTxtSendMessage(text, "hx_msgbox");
        message.setFrom(from);
        for (int i = 0; i < attributes.length; i += 2) message.setAttribute(attributes[i], attributes[i + 1]);
        EMClient.getInstance().chatManager().saveMessage(message);
    }

    @Test
    public void recommendationsAndSystemLettersAreListedFromTheirSenders() throws Exception {
        // The callback ignores every outcome, and the test goes on without waiting for the login
        // to report.
        EMClient.getInstance().login("hx_msgbox", "pw", new EMCallBack() {
            public void onSuccess() { }
            public void onError(int code, String message) { }
            public void onProgress(int progress, String status) { }
        });
        receive("admin_recommend", "本周精选视频", "title", "油头教程", "type", "video", "vid", "v101");
        receive("admin_recommend", "理论好文", "title", "色彩理论", "type", "article", "article_id", "31", "article_category", "2");
        receive("admin_recommend", "旧文章", "title", "失效文章", "type", "article", "article_id", "32", "article_category", "9");
        receive("admin_system", "欢迎加入花豆", "title", "系统通知");

        MsgRecommendActivity recommend = open(MsgRecommendActivity.class, new Intent(RuntimeEnvironment.getApplication(), MsgRecommendActivity.class)
                .putExtra("msgType", "admin_recommend"));
        List<String> shown = texts(recommend);
        assertTrue(shown.toString(), shown.contains("精华推荐") && shown.contains("油头教程") && shown.contains("本周精选视频"));
        assertTrue(!shown.contains("系统通知"));
        ListView list = (ListView) recommend.findViewById(R.id.xListView);
        // List position 1 maps to the first stored recommendation (vid v101), so stored messages
        // start at position 1.
        list.performItemClick(null, 1, 1);
        assertEquals("v101", shadowOf(recommend).getNextStartedActivity().getStringExtra("id"));
        list.performItemClick(null, 2, 2);
        assertEquals("31", shadowOf(recommend).getNextStartedActivity().getStringExtra("article_id"));
        // From here Robolectric checks that each started intent resolves to a declared activity,
        // so the last row cannot pass by starting an unresolvable screen.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        list.performItemClick(null, 3, 3);
        assertEquals("数据异常", ShadowToast.getTextOfLatestToast());

        MsgSystemActivity system = open(MsgSystemActivity.class, new Intent(RuntimeEnvironment.getApplication(), MsgSystemActivity.class)
                .putExtra("msgType", "admin_system"));
        // The system screen shows its own heading, the system title and body, and none of the
        // recommendation titles.
        assertTrue(texts(system).toString(), texts(system).contains("豆小蜜来信") && texts(system).contains("系统通知")
                && texts(system).contains("欢迎加入花豆") && !texts(system).contains("油头教程"));
        // Passing true removes the stored messages as well as the conversation.
        EMClient.getInstance().chatManager().deleteConversation("admin_recommend", true);
        EMClient.getInstance().chatManager().deleteConversation("admin_system", true);
        EMClient.getInstance().logout(true);
    }
}
