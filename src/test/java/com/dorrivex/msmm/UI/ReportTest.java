/*
 * Opens ReportActivity with an id and a type, waits for its list of reasons, picks one and sends
 * it, then checks which backend path received the request and what JSON it carried. report() and
 * pickAndSend() hold the setup shared by both tests. The first test also covers sending with no
 * reason chosen and the success screen. The second walks a table of six more types, each with its
 * own path and id key.
 */
package com.dorrivex.msmm.UI;

import android.content.Intent;
import android.widget.ListView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;

import org.junit.Test;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J08.7: report a post, a comment, a reply, a course Q&A or an article comment (over https: the JDK's TLS, as the stand-in's handshake stalls under Conscrypt). */
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ReportTest extends AppTest {

    /**
     * Returns only once the ListView has an adapter, because getCount or performItemClick on a
     * list with no adapter would fail or find no rows.
     */
    private ReportActivity report(String id, String type) throws Exception {
        ReportActivity report = open(ReportActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class)
                .putExtra("id", id).putExtra("type", type));
        waitFor(() -> ((ListView) report.findViewById(R.id.listview)).getAdapter() != null);
        return report;
    }

    private void pickAndSend(ReportActivity report, int row) throws Exception {
        ListView reasons = (ListView) report.findViewById(R.id.listview);
        // The row is zero-based and serves as both position and id. The tests expect report_id to
        // be row + 1: row 1 sends "2" and row 0 sends "1".
        reasons.performItemClick(null, row, row);
        click(report, R.id.btn_repord);
    }

    @Test
    public void reportAPostNeedsAReason() throws Exception {
        ReportActivity report = report("301", "帖子");
        assertTrue(texts(report).contains("举报"));
        // The post report offers three reasons.
        assertEquals(3, ((ListView) report.findViewById(R.id.listview)).getAdapter().getCount());
        // Pressing send before choosing a row shows a toast, and the null from backend.last shows
        // that no request went out.
        clickExpecting(report, R.id.btn_repord, "请选择举报的原因");
        assertNull(backend.last("App/Circle/card_report"));

        pickAndSend(report, 1);
        String sent = backend.last("App/Circle/card_report").params.get("data");
        assertTrue(sent, sent.contains("\"card_id\":\"301\"") && sent.contains("\"report_id\":\"2\""));
        // The cast checks that sending opened the success screen and not some other screen.
        ReportSuccessActivity done = (ReportSuccessActivity) follow(report);
        assertTrue(texts(done).contains("举报成功"));
        assertTrue(report.isFinishing());
    }

    @Test
    public void eachKindGoesToItsOwnAddress() throws Exception {
        // Each row holds the type extra, the path that type must reach, and the JSON key that must
        // carry the id "77".
        String[][] kinds = {
                {"帖子回复评论", "App/Circle/card_reply_report", "reply_id"},
                {"帖子评论", "App/Circle/card_comment_report", "comment_id"},
                {"视频问答", "App/Lesson/video_qa_report", "qid"},
                {"视频解答回复", "App/Lesson/video_question_reply_report", "reply_id"},
                {"文章评论", "App/Fashion/comment_report", "comment_id"},
                {"文章回复", "App/Fashion/comment_reply_report", "reply_id"}};
        for (String[] kind : kinds) {
            ReportActivity report = report("77", kind[0]);
            pickAndSend(report, 0);
            String sent = backend.last(kind[1]).params.get("data");
            assertTrue(kind[0] + sent, sent.contains("\"" + kind[2] + "\":\"77\"") && sent.contains("\"report_id\":\"1\""));
            // Only the started intent is checked and the success screen is not opened, so each
            // pass builds a fresh ReportActivity.
            assertEquals(ReportSuccessActivity.class.getName(), shadowOf(report).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
