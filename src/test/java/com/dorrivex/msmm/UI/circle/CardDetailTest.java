/*
 * Opens CardDetailActivity for card 301, as the hot list passes it on, and checks reading, liking,
 * commenting, replying, sharing, the author and circle links, reporting, deleting and repeated
 * likes. post() builds the screen, dialog() finds a fragment by tag, send() types into a dialog
 * and submits it, and row() binds one comment row from the list adapter. The comment dialog is
 * tagged with CardDetailActivity's class name and the reply dialog with
 * "CircleCardCommentAdapter".
 */
package com.dorrivex.msmm.UI.circle;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Me.UserCenterActivity;
import com.dorrivex.msmm.UI.ReportActivity;
import com.dorrivex.msmm.UI.newapp.ui.MainActivity_newi;
import com.dorrivex.msmm.Widget.Dialog.ShareDialogFragment;
import com.dorrivex.msmm.bean.CircleTopBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J08.6 (and J08.7's post and comment reports): read a post; like, comment, reply, share, delete. */
public class CardDetailTest extends AppTest {

    /** The post as the hot list hands it on, after the main screen has started. */
    private CardDetailActivity post() throws Exception {
        // The main screen is built and set up through Robolectric, and its instance is not used
        // afterwards.
        Robolectric.buildActivity(MainActivity_newi.class).setup();
        CircleTopBean bean = new CircleTopBean();
        bean.card_info = new CircleTopBean.CardInfoBean();
        // Only card_id is set, so the title, author and counts asserted later must come from what
        // the screen loads.
        bean.card_info.card_id = 301;
        return open(CardDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), CardDetailActivity.class).putExtra("circleTopBean", bean));
    }

    /**
     * Returns null when no fragment has this tag, which is how the logged-out case shows that no
     * comment dialog opened.
     */
    private DialogFragment dialog(CardDetailActivity post, String tag) {
        return (DialogFragment) post.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * settle() follows the tap so that the request and toast have happened before the caller
     * asserts on them.
     */
    private void send(DialogFragment dialog, String text) throws Exception {
        ((EditText) dialog.getDialog().findViewById(R.id.edt_ask)).setText(text);
        dialog.getDialog().findViewById(R.id.tv_submit).performClick();
        settle();
    }

    /**
     * getView is called with no convertView, so each call binds a fresh row from the adapter's
     * current data. The repeat-like test depends on this.
     */
    private View row(CardDetailActivity post, int i) {
        ListView comments = (ListView) post.findViewById(R.id.mylistview);
        return comments.getAdapter().getView(i, null, comments);
    }

    @Test
    public void readLikeCommentReplyShare() throws Exception {
        login("88", 0);
        CardDetailActivity post = post();
        assertTrue(texts(post).toString(), texts(post).containsAll(Arrays.asList("帖子详情", "今天做的渐变油头",
                "客人很满意，分享一下推剪的角度", "托尼老师", "剪发技术交流", "广东·深圳·南山", "5")));

        // The like count goes from 5 to 6.
        clickExpecting(post, R.id.rl_like, "点赞成功");
        assertTrue(texts(post).contains("6"));
        assertTrue(backend.last("App/Circle/card_praise").params.get("data").contains("\"card_id\":\"301\""));

        click(post, R.id.tv_talk);
        DialogFragment comment = dialog(post, CardDetailActivity.class.getName());
        // The empty send gives the empty-comment toast; the real send gives the points toast and
        // sends the content.
        send(comment, "");
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        send(comment, "收藏了");
        assertEquals("+ 2 花豆", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.last("App/Circle/submit_card_comment").params.get("data").contains("\"content\":\"收藏了\""));

        row(post, 0).findViewById(R.id.tv_replay).performClick();
        settle();
        DialogFragment reply = dialog(post, "CircleCardCommentAdapter");
        // A single space is treated as empty, so the reply text is trimmed before it is checked.
        send(reply, " ");
        assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());
        send(reply, "同意");
        assertEquals("+ 2 花豆", ShadowToast.getTextOfLatestToast());
        // Row 0 is comment 71, so a reply to it carries comment_id "71".
        assertTrue(backend.last("App/Circle/submit_card_comment_reply").params.get("data").contains("\"comment_id\":\"71\""));

        click(post, R.id.img_titlebar_menu_right);
        assertNotNull(dialog(post, ShareDialogFragment.class));

        // cv_head opens the author, memid 501. tv_source opens CircleActivity with circle_id as
        // the string "1".
        click(post, R.id.cv_head);
        assertEquals(501, shadowOf(post).getNextStartedActivity().getIntExtra("order_memid", 0));
        click(post, R.id.tv_source);
        Intent circle = shadowOf(post).getNextStartedActivity();
        assertEquals(CircleActivity.class.getName(), circle.getComponent().getClassName());
        assertEquals("1", circle.getStringExtra("circle_id"));
    }

    @Test
    public void reportOthersPostsAndComments() throws Exception {
        login("88", 0);
        CardDetailActivity post = post();
        click(post, R.id.iv_more_icon);
        // clickInDialog picks the menu item by its text; for someone else's post the menu offers
        // the report item.
        clickInDialog("举报帖子");
        Intent report = shadowOf(post).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("301", report.getStringExtra("id"));
        assertEquals("帖子", report.getStringExtra("type"));

        // a comment, then a reply to it
        String[][] rows = {{"71", "帖子评论"}, {"72", "帖子回复评论"}};
        // Row 0 is comment 71 and row 1 is its reply 72. Each must open ReportActivity with its
        // own type string, and the two types match rows of ReportTest's table.
        for (int i = 0; i < 2; i++) {
            row(post, i).findViewById(R.id.iv_report_icon).performClick();
            settle();
            clickInDialog("举报评论");
            report = shadowOf(post).getNextStartedActivity();
            assertEquals(rows[i][0], report.getStringExtra("id"));
            assertEquals(rows[i][1], report.getStringExtra("type"));
        }
    }

    @Test
    public void deleteMyPostAndMistakes() throws Exception {
        // The post file is read relative to the working directory. Both replace calls must match
        // its exact spacing and newline, or the reply is left unchanged.
        String info = new String(Files.readAllBytes(Paths.get("stubs/backend/data/App/Circle/card_info/p/1.json")), "UTF-8");
        login("88", 0);
        // Making memid 88, the logged-in user, makes the post the user's own, which brings up the
        // delete item; is_praise 1 marks it as already liked.
        backend.reply("App/Circle/card_info/p/1", info.replace("\"memid\": \"501\"", "\"memid\": \"88\"").replace("\"is_praise\": 0,\n  \"hits\"", "\"is_praise\": 1,\n  \"hits\""));
        CardDetailActivity post = post();
        // An already-liked post shows a toast and sends no card_praise.
        clickExpecting(post, R.id.rl_like, "您已点过赞了");
        assertNull(backend.last("App/Circle/card_praise"));

        click(post, R.id.iv_more_icon);
        clickInDialog("删除帖子");
        settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // del_card carries card_id as the number 301, while card_praise carries the string "301".
        assertTrue(backend.last("App/Circle/del_card").params.get("data").contains("\"card_id\":301"));
        assertTrue(post.isFinishing());

        // Clearing UserEntity logs out, so tapping tv_talk shows the login prompt instead of the
        // comment dialog.
        com.dorrivex.msmm.entity.UserEntity.clearData();
        post = post();
        click(post, R.id.tv_talk);
        assertTrue(popupTexts().contains("您还没有登陆,是否要登陆?"));
        assertNull(dialog(post, CardDetailActivity.class.getName()));
    }

    @Test
    public void aSecondLikeTapSendsNoSecondPraise() throws Exception {
        login("88", 0);
        CardDetailActivity post = post();
        clickExpecting(post, R.id.rl_like, "点赞成功");
        assertNotNull(backend.last("App/Circle/card_praise"));
        // reset() clears the recorded requests, so the next assertNull sees only what the second
        // tap sends.
        backend.reset();

        clickExpecting(post, R.id.rl_like, "您已点过赞了");
        assertNull(backend.last("App/Circle/card_praise"));
        // The count stays at 6 after the refused second tap.
        assertTrue(texts(post).contains("6"));

        // a liked comment keeps its like when its row is shown again
        row(post, 0).findViewById(R.id.rl_like).performClick();
        settle();
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        // Liking row 0 sends card_reply_praise with reply_id "71".
        assertTrue(backend.last("App/Circle/card_reply_praise").params.get("data").contains("\"reply_id\":\"71\""));
        backend.reset();
        // The row is bound again from the adapter; the like must remain selected with a count of
        // 2, and a second tap sends nothing.
        View again = row(post, 0);
        assertTrue(again.findViewById(R.id.iv_like).isSelected());
        assertTrue(texts(again).contains("2"));
        again.findViewById(R.id.rl_like).performClick();
        settle();
        assertEquals("您已点过赞了", ShadowToast.getTextOfLatestToast());
        assertNull(backend.last("App/Circle/card_reply_praise"));
    }
}
