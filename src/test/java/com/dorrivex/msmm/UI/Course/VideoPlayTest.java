/*
 * Tests for VideoPlayActivity. play opens it with a video id and waits until the teacher's name
 * shows, which marks the details reply as handled. The first test drives like, collect, uncollect
 * and download, then opens another video from the teacher's directory. The second gives a canned
 * reply for a video that is already liked, then clears the user and checks that collecting as a
 * guest sends nothing.
 */
package com.dorrivex.msmm.UI.Course;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.entity.UserEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoPlayTest extends AppTest {

    public static VideoPlayActivity play(String id) throws Exception {
        VideoPlayActivity play = open(VideoPlayActivity.class, new Intent().putExtra("id", id));
        // Waiting on the teacher text keeps later clicks from running before the details request
        // has been answered.
        waitFor(() -> texts(play).contains("李老师"));
        return play;
    }

    @Test
    public void watchLikeCollectAndOpenTheTeachersOtherVideo() throws Exception {
        login("7", 0);
        VideoPlayActivity play = play("201");
        assertTrue(backend.last("Appv1/Lesson/particulars").params.get("data").contains("\"vid\":\"201\""));
        assertTrue(texts(play).contains("好评率98%"));
        // The bottom pay bar is hidden for this video, so it can be watched without buying.
        assertEquals(View.GONE, play.findViewById(R.id.layout_bottom_pay).getVisibility());

        clickExpecting(play, R.id.ll_zan, "点赞成功");
        assertTrue(backend.last("App/User/praise").params.get("data").contains("\"model\":\"video\""));
        assertEquals("已赞", ((android.widget.TextView) play.findViewById(R.id.tv_zan)).getText().toString());
        clickExpecting(play, R.id.ll_collection, "已收藏");
        assertNotNull(backend.last("App/Video/collect"));
        // A second click on collect undoes the first and sends the cancel request, with the id
        // under "vids".
        clickExpecting(play, R.id.ll_collection, "已取消");
        assertTrue(backend.last("App/Member/cancel_video_collect").params.get("data").contains("\"vids\":\"201\""));
        clickExpecting(play, R.id.ll_download, "暂未开放");

        // 目录: the teacher's other videos
        assertTrue(texts(play).contains("齐肩短发修剪"));
        ListView directory = (ListView) play.findViewById(R.id.mListView);
        // Position 1 of the directory is the video with id 204, and choosing it starts a new
        // VideoPlayActivity.
        directory.performItemClick(null, 1, 1);
        Intent next = shadowOf(play).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("204", next.getStringExtra("id"));
    }

    @Test
    public void likedAlreadyAndLoggedOut() throws Exception {
        login("7", 0);
        // The canned reply sets is_zan to true, so the like click must be refused on the client
        // and no praise request recorded.
        backend.reply("NiceHair31/Appv1/Lesson/particulars", "{\"status\":1,\"data\":{\"video_info\":{\"id\":\"204\","
                + "\"title\":\"齐肩短发修剪\",\"cost_type\":\"0\",\"price\":\"0\",\"is_zan\":true,\"is_collect\":\"1\"},"
                + "\"teacher_info\":{\"tid\":\"11\",\"name\":\"李老师\"}}}");
        VideoPlayActivity play = play("204");
        clickExpecting(play, R.id.ll_zan, "您已点过赞了");
        assertNull(backend.last("App/User/praise"));

        // With the user data cleared, tapping collect shows a popup window instead of sending the
        // collect request.
        UserEntity.clearData();
        VideoPlayActivity guest = play("201");
        click(guest, R.id.ll_collection);
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertNull(backend.last("App/Video/collect"));
    }
}
