/*
 * Checks the seller's return-request screen JXAftersaleActivity. Its tabs filter the requests by
 * status, and the page of the selected tab is the view of the visible AftersaleFragment. Each
 * request offers confirm and reject buttons, each of which asks in a dialog first. Tapping a goods
 * name opens RefundDetailsActivity with the request's apply_id.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.order;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.ShopTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SellerReturnsTest extends ShopTest {

    /**
     * Same approach as the order list's page helper. It returns the view of the visible
     * AftersaleFragment, or null when none is attached.
     */
    private static View page(JXAftersaleActivity returns) {
        for (Fragment f : returns.getSupportFragmentManager().getFragments()) {
            if (f instanceof AftersaleFragment && f.getUserVisibleHint()) return f.getView();
        }
        return null;
    }

    @Test
    public void returnRequestsListPerStatusAndTheirButtonsAsk() throws Exception {
        login("88", 20);
        JXAftersaleActivity returns = open(JXAftersaleActivity.class, new Intent(RuntimeEnvironment.getApplication(), JXAftersaleActivity.class));
        assertTrue(texts(returns).containsAll(List.of("退货", "全部", "待处理", "退货中", "已拒绝", "已完成")));
        View all = page(returns);
        // The All tab holds two requests: one pending, with 确认退货 and 拒绝退货, and one awaiting
        // receipt, with 确认收货.
        assertTrue(texts(all).containsAll(List.of("共2件", "花豆修护洗发水", "确认退货", "拒绝退货", "冷烫水套装", "确认收货")));

        clickText(all, "拒绝退货");
        assertTrue(dialogTexts().contains("拒绝退货？"));
        dialogOk();
        // Confirming the reject dialog produces the 暂无接口 toast instead of a request.
        assertEquals("暂无接口", toast());
        clickText(all, "确认收货");
        assertTrue(dialogTexts().contains("确认收货？"));
        dialogOk();
        clickText(all, "确认退货");
        // Only the dialog is checked for 确认退货, and it is left open.
        assertTrue(dialogTexts().contains("确认退货？"));

        clickText(all, "冷烫水套装");
        Intent next = shadowOf(returns).getNextStartedActivity();
        assertEquals(RefundDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(52, next.getIntExtra("apply_id", 0));
        // The detail screen gets apply_id 52 and type 2 for the 冷烫水套装 request.
        assertEquals(2, next.getIntExtra("type", 0));

        ((TabLayout) returns.findViewById(R.id.tabLayout)).getTabAt(3).select();
        settle();
        assertTrue(backend.requests.stream().anyMatch(r -> r.path.endsWith("return_seller_list") && "-1".equals(r.params.get("status"))));
    }
}
