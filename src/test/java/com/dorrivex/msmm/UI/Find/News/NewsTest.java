/*
 * Opens the news list and checks its title and one-page banner. It then checks that clicking an
 * article row starts the details screen with that article's id and title, and that clicking the
 * banner header starts nothing.
 */
package com.dorrivex.msmm.UI.Find.News;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.entity.NewsEntity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J09.14: the trend news list with its banner; a news item opens its details. */
public class NewsTest extends AppTest {

    @Test
    public void newsListOpensAnArticle() throws Exception {
        NewsActivity news = open(NewsActivity.class, new Intent());
        List<String> shown = texts(news);
        assertTrue(shown.toString(), shown.contains("潮流资讯") && shown.contains("今年最火的雾感发色"));
        assertEquals(1, ((ViewPager) news.findViewById(R.id.vp_head)).getAdapter().getCount());

        ListView list = (ListView) news.findViewById(R.id.mListView);
        // The banner header takes list position 0, so position 2 is the second article of the
        // reply.
        assertEquals("短发也能很温柔", ((NewsEntity) list.getItemAtPosition(2)).title);
        list.performItemClick(null, 2, 2);
        Intent next = shadowOf(news).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("202", next.getStringExtra("id"));
        assertEquals("短发也能很温柔", next.getStringExtra("title"));
        // the banner header is no article
        list.performItemClick(null, 0, 0);
        // getNextStartedActivity already consumed the details launch, so null here means the
        // header click started nothing.
        assertEquals(null, shadowOf(news).getNextStartedActivity());
    }
}
