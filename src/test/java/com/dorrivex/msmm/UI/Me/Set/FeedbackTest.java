/*
 * Sends feedback messages from the feedback screen through the chat client. With the chat client
 * logged out, the send is expected to fail with a toast. After a chat login, the sent text should
 * show in the conversation. The chat input bar is located by its shape in the view tree, since the
 * test uses no id for it.
 */
package com.dorrivex.msmm.UI.Me.Set;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FeedbackTest extends AppTest {

    /**
     * Types the text into the bar's first child and presses its second child; the cast assumes
     * that child is a Button, which inputBar does not check.
     */
    private static void send(FeedbackActivity feedback, String text) throws Exception {
        LinearLayout bar = inputBar(feedback.findViewById(R.id.fl_chat_content));
        ((EditText) bar.getChildAt(0)).setText(text);
        ((Button) bar.getChildAt(1)).performClick();
        settle();
    }

    /**
     * Depth-first search, root first, for the first LinearLayout with exactly two children whose
     * first is an EditText. It returns null when none is found, and send would then fail with a
     * NullPointerException.
     */
    private static LinearLayout inputBar(android.view.View root) {
        if (root instanceof LinearLayout && ((LinearLayout) root).getChildCount() == 2
                && ((LinearLayout) root).getChildAt(0) instanceof EditText) return (LinearLayout) root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                LinearLayout bar = inputBar(((android.view.ViewGroup) root).getChildAt(i));
                if (bar != null) return bar;
            }
        }
        return null;
    }

    @Test
    public void feedbackIsSentToTheServiceThreadAndFailsWithoutChat() throws Exception {
        login("10086", 0);
        SetActivity set = open(SetActivity.class, new Intent(RuntimeEnvironment.getApplication(), SetActivity.class));
        click(set, R.id.tv_feekback);
        FeedbackActivity feedback = (FeedbackActivity) follow(set);
        assertTrue(texts(feedback).contains("意见反馈"));

        // The chat client is logged out first, so the first message has no session to go through.
        EMClient.getInstance().logout(true);
        send(feedback, "视频打不开");
        assertEquals("发送失败", ShadowToast.getTextOfLatestToast());

        // The callbacks do nothing, and the test goes straight on to send, depending on the login
        // taking effect before the next message.
        EMClient.getInstance().login("hx13800138000", "hxpw10086", new EMCallBack() {
            public void onSuccess() { }
            public void onError(int code, String message) { }
            public void onProgress(int progress, String status) { }
        });
        send(feedback, "希望增加夜间模式");
        assertTrue(texts(feedback).toString(), texts(feedback).contains("希望增加夜间模式"));
        // The chat client is left logged out again, so a later test does not inherit this session.
        EMClient.getInstance().logout(true);
    }
}
