/*
 * Hosts FindFragment in a bare FragmentActivity. It checks the banner request, the two banner
 * pages and the five entries that each launch their own screen. The second visit, after
 * backend.reset, shows the banner without a new request.
 */
package com.dorrivex.msmm.UI.Find;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Find.DyeTool.DyeToolActivity;
import com.dorrivex.msmm.UI.Find.News.NewsActivity;
import com.dorrivex.msmm.UI.Find.Top.TopActivity;
import com.dorrivex.msmm.UI.Find.shop.ShopActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J09.1: the old Find tab shows its banner and opens shop, news, ranking, shake and the dye tool. */
public class FindTabTest extends AppTest {

    /**
     * commitNow attaches the fragment before returning, so its view exists for the lookups that
     * follow. settle then lets the banner reply arrive.
     */
    private FindFragment showTab(FragmentActivity host) throws Exception {
        FindFragment tab = new FindFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        settle();
        return tab;
    }

    @Test
    public void bannerAndEntriesOpenTheirScreens() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FindFragment tab = showTab(host);
        assertNotNull(backend.last("App/Find/banner_find"));
        assertTrue(texts(tab.getView()).contains("发现中心"));
        ViewPager banner = (ViewPager) tab.findViewById(R.id.vp_head);
        assertEquals(2, banner.getAdapter().getCount());

        int[] ids = {R.id.tv_shop, R.id.tv_news, R.id.tv_top, R.id.tv_shake, R.id.tv_dyetool};
        for (int id : ids) {
            tab.findViewById(id).performClick();
        }
        // The launches are sorted, so the check does not depend on click order.
        List<String> opened = started(host);
        Collections.sort(opened);
        // Full class names sort by package segment. The uppercase DyeTool, News, ShakeActivity and
        // Top come before the lowercase shop, giving this order.
        assertEquals(Arrays.asList(DyeToolActivity.class.getName(), NewsActivity.class.getName(),
                ShakeActivity.class.getName(), TopActivity.class.getName(), ShopActivity.class.getName()), opened);

        // the banner is kept: a second visit shows it without asking the server
        backend.reset();
        Activity again = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FindFragment second = showTab((FragmentActivity) again);
        assertEquals(null, backend.last("App/Find/banner_find"));
        assertEquals(2, ((ViewPager) second.findViewById(R.id.vp_head)).getAdapter().getCount());
    }
}
