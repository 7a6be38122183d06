/*
 * Tests theory articles, reached from the new main screen and from the course centre. The first
 * test reads, likes, collects, uncollects and comments while logged in. The second covers an
 * article already liked, which refuses a second like, and a logged-out user whose comment tap
 * shows a popup window. The third opens an article from the theory zone list by its list entry.
 */
package com.dorrivex.msmm.UI.Course;

import android.content.Intent;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.ui.MainActivity_newi;
import com.dorrivex.msmm.entity.UserEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TheoryArticleTest extends AppTest {

    /**
     * Opens MainActivity_newi, taps the given picture and follows to the article. It waits for
     * 56人已阅读, so every article reply used here must report 56 hits.
     */
    static TheroyDetailActivity fromHome(int picture) throws Exception {
        MainActivity_newi main = open(MainActivity_newi.class, new Intent());
        started(main);
        click(main, picture);
        TheroyDetailActivity article = (TheroyDetailActivity) follow(main);
        waitFor(() -> texts(article).contains("56人已阅读"));
        return article;
    }

    @Test
    public void readLikeAndCollectAnArticle() throws Exception {
        login("7", 0);
        TheroyDetailActivity article = fromHome(R.id.iv_tuijian1);
        // Picture iv_tuijian1 must request article 101 from article_info.
        assertTrue(backend.last("Theory/article_info/p/1").params.get("data").contains("\"article_id\":\"101\""));
        assertTrue(texts(article).contains("理论区"));
        assertTrue(texts(article).contains("头发的三层结构"));
        assertTrue(texts(article).contains("讲得透彻"));

        click(article, R.id.ll_zan);
        waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.last("App/User/praise").params.get("data").contains("\"model\":\"article\""));
        // Collection toggles: the first click collects, and the second cancels through
        // cancel_article_collect.
        clickExpecting(article, R.id.ll_collection, "收藏成功");
        clickExpecting(article, R.id.ll_collection, "取消成功");
        assertNotNull(backend.last("App/Member/cancel_article_collect"));

        click(article, R.id.tv_talk);
        // The comment dialog is found by the tag TheroyDetailActivity, and an empty submit must be
        // refused before the typed text is sent.
        android.support.v4.app.DialogFragment talk = (android.support.v4.app.DialogFragment)
                article.getSupportFragmentManager().findFragmentByTag("TheroyDetailActivity");
        talk.getDialog().findViewById(R.id.tv_submit).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) talk.getDialog().findViewById(R.id.edt_ask)).setText("收藏了");
        talk.getDialog().findViewById(R.id.tv_submit).performClick();
        settle();
        assertTrue(backend.last("App/Fashion/submit_comment").params.get("data").contains("收藏了"));
    }

    @Test
    public void likedAlreadyAndLoggedOut() throws Exception {
        login("7", 0);
        // Overrides the article reply with is_collect 1 and is_praise true, so the screen starts
        // already collected and liked.
        backend.reply("NiceHair31/App/Theory/article_info/p/1", "{\"status\":1,\"data\":{\"article_info\":{\"article_id\":\"102\","
                + "\"title\":\"冷烫与热烫的区别\",\"update_time\":\"1796472000\",\"content\":\"<p>温度不同</p>\",\"hits\":\"56\",\"is_collect\":\"1\",\"is_praise\":true,\"praise_nums\":\"3\"}}}");
        TheroyDetailActivity article = fromHome(R.id.iv_tuijian2);
        assertTrue(texts(article).contains("已收藏"));
        // An article that is already liked refuses the like and sends no praise request.
        clickExpecting(article, R.id.ll_zan, "您已点过赞了");
        assertNull(backend.last("App/User/praise"));

        // Clearing the user data logs out; a comment tap on the next article is then expected to
        // show a popup window.
        UserEntity.clearData();
        TheroyDetailActivity guest = fromHome(R.id.iv_tuijian3);
        click(guest, R.id.tv_talk);
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
    @Test
    public void theoryZoneListsArticlesByTag() throws Exception {
        CourseActivity course = open(CourseActivity.class, new Intent());
        click(course, R.id.tv_live);
        TheoryActivity zone = (TheoryActivity) follow(course);
        assertTrue(texts(zone).contains("理论专区"));
        waitFor(() -> texts(zone).contains("色轮与补色"));
        assertTrue(texts(zone).contains("色彩"));
        android.widget.ListView list = (android.widget.ListView) zone.findViewById(R.id.listview);
        // Position 2 opens article 104, which is passed to the details screen as a serialized
        // ArticleListBean extra.
        list.performItemClick(null, 2, 2);
        TheroyDetailActivity article = (TheroyDetailActivity) follow(zone);
        assertEquals("104", ((com.dorrivex.msmm.bean.TheroyBean.ArticleListBean) article.getIntent().getSerializableExtra("articleListBean")).article_id);
        assertTrue(texts(article).contains("毛发理论区"));
    }
}
