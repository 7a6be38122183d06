/*
 * Checks the old mall's entry and home screen. A logged-in member taps the first cell of the old
 * home's menu grid and lands in OrderHomeActivity showing OrderShopFragment. A goods cell then
 * starts the details page with its goodsId, and the search box starts the search screen. A guest
 * who taps messages gets a login prompt popup, and no screen is started.
 */
package com.dorrivex.msmm.UI.order;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.MainActivityOld;
import com.dorrivex.msmm.UI.order.fragment.OrderShopFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J06.1: the old wholesale mall, opened from the old home's menu, and its home grid. */
public class OldMallHomeTest extends OldMallTest {

    @Test
    public void oldHomeMenuOpensMallWhoseGoodsOpenTheirPage() throws Exception {
        login("1024", 0);
        MainActivityOld main = open(MainActivityOld.class, new Intent());
        // Takes the activities started while opening, so the one the menu starts comes next.
        started(main);
        ((GridView) main.findViewById(R.id.gv)).performItemClick(null, 0, 0);
        OrderHomeActivity mall = (OrderHomeActivity) follow(main);
        assertTrue(shown(mall, R.id.layout_container) instanceof OrderShopFragment);
        List<String> shown = texts(mall);
        assertTrue(shown.toString(), shown.contains("丝蛋白护发素") && shown.contains("¥18.00") && shown.contains("31人下单"));

        GridView grid = (GridView) mall.findViewById(R.id.gridview_h);
        View goods = row(grid, "染发碗套装");
        // The item click needs the row's real position, which is taken from the laid-out view that
        // row found.
        grid.performItemClick(goods, grid.getPositionForView(goods), 0);
        Intent next = shadowOf(mall).getNextStartedActivity();
        assertEquals(OrderGoodsDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("25", next.getStringExtra("goodsId"));

        click(mall, R.id.tv_search);
        assertEquals(OrderEnterSearchActivity.class.getName(), shadowOf(mall).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void messagesAskAGuestToLogIn() throws Exception {
        OrderHomeActivity mall = open(OrderHomeActivity.class, new Intent());
        // Waits for the goods grid to fill, so the messages click lands on a page whose load has
        // finished.
        row((GridView) mall.findViewById(R.id.gridview_h), "丝蛋白护发素");
        click(mall, R.id.ll_msg);
        PopupWindow ask = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(texts(ask.getContentView()).contains("您还没有登陆,是否要登陆?"));
        // Empty means the prompt appeared in place of any new screen.
        assertTrue(started(mall).isEmpty());
    }
}
