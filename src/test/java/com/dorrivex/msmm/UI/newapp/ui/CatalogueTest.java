/*
 * Drives the catalogue tab of MainActivity_newi against the stub backend and checks which
 * categories and tags it lists and what a tag click starts. Both tests go through openCatalogue,
 * which switches tabs and hands back the page of the fragment shown in the container. The first
 * test clicks a tag, switches category through the list and clicks another tag. The second test
 * answers the category request with null data and expects a network error toast and no started
 * activity.
 */
package com.dorrivex.msmm.UI.newapp.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.ShopTest;
import com.dorrivex.msmm.UI.newapp.ui.goods.OrderGoodsListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CatalogueTest extends ShopTest {

    /**
     * started is called on the fresh main screen before the rb_type tab is clicked, as the other
     * main-screen tests do; the fragment then placed in layout_container supplies the page that
     * the tests search and click.
     */
    private View openCatalogue(MainActivity_newi main) throws Exception {
        started(main);
        click(main, R.id.rb_type);
        return shown(main, R.id.layout_container).getView();
    }

    @Test
    public void categoryTagsOpenTheGoodsList() throws Exception {
        MainActivity_newi main = open(MainActivity_newi.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity_newi.class));
        View page = openCatalogue(main);
        // Top-level category names and tags of the first category must both be on the page before
        // any category is clicked.
        assertTrue(texts(page).containsAll(List.of("洗护产品", "染烫产品", "美发工具", "洗发水", "去屑洗发水", "柔顺护发素")));

        clickText(page, "柔顺护发素");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderGoodsListActivity.class.getName(), next.getComponent().getClassName());
        // The target gets three int extras, the category, the parent tag and the chosen child tag,
        // each read with 0 as the default when absent.
        assertEquals(1, next.getIntExtra("cid", 0));
        assertEquals(12, next.getIntExtra("tag_id", 0));
        assertEquals(121, next.getIntExtra("tag_ids", 0));

        // Clicking row 2 of the category list swaps in that category's tags, which is why the next
        // tag click carries cid 3.
        shadowOf((ListView) page.findViewById(R.id.listview)).performItemClick(2);
        settle();
        assertTrue(texts(page).contains("负离子吹风机"));
        clickText(page, "牙剪");
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(3, next.getIntExtra("cid", 0));
        assertEquals(31, next.getIntExtra("tag_id", 0));
        assertEquals(312, next.getIntExtra("tag_ids", 0));
    }

    @Test
    public void categoriesNotLoadedSayNetworkError() throws Exception {
        // A success status with null data is enough for the screen to report the network error.
        backend.reply("wholesale/api/app/goods_category/index", "{\"status\":1,\"code\":200,\"message\":\"success\",\"data\":null}");
        MainActivity_newi main = open(MainActivity_newi.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity_newi.class));
        openCatalogue(main);
        assertEquals("网络异常", toast());
        assertTrue(started(main).isEmpty());
    }
}
