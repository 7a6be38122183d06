/*
 * Opens the forward and report screens directly with a topic item extra, fills them in and taps
 * the title bar's right menu. It then checks the toast, the data sent to the backend and that the
 * screen finishes.
 */
package com.dorrivex.msmm.UI.Community;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.entity.PublishItemEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J08.15: forward or report a topic, from a topic's page. */
public class ForwardAndReportTopicTest extends AppTest {

    /**
     * Both screens read the same item extra. memid 501 differs from the logged-in 88, so the topic
     * belongs to someone else.
     */
    private static Intent with(Class<?> screen) {
        PublishItemEntity item = new PublishItemEntity();
        item.id = "401";
        item.memid = "501";
        item.nickname = "托尼老师";
        item.content = "推剪怎么保持线条干净？";
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("item", item);
    }

    @Test
    public void forward() throws Exception {
        login("88", 0);
        TransmitTopicActivity forward = open(TransmitTopicActivity.class, with(TransmitTopicActivity.class));
        assertTrue(texts(forward).containsAll(java.util.Arrays.asList("转发", "@托尼老师", "推剪怎么保持线条干净？")));
        ((EditText) forward.findViewById(R.id.edt_content)).setText("学习了");
        clickExpecting(forward, R.id.tv_titlebar_menu_right, "转发成功");
        String sent = backend.last("App/Leavewords/transmit").params.get("data");
        // The forward body must carry the topic ID and the typed comment.
        assertTrue(sent, sent.contains("401") && sent.contains("学习了"));
        assertTrue(forward.isFinishing());
    }

    @Test
    public void reportNeedsAType() throws Exception {
        login("88", 0);
        ReportActivity report = open(ReportActivity.class, with(ReportActivity.class));
        // With no report type chosen, the first tap must stop at the toast, and nothing may reach
        // the Inform endpoint.
        clickExpecting(report, R.id.tv_titlebar_menu_right, "请选择举报类型");
        assertNull(backend.last("App/Leavewords/Inform"));

        ((RadioButton) report.findViewById(R.id.mRadioButton3)).setChecked(true);
        ((EditText) report.findViewById(R.id.edt_content)).setText("广告");
        clickExpecting(report, R.id.tv_titlebar_menu_right, "举报成功");
        String sent = backend.last("App/Leavewords/Inform").params.get("data");
        // Radio button 3 is expected to send type 3, and the topic ID is expected to go out as
        // did.
        assertTrue(sent, sent.contains("\"did\":\"401\"") && sent.contains("\"type\":\"3\""));
        assertTrue(report.isFinishing());
    }
}
