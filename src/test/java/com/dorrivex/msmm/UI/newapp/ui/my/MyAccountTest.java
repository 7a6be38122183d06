/*
 * Checks the account page on the main screen for an ordinary member, a distributor and a guest.
 * myTab and next, from MyAreaTest, give the main screen on that tab and the next started intent.
 * The member test reads the account texts and follows each row, including the service dialog that
 * ends in an ACTION_CALL intent. The distributor test replaces user/info and personal_page so
 * identity 20 shows purchase, sales and audit rows. The guest test expects a row to send it to
 * login and nothing else to start.
 */
package com.dorrivex.msmm.UI.newapp.ui.my;

import android.content.Intent;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.ui.MainActivity_newi;
import com.dorrivex.msmm.UI.newapp.ui.login.LoginActivity_newi;
import com.dorrivex.msmm.UI.newapp.ui.my.audit.MyAuditActivity;
import com.dorrivex.msmm.UI.newapp.ui.my.collection.MyCollectionActivity;
import com.dorrivex.msmm.UI.newapp.ui.my.order.MyAftersaleActivity;
import com.dorrivex.msmm.UI.newapp.ui.my.order.MyOrderActivity;
import com.dorrivex.msmm.UI.newapp.ui.my.upgrade.UpgradeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J04.1: the account page and where its rows lead. */
public class MyAccountTest extends MyAreaTest {

    @Test
    public void memberSeesAccountAndRowsOpenTheirScreens() throws Exception {
        login("10086", 0);
        MainActivity_newi main = myTab();
        // The account data arrives after a request, so the level text is awaited before other
        // texts are read.
        waitFor(() -> texts(main).contains("普通会员"));
        assertTrue(texts(main).toString(), texts(main).contains("李美发"));
        // 3 is the favourites count from the default stub data.
        assertTrue(texts(main).contains("3"));  // favourites

        click(main, R.id.ll_pay);
        Intent order = next(main);
        assertEquals(MyOrderActivity.class.getName(), order.getComponent().getClassName());
        // The paid-orders row opens the order list with type 1.
        assertEquals(1, order.getIntExtra("type", -1));
        click(main, R.id.ll_refund);
        assertEquals(MyAftersaleActivity.class.getName(), next(main).getComponent().getClassName());
        click(main, R.id.ll_my_collection);
        assertEquals(MyCollectionActivity.class.getName(), next(main).getComponent().getClassName());
        click(main, R.id.tv_upgrade);
        assertEquals(UpgradeActivity.class.getName(), next(main).getComponent().getClassName());
        // The points row only shows a not-yet-available toast.
        clickExpecting(main, R.id.ll_jifen, "此功能暂未开通");

        click(main, R.id.ll_service);
        assertTrue(texts(dialog(main).getDialog().getWindow().getDecorView()).contains("拨打客服热线？"));
        // press clicks the dialog's btn_ok, which starts the call intent.
        press(main, R.id.btn_ok);
        Intent call = next(main);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }

    @Test
    public void distributorGetsPurchaseAndSalesRowsAndAudit() throws Exception {
        // identity 20 is set in both replies and passed to login so all three agree on the
        // distributor account.
        String user = "{\"code\":200,\"data\":{\"id\":\"10086\",\"nickname\":\"李美发\",\"phone\":\"13800138000\",\"identity\":20}}";
        backend.reply("wholesale/api/user/info", user);
        backend.reply("wholesale/api/app/user/personal_page", "{\"code\":200,\"data\":{\"nickname\":\"李美发\",\"level\":\"终端商\","
                + "\"identity\":20,\"collection_nums\":0,\"buyer_order\":{\"wait_check\":1},\"seller_order\":{\"wait_send\":2}}}");
        login("10086", 20);
        MainActivity_newi main = myTab();
        waitFor(() -> texts(main).contains("终端商"));
        assertTrue(main.findViewById(R.id.tv_audit).isShown());
        assertTrue(main.findViewById(R.id.ll_jh).isShown());
        // A distributor sees the audit and ll_jh rows, while the ll_dingdan row is hidden.
        assertTrue(!main.findViewById(R.id.ll_dingdan).isShown());

        click(main, R.id.ll_pay_xs);
        Intent sales = next(main);
        assertEquals(1, sales.getIntExtra("type", -1));
        // The sales row reuses the order list with type 1 and adds jxType 1.
        assertEquals(1, sales.getIntExtra("jxType", -1));
        clickExpecting(main, R.id.ll_refund_xs, "此功能暂未开放！");
        click(main, R.id.tv_audit);
        assertEquals(MyAuditActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void guestIsSentToLogIn() throws Exception {
        MainActivity_newi main = myTab();
        click(main, R.id.ll_my_collection);
        Intent login = next(main);
        assertEquals(LoginActivity_newi.class.getName(), login.getComponent().getClassName());
        // This row passes loginType 0 to the login screen.
        assertEquals(0, login.getIntExtra("loginType", -1));
        // Nothing else was started besides the login intent.
        assertTrue(started(main).isEmpty());
    }
}
