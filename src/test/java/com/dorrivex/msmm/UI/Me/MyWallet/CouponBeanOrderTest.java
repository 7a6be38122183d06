/*
 * Covers three wallet screens after a shared login. Coupons show a spending threshold with a yuan
 * value, plus an unlimited coupon in beans, and a row click opens coupon details. The beans screen
 * takes its balance from the "silver" extra, lists signed log amounts, sends a log request with
 * type 2, and its title-bar right menu opens the rules page. The order list expands its first two
 * groups, deletes an order through a confirm dialog, shows a pickup-code dialog and opens order
 * details from a child row.
 */
package com.dorrivex.msmm.UI.Me.MyWallet;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.ExpandableListView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Me.MyWallet.Coupon.CouponActivity;
import com.dorrivex.msmm.UI.Me.MyWallet.Coupon.CouponDetailsActivity;
import com.dorrivex.msmm.UI.Me.MyWallet.MiYin.MiyinActivity;
import com.dorrivex.msmm.UI.Me.MyWallet.Order.OrderDetailsActivity;
import com.dorrivex.msmm.UI.Me.MyWallet.Order.OrderListActivity;
import com.dorrivex.msmm.UI.StartUp.Login.UserProtocolActivity;
import com.dorrivex.msmm.Widget.Dialog.CodeDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CouponBeanOrderTest extends AppTest {

    @Before
    public void logIn() {
        login("10086", 0);
    }

    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    @Test
    public void couponsShowValueLimitAndOpenDetails() throws Exception {
        CouponActivity coupons = open(CouponActivity.class, intent(CouponActivity.class));
        List<String> shown = texts(coupons);
        assertTrue(shown.toString(), shown.contains("单笔满100可使用") && shown.contains("元"));
        assertTrue(shown.toString(), shown.contains("无限制") && shown.contains("花豆"));
        android.widget.ListView list = (android.widget.ListView) coupons.findViewById(R.id.mListView);
        // Position 1 is a coupon row, and clicking it must start the details screen.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(started(coupons).contains(CouponDetailsActivity.class.getName()));
    }

    @Test
    public void beansShowBalanceLogAndRules() throws Exception {
        // The balance is passed as the string "300" and shown as given, alongside log entries such
        // as +10 and -200.
        MiyinActivity beans = open(MiyinActivity.class, intent(MiyinActivity.class).putExtra("silver", "300"));
        List<String> shown = texts(beans);
        assertTrue(shown.toString(), shown.contains("300") && shown.contains("+10") && shown.contains("-200"));
        // The log request's JSON carries type 2 as a number, not a quoted string.
        assertTrue(backend.last("User/silver_log").params.get("data").contains("\"type\":2"));

        // the rules page itself: UserProtocolTest
        beans.findViewById(R.id.tv_titlebar_menu_right).performClick();
        assertTrue(started(beans).contains(UserProtocolActivity.class.getName()));
    }

    @Test
    public void courseOrdersShowDeleteAndQrCode() throws Exception {
        OrderListActivity orders = open(OrderListActivity.class, intent(OrderListActivity.class));
        ExpandableListView list = (ExpandableListView) orders.findViewById(R.id.mExpandableListView);
        // Both groups are expanded and settled so their child rows exist before texts() and the
        // view lookups below.
        list.expandGroup(0);
        list.expandGroup(1);
        settle();
        List<String> shown = texts(orders);
        assertTrue(shown.toString(), shown.contains("订单号：C2026121601") && shown.contains("¥: 99"));
        assertTrue(shown.toString(), shown.contains("60花豆") && shown.contains("x2"));

        // findViewById returns the first tv_del in the layout, and the assertion below shows it
        // belongs to order 31.
        orders.findViewById(R.id.tv_del).performClick();
        settle();
        // The delete only goes out after the confirmation dialog's OK button is pressed.
        DialogFragment confirm = shownDialog(orders);
        confirm.getDialog().findViewById(R.id.btn_ok).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.last("User/order_del").params.get("data").contains("\"id\":\"31\""));

        orders.findViewById(R.id.btn_offlineget).performClick();
        // The assertion needs waitFor to end true, meaning the code dialog appeared before the
        // wait gave up.
        assertTrue(waitFor(() -> shownDialog(orders) instanceof CodeDialogFragment));

        // The child at flat position 1 opens the order details, which show the same order number.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        Intent details = shadowOf(orders).getNextStartedActivity();
        OrderDetailsActivity detail = open(OrderDetailsActivity.class, details);
        assertTrue(texts(detail).contains("订单号：C2026121601"));
    }
}
