/*
 * Checks the home fragment of MainActivity_newi: goods and video cards render from the stub
 * backend and open detail, article, video, search and message screens with the right extras.
 * openHome opens the main activity and calls started once to take the guide started for a new user
 * out of the way, so later checks see only what clicks start. One test rereads the stub home index
 * file, empties its play array and refreshes the fragment to see the banner become empty. Another
 * answers the course list with no videos and expects clicks on the video cards to start nothing.
 */
package com.dorrivex.msmm.UI.newapp.ui;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.TheroyDetailActivity;
import com.dorrivex.msmm.UI.Course.VideoPlayActivity;
import com.dorrivex.msmm.UI.newapp.ShopTest;
import com.dorrivex.msmm.UI.newapp.ui.goods.OrderGoodsDetailsActivity;
import com.dorrivex.msmm.UI.newapp.ui.message.MessageActivity;
import com.dorrivex.msmm.UI.newapp.ui.search.SearchActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomePageTest extends ShopTest {

    private MainActivity_newi openHome() throws Exception {
        MainActivity_newi main = open(MainActivity_newi.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity_newi.class));
        started(main); // the guide a new user gets
        return main;
    }

    @Test
    public void homeShowsGoodsAndVideosThatOpen() throws Exception {
        MainActivity_newi main = openHome();
        List<String> shown = texts(main);
        // The shown texts are passed as the assertion message so a failure prints what was
        // actually on screen.
        assertTrue(shown.toString(), shown.containsAll(List.of("专业美发剪刀 6寸", "冷烫水套装", "男士渐变油头修剪技巧", "日系空气感烫发教程")));

        // Clicks go to the decor view so a title anywhere in the window is found; gid travels as a
        // String extra.
        clickText(main.getWindow().getDecorView(), "植物染发膏 自然棕");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderGoodsDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1002", next.getStringExtra("gid"));
        clickText(main.getWindow().getDecorView(), "负离子吹风机 2000W");
        assertEquals("1004", shadowOf(main).getNextStartedActivity().getStringExtra("gid"));

        // The article card passes article_id and the video card passes id, both as String extras.
        click(main, R.id.iv_tuijian2);
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(TheroyDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("102", next.getStringExtra("article_id"));
        click(main, R.id.img_headpic3);
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("202", next.getStringExtra("id"));

        click(main, R.id.tv_search);
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main, R.id.iv_News);
        assertEquals(MessageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefreshWithoutBannersEmptiesTheBanner() throws Exception {
        MainActivity_newi main = openHome();
        // Starts from the file the backend serves by default so only the banner list differs; (?s)
        // lets .*? cross lines and the lazy match stops at the first closing bracket, turning the
        // first play array into an empty one.
        String index = new String(Files.readAllBytes(Paths.get("stubs/backend/data/wholesale/api/app/home/index.json")), "UTF-8");
        backend.reply("wholesale/api/app/home/index", index.replaceFirst("(?s)\"play\": \\[.*?\\]", "\"play\": []"));
        ((HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.layout_container)).onRefresh();
        // The refresh reply is settled before the main looper clock is advanced.
        settle();
        // the banner turns its pages on its own, past where the old list ended
        shadowOf(Looper.getMainLooper()).idleFor(11, TimeUnit.SECONDS);
        // The banner's first child is taken as its ViewPager; a count of 0 means its adapter now
        // holds the empty play list.
        ViewPager pages = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(0, pages.getAdapter().getCount());
    }

    @Test
    public void videoCardsDoNothingWithoutVideos() throws Exception {
        // A total of 0 with an empty video_list leaves the video cards with no item behind them.
        backend.reply("NiceHair31/App/Lesson/course_list/p/1", "{\"status\":1,\"errorMsg\":\"\",\"data\":{\"video_list_total\":0,\"video_list\":[]}}");
        MainActivity_newi main = openHome();
        click(main, R.id.img_headpic2);
        click(main, R.id.img_headpic3);
        // Since openHome already consumed the guide, an empty result shows both clicks started
        // nothing.
        assertTrue(started(main).isEmpty());
    }
}
