/*
 * Covers the question-and-answer page of video 201. An empty question is refused, and a filled one
 * is sent and answered with a bean toast. A listed question then opens its details screen, where
 * an empty reply is refused and a filled one is sent with the question id. Both input dialogs are
 * found through the fragment manager by the tags their screens give them, AnswerFragemnt and
 * AskDetailActivity. The question box and the reply box share the edt_ask and tv_submit ids.
 */
package com.dorrivex.msmm.UI.Course;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.videolist.VideoDetailsActivity.fragment.AnswerFragemnt;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CourseAskTest extends AppTest {

    @Test
    public void askAQuestionAndAnswerAnother() throws Exception {
        login("7", 0);
        VideoPlayActivity play = VideoPlayTest.play("201");
        ((ViewPager) play.findViewById(R.id.view_pager)).setCurrentItem(3);
        waitFor(() -> texts(play).contains("油头用什么发蜡？"));

        Fragment answers = null;
        // Picks the AnswerFragemnt from the attached fragments. If none is attached, answers stays
        // null and the next line throws.
        for (Fragment f : play.getSupportFragmentManager().getFragments()) if (f instanceof AnswerFragemnt) answers = f;
        answers.getView().findViewById(R.id.tv_ask).performClick();
        settle();
        DialogFragment ask = (DialogFragment) play.getSupportFragmentManager().findFragmentByTag("AnswerFragemnt");
        ask.getDialog().findViewById(R.id.tv_submit).performClick();
        assertEquals("提问内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) ask.getDialog().findViewById(R.id.edt_ask)).setText("渐变区域怎么衔接？");
        ask.getDialog().findViewById(R.id.tv_submit).performClick();
        // Polls until the toast reads + 3 花豆, the reward shown once the question is sent; the sent
        // text is then checked in the video_question payload.
        waitFor(() -> "+ 3 花豆".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.last("App/Lesson/video_question").params.get("data").contains("渐变区域怎么衔接？"));

        // a question opens its details, where the user helps answer it
        ListView list = (ListView) answers.getView().findViewById(R.id.list_view);
        // Position 1 holds the question 油头用什么发蜡？, and the details screen it opens is followed from
        // the video page.
        list.performItemClick(null, 1, 1);
        AskDetailActivity detail = (AskDetailActivity) follow(play);
        assertTrue(texts(detail).contains("问答详情"));
        assertTrue(texts(detail).contains("油头用什么发蜡？"));
        waitFor(() -> texts(detail).contains("用哑光发泥更自然"));
        click(detail, R.id.tv_help);
        DialogFragment reply = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("AskDetailActivity");
        EditText box = (EditText) reply.getDialog().findViewById(R.id.edt_ask);
        reply.getDialog().findViewById(R.id.tv_submit).performClick();
        assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());
        // The refused empty reply must leave no video_question_reply request behind.
        assertNull(backend.last("video_question_reply"));
        box.setText("可以先用发蜡定型");
        reply.getDialog().findViewById(R.id.tv_submit).performClick();
        settle();
        String sent = backend.last("App/Lesson/video_question_reply").params.get("data");
        // The reply payload must carry qid 31 for the opened question together with the typed
        // answer.
        assertTrue(sent, sent.contains("\"qid\":\"31\"") && sent.contains("可以先用发蜡定型"));
    }
}
