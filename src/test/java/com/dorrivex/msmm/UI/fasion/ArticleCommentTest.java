/*
 * Posts a comment on article 901 through the article screen's input dialog. It then opens a
 * comment's thread screen and posts a reply there through the same kind of dialog. Each step sends
 * blank input first and then real text, and uses the latest toast and the last submit request as
 * evidence.
 */
package com.dorrivex.msmm.UI.fasion;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.ListView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.bean.ArticleDetailBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J08.11: comment on an article, then reply in a comment's thread. */
public class ArticleCommentTest extends AppTest {

    /**
     * Fills the dialog's edt_ask field, presses tv_submit and settles, so the toast and the
     * request are in place before the caller checks them. The dialog must be showing, because
     * getDialog is read.
     */
    private static void send(DialogFragment dialog, String text) throws Exception {
        ((EditText) dialog.getDialog().findViewById(R.id.edt_ask)).setText(text);
        dialog.getDialog().findViewById(R.id.tv_submit).performClick();
        settle();
    }

    @Test
    public void commentThenReplyInTheThread() throws Exception {
        login("88", 0);
        FasionDetailAcitivity article = FashionTest.article();
        click(article, R.id.tv_talk);
        // The dialog fragment is added with the host activity's class name as its tag, and the
        // thread screen below follows the same rule.
        DialogFragment comment = (DialogFragment) article.getSupportFragmentManager().findFragmentByTag("FasionDetailAcitivity");
        // Text made only of spaces is refused the same way as the empty reply below.
        send(comment, "  ");
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        send(comment, "焦糖色最好看");
        assertEquals("+ 3 花豆", ShadowToast.getTextOfLatestToast());
        String sent = backend.last("App/Fashion/submit_comment").params.get("data");
        assertTrue(sent, sent.contains("\"article_id\":\"901\"") && sent.contains("焦糖色最好看"));

        ((ListView) article.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        Intent toThread = shadowOf(article).getNextStartedActivityForResult().intent;
        assertEquals("61", ((ArticleDetailBean.CommentBean) toThread.getSerializableExtra("commentBean")).comment_id);
        FasionAnswerDetailActivity thread = open(FasionAnswerDetailActivity.class, toThread);
        assertTrue(texts(thread).toString(), texts(thread).containsAll(Arrays.asList("评论详情", "秋冬流行发色盘点", "雾霾蓝好看", "小美", "同感", "2")));

        click(thread, R.id.tv_help);
        DialogFragment reply = (DialogFragment) thread.getSupportFragmentManager().findFragmentByTag("FasionAnswerDetailActivity");
        send(reply, "");
        assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());
        send(reply, "我也染了");
        assertEquals("+ 1 花豆", ShadowToast.getTextOfLatestToast());
        sent = backend.last("App/Fashion/submit_comment_reply").params.get("data");
        assertTrue(sent, sent.contains("\"comment_id\":\"61\"") && sent.contains("我也染了"));
    }
}
