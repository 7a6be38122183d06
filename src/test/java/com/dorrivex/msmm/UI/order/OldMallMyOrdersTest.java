/*
 * Opens the 我的 tab of the mall as member 1024 and finds order NO20240601001 with its state, item
 * count and total. Its row must open OrderDetailsActivity with oid 501, and an idle scroll must
 * load page 2, leaving four orders in the list. Separately, the submitted-orders screen
 * (ShowInfoActicity with type 1) must list NO20240602002.
 */
package com.dorrivex.msmm.UI.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Widget.refresh.YRecycleview;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J06.7: my mall orders, page by page, each opening its details. */
public class OldMallMyOrdersTest extends OldMallTest {

    @Test
    public void ordersListPageByPageAndOpen() throws Exception {
        OrderHomeActivity mall = openMall();
        View mine = tab(mall, R.id.rb_my);
        YRecycleview list = (YRecycleview) mine.findViewById(R.id.yRecyclerView);
        View first = row(list, "NO20240601001");
        assertTrue(texts(first).toString(), texts(first).containsAll(java.util.Arrays.asList("待发货", "共3件商品", "¥97.80")));
        // The first load asks for page 1.
        assertEquals("1", backend.last("api/order/get").params.get("page"));

        first.findViewById(R.id.ll).performClick();
        Intent details = shadowOf(mall).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("501", details.getStringExtra("oid"));

        // Reporting an idle scroll makes the list ask for page 2; settle lets that reply arrive.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        settle();
        assertEquals("2", backend.last("api/order/get").params.get("page"));
        // After two pages the adapter holds 4 items in all.
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void submittedOrdersShowInTheirOwnScreen() throws Exception {
        ShowInfoActicity info = open(ShowInfoActicity.class, new Intent().putExtra("type", 1));
        // row fails the test if the order never shows, so no further assert is needed.
        row((ViewGroup) info.findViewById(R.id.yRecyclerView), "NO20240602002");
    }
}
