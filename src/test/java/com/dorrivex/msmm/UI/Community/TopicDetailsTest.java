/*
 * Drives the topic details screen against the test backend, with both tests logged in as member
 * 88. The first opens a topic whose poster is 501. It sends comments, likes the topic, rewards a
 * commenter and follows the screen's links. The second passes the logged-in id 88 as the poster.
 * With that id, reporting is refused and the title bar menu deletes the topic. Server traffic is
 * checked through the last recorded request for each path, so each assertion sees only the most
 * recent call of that kind.
 */
package com.dorrivex.msmm.UI.Community;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J08.13: read a topic, comment, like, reward a commenter, delete my topic. */
public class TopicDetailsTest extends AppTest {

    /**
     * Every test in the file opens the screen through this helper. It always uses topic id 401,
     * and the poster id goes into the "memid" extra.
     */
    static TopicDetailsActivity topic(String memid) throws Exception {
        return open(TopicDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), TopicDetailsActivity.class)
                .putExtra("id", "401").putExtra("memid", memid));
    }

    @Test
    public void readCommentLikeRewardAndMore() throws Exception {
        login("88", 0);
        // Poster 501 is not the logged-in member 88, so this is someone else's topic, which can be
        // rewarded and reported.
        TopicDetailsActivity topic = topic("501");
        assertTrue(texts(topic).toString(), texts(topic).containsAll(Arrays.asList("话题详情", "托尼老师", "推剪怎么保持线条干净？",
                "赏金 20花豆")));

        // Sending while the box is still empty must be refused with the empty-comment message,
        // before any text is entered.
        clickExpecting(topic, R.id.tv_send, "评论不能为空");
        ((EditText) topic.findViewById(R.id.mEditText)).setText("用削刀收边");
        clickExpecting(topic, R.id.tv_send, "评论成功");
        // The payload of the last leavecom_add request is read to prove that the typed text
        // reached the server, not just the screen.
        assertTrue(backend.last("App/Leavewords/leavecom_add").params.get("data").contains("用削刀收边"));
        // a reply to 小美, then a comment of my own again
        ListView comments = (ListView) topic.findViewById(R.id.mListView);
        // Tapping list position 2 picks a comment to reply to, so the next send must carry that
        // comment's id, 502, as pid.
        comments.performItemClick(null, 2, 0);
        ((EditText) topic.findViewById(R.id.mEditText)).setText("同意");
        clickExpecting(topic, R.id.tv_send, "评论成功");
        assertTrue(backend.last("App/Leavewords/leavecom_add").params.get("data").contains("\"pid\":\"502\""));
        ((EditText) topic.findViewById(R.id.mEditText)).setText("再补充一点");
        clickExpecting(topic, R.id.tv_send, "评论成功");
        // After one reply the next send carries pid 0 again, so the reply target lasts for a
        // single comment only.
        assertTrue(backend.last("App/Leavewords/leavecom_add").params.get("data").contains("\"pid\":\"0\""));

        click(topic, R.id.tv_like);
        // After the like, the screen must show the count 5, and a leavelike_add request must have
        // been recorded.
        assertTrue(texts(topic).contains("5"));
        assertTrue(backend.last("App/Leavewords/leavelike_add") != null);

        ListView list = (ListView) topic.findViewById(R.id.mListView);
        // The row at position 2 is built straight from the adapter, so its reward button can be
        // clicked even though the list is not laid out.
        android.view.View comment = list.getAdapter().getView(2, null, list);
        assertTrue(texts(comment).contains("用电推剪配合梳子"));
        comment.findViewById(R.id.tv_reward).performClick();
        settle();
        assertEquals("打赏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.last("App/Leavewords/offer_reward").params.get("data").contains("31"));

        // Tapping position 1 opens AllCommentActivity for the same topic; the next started intent
        // is checked for its class and the id 401.
        list.performItemClick(null, 1, 0);
        Intent all = shadowOf(topic).getNextStartedActivity();
        assertEquals(AllCommentActivity.class.getName(), all.getComponent().getClassName());
        assertEquals("401", all.getStringExtra("id"));
        click(topic, R.id.tv_share);
        assertEquals(TransmitTopicActivity.class.getName(), shadowOf(topic).getNextStartedActivity().getComponent().getClassName());
        click(topic, R.id.tv_report);
        assertEquals(ReportActivity.class.getName(), shadowOf(topic).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteMyTopicButNotReportIt() throws Exception {
        login("88", 0);
        TopicDetailsActivity topic = topic("88");
        // When the poster is the viewer, report shows a refusal and no activity is started.
        clickExpecting(topic, R.id.tv_report, "不能举报自己哦！");
        assertNull(shadowOf(topic).getNextStartedActivity());
        // Deleting sends topic_del with 401 in its payload and finishes the screen.
        clickExpecting(topic, R.id.img_titlebar_menu_right, "删除成功");
        assertTrue(backend.last("App/Leavewords/topic_del").params.get("data").contains("401"));
        assertTrue(topic.isFinishing());
    }
}
