/*
 * Tests the mall's category tab, where each category has its own goods page. A goods row opens the
 * details page with its id. The unfold button shows a popup grid of categories, and picking one
 * closes it and moves the pager to that page. Scrolling to rest loads the next page of the current
 * category, and a reply marked as the last page gives a no-more toast.
 */
package com.dorrivex.msmm.UI.order;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Widget.refresh.YRecycleview;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J06.2: the mall's category tab, one goods page per category. */
public class OldMallCategoryTest extends OldMallTest {

    @Test
    public void categoriesShowTheirGoodsAndTheUnfoldedGridSwitches() throws Exception {
        OrderHomeActivity mall = openMall();
        View category = tab(mall, R.id.rb_category);
        assertTrue(texts(category).toString(), texts(category).containsAll(java.util.Arrays.asList("洗护", "工具")));
        // The category names appear first; settle lets the first goods page load before the list
        // is read.
        settle();
        YRecycleview list = (YRecycleview) category.findViewById(R.id.recyclerView);
        row(list, "去屑洗发露").findViewById(R.id.ll).performClick();
        Intent next = shadowOf(mall).getNextStartedActivity();
        assertEquals(OrderGoodsDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The details page gets the goods id as a String extra.
        assertEquals("26", next.getStringExtra("goodsId"));

        click(mall, R.id.iv_unfolded);
        PopupWindow unfolded = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(unfolded.isShowing());
        // While the grid is unfolded, the tab also shows tv_All.
        assertTrue(category.findViewById(R.id.tv_All).getVisibility() == View.VISIBLE);
        ((GridView) unfolded.getContentView().findViewById(R.id.gridview)).getAdapter()
                .getView(1, null, null).performClick();
        settle();
        // Grid item 1 closes the popup and moves the pager to page 1.
        assertTrue(!unfolded.isShowing());
        assertEquals(1, ((ViewPager) category.findViewById(R.id.vp)).getCurrentItem());
    }

    @Test
    public void theLastPageSaysThereIsNoMore() throws Exception {
        OrderHomeActivity mall = openMall();
        View category = tab(mall, R.id.rb_category);
        settle();
        YRecycleview list = (YRecycleview) category.findViewById(R.id.recyclerView);
        row(list, "去屑洗发露");
        backend.reply("api/goods/category_goods", "{\"data\":{\"category\":[],\"goods\":[]},"
                + "\"pageInfo\":{\"last_page\":2,\"current_page\":2}}");
        // Coming to rest asks for page 2 of category 3; current_page equal to last_page in the
        // reply gives the no-more toast.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        settle();
        assertEquals("2", backend.last("api/goods/category_goods").params.get("page"));
        assertEquals("3", backend.last("api/goods/category_goods").params.get("cid"));
        assertEquals("沒有更多商品了~", ShadowToast.getTextOfLatestToast());
    }
}
