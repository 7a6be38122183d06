/*
 * Writes a comment on video 201 from its comment page. A whitespace-only text is refused without
 * sending a request. A real text with the rb_zhongping rating is then sent and answered with a + 5
 * 花豆 toast. The payload is checked for the text, level 2 and the video id.
 */
package com.dorrivex.msmm.UI.Course;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.videolist.VideoDetailsActivity.fragment.CommentFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CourseCommentTest extends AppTest {

    @Test
    public void commentAndRateACourse() throws Exception {
        login("7", 0);
        VideoPlayActivity play = VideoPlayTest.play("201");
        ((ViewPager) play.findViewById(R.id.view_pager)).setCurrentItem(2);
        waitFor(() -> texts(play).contains("讲得很清楚"));


        Fragment comments = null;
        for (Fragment f : play.getSupportFragmentManager().getFragments()) if (f instanceof CommentFragment) comments = f;
        comments.getView().findViewById(R.id.ll_submit_comment).performClick();
        settle();
        // The comment dialog is found by the tag CommentFragment, which the comment page gives it.
        DialogFragment dialog = (DialogFragment) play.getSupportFragmentManager().findFragmentByTag("CommentFragment");
        EditText box = (EditText) dialog.getDialog().findViewById(R.id.edt_comment);
        // Three spaces are treated as empty: the refusal toast appears and no submit_comment
        // request is recorded.
        box.setText("   ");
        dialog.getDialog().findViewById(R.id.tv_submit).performClick();
        settle();
        assertEquals("评论的内容不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(backend.last("Lesson/submit_comment"));

        box.setText("学会了，谢谢老师");
        // The rb_zhongping choice is expected to be sent as level 2.
        dialog.getDialog().findViewById(R.id.rb_zhongping).performClick();
        dialog.getDialog().findViewById(R.id.tv_submit).performClick();
        waitFor(() -> "+ 5 花豆".equals(ShadowToast.getTextOfLatestToast()));
        String sent = backend.last("Appv1/Lesson/submit_comment").params.get("data");
        assertTrue(sent, sent.contains("学会了，谢谢老师") && sent.contains("\"level\":\"2\"") && sent.contains("\"vid\":\"201\""));
    }
}
