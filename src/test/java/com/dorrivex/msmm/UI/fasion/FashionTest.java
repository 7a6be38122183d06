/*
 * Covers the fashion articles: reaching one from the home tab, its detail texts, liking,
 * collecting, uncollecting and sharing. It also covers the refusals when an article is already
 * liked or collected, and the login prompt for a visitor. article() is shared with
 * ArticleCommentTest and opens the detail screen directly for article 901.
 */
package com.dorrivex.msmm.UI.fasion;

import android.content.Intent;
import android.widget.ListView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.ui.MainActivity_newi;
import com.dorrivex.msmm.Widget.Dialog.ShareDialogFragment;
import com.dorrivex.msmm.bean.FashionBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J08.10: fashion-trend articles from the home tab; like, collect, share. */
public class FashionTest extends AppTest {

    /**
     * Sets only article_id and title on the bean, so the rest of the detail screen comes from the
     * article_info reply requested with that id.
     */
    static FasionDetailAcitivity article() throws Exception {
        FashionBean.ArticleBean bean = new FashionBean.ArticleBean();
        bean.article_id = "901";
        bean.title = "秋冬流行发色盘点";
        return open(FasionDetailAcitivity.class, new Intent(RuntimeEnvironment.getApplication(), FasionDetailAcitivity.class)
                .putExtra("fashionName", "流行趋势").putExtra("aticleBean", bean));
    }

    @Test
    public void readAnArticleLikeCollectShare() throws Exception {
        login("88", 0);
        MainActivity_newi main = open(MainActivity_newi.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity_newi.class));
        started(main);
        click(main, R.id.tv_fashion);
        FasionActivity fashion = (FasionActivity) follow(main);
        assertTrue(texts(fashion).toString(), texts(fashion).containsAll(Arrays.asList("时尚潮流", "流行趋势", "明星发型", "秋冬流行发色盘点")));
        ((ListView) fashion.findViewById(R.id.listview)).performItemClick(null, 1, 1);
        FasionDetailAcitivity article = (FasionDetailAcitivity) follow(fashion);
        assertTrue(texts(article).toString(), texts(article).containsAll(Arrays.asList("流行趋势", "秋冬流行发色盘点", "320人已阅读",
                "来源: 花豆编辑部", "12", "雾霾蓝好看", "圆脸短发指南")));
        assertTrue(texts(article).toString().contains("奶茶棕、雾霾蓝和焦糖色是今年的主角。"));
        assertTrue(backend.last("App/Fashion/article_info/p/1").params.get("data").contains("\"article_id\":\"901\""));

        clickExpecting(article, R.id.ll_zan, "点赞成功");
        // The like count goes from the stubbed 12 to 13 after a successful like.
        assertTrue(texts(article).contains("13"));
        assertTrue(backend.last("App/User/praise").params.get("data").contains("\"key\":\"901\""));
        clickExpecting(article, R.id.ll_collection, "收藏成功");
        // A second click on collect cancels it, which calls cancel_article_collect.
        clickExpecting(article, R.id.ll_collection, "取消成功");
        assertTrue(backend.last("App/Member/cancel_article_collect").params.get("data").contains("901"));

        click(article, R.id.img_titlebar_menu_right);
        assertNotNull(dialog(article, ShareDialogFragment.class));
        clickExpecting(article, R.id.tv_award, "暂未开放");
    }

    @Test
    public void likedTwiceCollectedTwiceOrLoggedOut() throws Exception {
        login("88", 0);
        // The stub reply is the stored article_info file with is_praise turned true. The replace
        // matches the file's exact spacing and line break, so a change to the file's layout
        // replaces nothing and the liked-already check fails.
        backend.reply("NiceHair31/App/Fashion/article_info/p/1", new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get("stubs/backend/data/NiceHair31/App/Fashion/article_info/p/1.json")), "UTF-8")
                .replace("\"is_praise\": false,\n   \"praise_nums\": \"12\"", "\"is_praise\": true,\n   \"praise_nums\": \"12\""));
        // A status 0 reply to collect surfaces as the app's own already-collected toast, not as
        // the errorMsg text.
        backend.reply("App/Article/collect", "{\"status\":0,\"errorMsg\":\"已收藏\",\"data\":null}");
        FasionDetailAcitivity article = article();
        clickExpecting(article, R.id.ll_zan, "您已点过赞了");
        // An article already liked sends no praise request.
        assertNull(backend.last("App/User/praise"));
        clickExpecting(article, R.id.ll_collection, "您已收藏过了");

        // Clearing the user data logs out, so a like on the reopened article asks for a login.
        com.dorrivex.msmm.entity.UserEntity.clearData();
        article = article();
        click(article, R.id.ll_zan);
        assertTrue(popupTexts().contains("您还没有登陆,是否要登陆?"));
    }
}
