/*
 * Tests VideoActivity, the older video details screen. Each test opens it with an id, waits for
 * the details reply and works through its tabs. The first test collects, likes, comments and
 * downloads, then finds the course task refusing to submit while questions are unanswered. The
 * second makes the video unpaid, so the screen starts VideoPayActivity for result, and makes the
 * task already done, so the bottom button opens TopActivity. The third sets up a photo task and
 * takes three pictures before uploading.
 */
package com.dorrivex.msmm.UI.Course.videolist.VideoDetailsActivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.Helper.CameraHelper;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.VideoPayActivity;
import com.dorrivex.msmm.UI.Find.Top.TopActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OldVideoTest extends AppTest {

    @Test
    public void playCollectCommentAndDownload() throws Exception {
        login("7", 0);
        // as the old search's result row opens it
        VideoActivity video = open(VideoActivity.class, new Intent().putExtra("id", "301"));
        waitFor(() -> texts(video).contains("男士渐变油头修剪"));
        assertTrue(backend.last("NiceHair31/index.php/App/Lesson/particulars").params.get("data").contains("\"id\":\"301\""));
        assertTrue(texts(video).contains("分区与推剪"));

        clickExpecting(video, R.id.tv_collection, "收藏成功");
        // The collect and like requests are only checked for the video id appearing somewhere in
        // their data.
        assertTrue(backend.last("Lesson/collect_video").params.get("data").contains("301"));

        click(video, R.id.tv_zan);
        assertTrue(backend.last("Lesson/zan_video").params.get("data").contains("301"));
        // The like count on screen reads 13 right after the click, with no wait for a reload.
        assertEquals("13", ((TextView) video.findViewById(R.id.tv_zannum)).getText().toString());

        click(video, R.id.rb_comment);
        // the comment list has a height, so the loaded comments are drawn as rows
        waitFor(() -> texts(video).contains("讲得很清楚"));
        assertTrue(video.findViewById(R.id.list_view).getHeight() > 0);
        clickExpecting(video, R.id.tv_send, "评论不能为空");
        // The empty comment never reaches the backend.
        assertNull(backend.last("Lesson/submit_comment"));
        ((EditText) video.findViewById(R.id.mEditText)).setText("很实用");
        clickExpecting(video, R.id.tv_send, "评论成功");
        assertTrue(backend.last("app/index.php/App/Lesson/submit_comment").params.get("data").contains("很实用"));

        // The download message includes the video title.
        clickExpecting(video, R.id.img_loadVideo, "正在下载男士渐变油头修剪可再我的缓存中查看进度！");

        // the course task: answering must be complete
        click(video, R.id.rb_toplist);
        waitFor(() -> texts(video).contains("10花豆"));
        assertTrue(backend.last("Lesson/mission_content").params.get("data").contains("301"));
        // The task still has unanswered questions, so the bottom button shows a prompt instead of
        // submitting.
        clickExpecting(video, R.id.btn_bottom, "题目未答完，请继续作答");
    }

    @Test
    public void aVideoNotBoughtGoesToPay() throws Exception {
        // Setting this reply before opening makes the details load return an unbought paid video,
        // so the screen starts payment by itself, with no click.
        backend.reply("NiceHair31/index.php/App/Lesson/particulars", "{\"status\":1,\"data\":{\"id\":\"302\",\"title\":\"空气感烫发\","
                + "\"video_site\":\"http://www.media-host.example/app/v/302.mp4\",\"cost\":\"19.9\",\"cost_type\":2,\"is_buy\":0}}");
        VideoActivity video = open(VideoActivity.class, new Intent().putExtra("id", "302"));
        // The toast is waited for, not checked at once, because it only appears after the details
        // reply is handled.
        waitFor(() -> "你还未购买该视频".equals(ShadowToast.getTextOfLatestToast()));
        Intent pay = shadowOf(video).getNextStartedActivityForResult().intent;
        assertEquals(VideoPayActivity.class.getName(), pay.getComponent().getClassName());

        // a task already done shows my score and rank against the others
        backend.reply("app/index.php/App/Lesson/mission_content", "{\"status\":1,\"data\":{\"id\":\"72\",\"vid\":\"302\","
                + "\"introduce\":\"晒三张作品\",\"flower_bean\":\"20\",\"score\":\"88\",\"ranking\":\"3\",\"status\":1,\"mis_type\":2,"
                + "\"is_mission\":1,\"answer_content\":[]}}");
        click(video, R.id.rb_toplist);
        waitFor(() -> texts(video).contains("第3名"));
        assertTrue(texts(video).contains("88分"));
        // With is_mission set to 1, the bottom button opens the ranking screen instead of
        // submitting.
        click(video, R.id.btn_bottom);
        assertEquals(TopActivity.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPhotoTaskTakesThreePhotos() throws Exception {
        login("7", 0);
        // mis_type 1 with an empty mis_pic list gives a photo task with nothing uploaded, so
        // submitting is refused until three pictures exist.
        backend.reply("app/index.php/App/Lesson/mission_content", "{\"status\":1,\"data\":{\"id\":\"73\",\"vid\":\"301\","
                + "\"introduce\":\"晒三张作品\",\"flower_bean\":\"20\",\"mis_type\":1,\"is_mission\":0,\"mis_pic\":[]}}");
        VideoActivity video = open(VideoActivity.class, new Intent().putExtra("id", "301"));
        click(video, R.id.rb_toplist);
        waitFor(() -> texts(video).contains("晒三张作品"));
        clickExpecting(video, R.id.btn_submit, "必须要上传三张图片才行哦");

        GridView grid = (GridView) video.findViewById(R.id.mGridView);
        // Each pass takes one picture. The add button in grid cell taken-1 (cells 0, 1, 2) opens a
        // window whose take-photo entry starts the camera for result. The test then returns
        // RESULT_OK with no data, so the picture must come from CameraHelper.file.
        for (int taken = 1; taken <= 3; taken++) {
            grid.getAdapter().getView(taken - 1, null, grid).findViewById(R.id.img_addphoto).performClick();
            topWindow(video).findViewById(R.id.tv_takephoto).performClick();
            ShadowActivity.IntentForResult camera = shadowOf(video).getNextStartedActivityForResult();
            // The file is written before receiveResult so that it already exists when the result
            // is handled, and an 8x8 PNG is enough.
            try (FileOutputStream out = new FileOutputStream(CameraHelper.file)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            shadowOf(video).receiveResult(camera.intent, Activity.RESULT_OK, null);
        }
        click(video, R.id.btn_submit);
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        String sent = backend.last("Lesson/mission_submitpic").params.get("data");
        // This is a loose check: the video id is present and the data splits on commas into at
        // least three parts.
        assertTrue(sent, sent.contains("301") && sent.split(",").length >= 3);
    }
}
