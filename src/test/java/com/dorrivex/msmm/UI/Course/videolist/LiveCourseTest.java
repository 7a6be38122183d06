/*
 * Tests the live course flow. LiveListActivity loads two lives, and its first row opens
 * LiveDetailsActivity, where the test books, comments and presses play. For a free live, play
 * starts VideoLiveActivity with a "data" bundle whose actionId is A61 for live 61. For a paid live
 * that has not been bought, play shows a message and starts VideoPayActivity. That intent is then
 * opened to check that the course name arrives.
 */
package com.dorrivex.msmm.UI.Course.videolist;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.VideoLiveActivity;
import com.dorrivex.msmm.UI.Course.VideoPayActivity;
import com.dorrivex.msmm.UI.Course.videolist.VideoDetailsActivity.LiveDetailsActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LiveCourseTest extends AppTest {

    @Test
    public void bookCommentAndWatchAFreeLive() throws Exception {
        login("7", 0);
        LiveListActivity lives = open(LiveListActivity.class, new Intent());
        assertTrue(texts(lives).contains("直播预约"));
        ListView list = (ListView) lives.findViewById(R.id.mListView);
        // Waiting for the count makes sure the list reply has arrived before row 0 is clicked.
        waitFor(() -> list.getAdapter().getCount() == 2);
        list.performItemClick(null, 0, 0);
        LiveDetailsActivity live = (LiveDetailsActivity) follow(lives);
        waitFor(() -> texts(live).contains("老师：李老师"));
        // The details request carries the live id under "id", here 61 for the first row.
        assertTrue(backend.last("App/Lesson/particulars").params.get("data").contains("\"id\":\"61\""));
        assertTrue(texts(live).contains("课程时长：90分钟"));
        assertTrue(texts(live).contains("已预约人数：40人"));

        clickExpecting(live, R.id.tv_applyCourse, "申请成功");
        assertTrue(backend.last("Lesson/submit_apply_for").params.get("data").contains("\"live_id\":\"61\""));

        click(live, R.id.rb_comment);
        waitFor(() -> texts(live).contains("讲得很清楚"));
        assertTrue(backend.last("Lesson/comment/p/1").params.get("data").contains("\"vid\":\"61\""));
        // An empty comment is refused on the client, so no submit_comment request is recorded.
        clickExpecting(live, R.id.tv_send, "评论不能为空");
        assertNull(backend.last("Lesson/submit_comment"));
        ((EditText) live.findViewById(R.id.mEditText)).setText("几点开始？");
        clickExpecting(live, R.id.tv_send, "评论成功");
        assertTrue(backend.last("App/Lesson/submit_comment").params.get("data").contains("几点开始？"));

        click(live, R.id.img_bofang);
        Intent play = shadowOf(live).getNextStartedActivity();
        assertEquals(VideoLiveActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("A61", play.getBundleExtra("data").getString("actionId"));
    }

    @Test
    public void aPaidLiveMustBeBoughtFirst() throws Exception {
        // The canned reply has is_buy 0 and cost_type 2, and this test does not log in, so play
        // must lead to payment instead of the player.
        backend.reply("app/index.php/App/Lesson/particulars", "{\"status\":1,\"data\":{\"id\":\"62\",\"activityName\":\"男士油头直播课\","
                + "\"teacher\":\"王老师\",\"startTime\":\"1796472000000\",\"duration\":\"60\",\"seenum\":\"25\",\"cost\":\"19\",\"cost_type\":2,\"is_buy\":0,\"is_live\":1}}");
        LiveDetailsActivity live = open(LiveDetailsActivity.class, new Intent().putExtra("id", "62"));
        waitFor(() -> texts(live).contains("老师：王老师"));
        clickExpecting(live, R.id.img_bofang, "你还未购买该直播");
        Intent pay = shadowOf(live).getNextStartedActivity();
        assertEquals(VideoPayActivity.class.getName(), pay.getComponent().getClassName());
        // Opening the pay screen with the intent that was started checks that its extras are
        // enough for VideoPayActivity to show the course.
        VideoPayActivity paying = open(VideoPayActivity.class, pay);
        assertTrue(texts(paying).contains("男士油头直播课"));
    }
}
