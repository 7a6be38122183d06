/*
 * Checks the member wallet end to end under Robolectric. It opens the wallet with balance extras,
 * confirms that the recharge button starts the recharge screen with the pay flag set, then opens
 * the bill screen. There it expects the fake backend's money log to appear grouped by month, with
 * signed amounts.
 */
package com.dorrivex.msmm.UI.Me.MyWallet;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Me.MyWallet.Bill.BillActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WalletTest extends AppTest {

    @Test
    public void walletShowsBalanceAndBillGroupedByMonth() throws Exception {
        login("10086", 0);
        // The balance arrives as a ready string extra, so the check below looks for the same text
        // "128.50" rather than a formatted number.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyWalletActivity.class)
                .putExtra("balance", "128.50").putExtra("silver", "300");
        MyWalletActivity wallet = open(MyWalletActivity.class, intent);
        assertTrue(texts(wallet).contains("128.50"));

        click(wallet, R.id.tv_chongzhi);
        // Robolectric records started activities instead of running them, so the recharge step is
        // judged from the recorded intent alone.
        Intent recharge = org.robolectric.Shadows.shadowOf(wallet).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        assertTrue(recharge.getBooleanExtra("topay", false));

        Activity bill = open(BillActivity.class, new Intent(wallet, BillActivity.class));
        ExpandableListView list = bill.findViewById(R.id.mExpandableListView);
        // Two month groups are expected; the rows inside a group are only laid out after it is
        // expanded and the looper has settled.
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        list.expandGroup(0);
        settle();
        List<String> shown = texts(bill);
        assertTrue(shown.toString(), shown.contains("2026年 - 12月"));
        assertTrue(shown.toString(), shown.contains("- ¥29.90"));
        assertTrue(shown.toString(), shown.contains("+ ¥100.00"));
        // The money log request has to carry the id passed to login above.
        assertEquals("10086", backend.last("User/money_log").params.get("memid"));
    }
}
