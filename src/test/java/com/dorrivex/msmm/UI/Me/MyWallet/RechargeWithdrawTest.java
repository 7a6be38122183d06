/*
 * One RechargeActivity serves both directions, set by the "topay" extra: true recharges and false
 * withdraws. choosePayMode opens the pay-mode list dialog and picks a row, and next types an
 * amount and presses next. Recharge checks the mode, then an empty amount, then a non-positive
 * amount, and only then asks the backend for an order. Withdraw instead starts WithDrawActivity
 * with type 2 and the money, and that screen needs an account and a real name before a
 * pay-password dialog submits. Other tests recreate the activity while the list is open and check
 * that a lone dot counts as no amount.
 */
package com.dorrivex.msmm.UI.Me.MyWallet;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RechargeWithdrawTest extends AppTest {

    /**
     * The list is taken as the latest dialog, so it must be the one the click just opened; settle
     * lets the choice reach the screen.
     */
    private static void choosePayMode(RechargeActivity activity, int row) throws Exception {
        click(activity, R.id.layout_card);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, row, row);
        settle();
    }

    /**
     * Sets the amount field and presses next, so each call re-checks the whole form.
     */
    private static void next(RechargeActivity activity, String money) throws Exception {
        ((EditText) activity.findViewById(R.id.edt_money)).setText(money);
        click(activity, R.id.btn_next);
    }

    @Test
    public void rechargeChecksModeAndAmountThenAsksForAnAlipayOrder() throws Exception {
        login("10086", 0);
        RechargeActivity recharge = open(RechargeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class).putExtra("topay", true));
        // A valid amount is still refused while no pay mode is chosen, since the mode is checked
        // first.
        next(recharge, "50");
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        // Row 0 is the mode shown as 支付宝.
        choosePayMode(recharge, 0);
        assertTrue(texts(recharge).contains("支付宝"));
        next(recharge, "");
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        // "0.00" is a number but not greater than zero, so it gets its own message.
        next(recharge, "0.00");
        assertEquals("充值金额必须大于0", ShadowToast.getTextOfLatestToast());
        // the stand-in refuses the order here, so that Alipay's SDK (which never pays) is not left running
        backend.reply("app/index.php/App/Wxpay/alipay", "{\"status\":0,\"errorMsg\":\"暂不支持支付宝充值\"}");
        next(recharge, "50");
        waitFor(() -> "暂不支持支付宝充值".equals(ShadowToast.getTextOfLatestToast()));
        // The order request's JSON carries the amount typed.
        assertTrue(backend.last("Wxpay/alipay").params.get("data").contains("50"));
    }

    @Test
    public void aPayModeListOpenWhenTheScreenTurnsClosesAndOpensAgain() throws Exception {
        login("10086", 0);
        ActivityController<RechargeActivity> turning = Robolectric.buildActivity(RechargeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class).putExtra("topay", true)).setup();
        click(turning.get(), R.id.layout_card);
        // recreate rebuilds the activity as a screen turn would, so get() must be called again for
        // the new instance.
        turning.recreate();
        settle();
        RechargeActivity recharge = turning.get();
        // No fragment tagged SelectDialogFragment survives the rebuild, and the next line shows
        // the list can still be opened again.
        assertNull(recharge.getSupportFragmentManager().findFragmentByTag("SelectDialogFragment"));
        choosePayMode(recharge, 1);
        // Row 1 is the mode shown as 微信.
        assertTrue(texts(recharge).contains("微信"));
    }

    @Test
    public void withdrawAsksAccountNameAndPayPasswordThenSubmits() throws Exception {
        login("10086", 0);
        RechargeActivity recharge = open(RechargeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class).putExtra("topay", false));
        choosePayMode(recharge, 1);
        next(recharge, "20");
        Intent intent = shadowOf(recharge).getNextStartedActivity();
        // Pay-mode row 1 arrives at the withdraw screen as type 2, with the amount passed on as
        // the string "20".
        assertEquals(2, intent.getIntExtra("type", 0));
        assertEquals("20", intent.getStringExtra("money"));

        WithDrawActivity withdraw = open(WithDrawActivity.class, intent);
        // The account hint follows the chosen pay mode.
        assertEquals("请输入要提现的微信账号", ((EditText) withdraw.findViewById(R.id.edt_account)).getHint().toString());
        clickExpecting(withdraw, R.id.btn_submit, "请输入账号");
        ((EditText) withdraw.findViewById(R.id.edt_account)).setText("wx_lmf");
        clickExpecting(withdraw, R.id.btn_submit, "请输入真实姓名");
        ((EditText) withdraw.findViewById(R.id.edt_name)).setText("李美发");
        click(withdraw, R.id.btn_submit);
        EditText grid = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.mGridPasswordView);
        // Filling all six digits of the password grid submits without a further click.
        grid.setText("123456");
        waitFor(() -> "提交成功，待工作人员核对信息".equals(ShadowToast.getTextOfLatestToast()));
        // The withdrawal request is recorded under the same path as recharge orders, and the check
        // covers account, name and amount.
        String sent = backend.last("Wxpay/alipay").params.get("data");
        assertTrue(sent, sent.contains("wx_lmf") && sent.contains("李美发") && sent.contains("20"));
    }

    @Test
    public void aLoneDotIsNoAmount() throws Exception {
        login("10086", 0);
        RechargeActivity recharge = open(RechargeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class).putExtra("topay", true));
        choosePayMode(recharge, 0);
        // A lone "." is treated as empty, so no request is sent, no screen is started and the
        // activity stays open.
        next(recharge, ".");
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        assertNull(backend.last("Wxpay/alipay"));
        assertNull(shadowOf(recharge).getNextStartedActivity());
        assertFalse(recharge.isFinishing());
    }
}
