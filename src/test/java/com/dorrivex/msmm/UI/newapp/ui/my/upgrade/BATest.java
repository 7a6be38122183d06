/*
 * Drives the BA application from the upgrade screen: a verified member opens BAActivity from the
 * upgrade page. Submit is refused until a shop is chosen and a well-formed phone is typed. The
 * request to user/submit_ba must name the chosen shop as superior, and the page then finishes with
 * a success dialog.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.upgrade;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.ui.my.MyAreaTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J04.10: apply to become the BA (assistant) of a shop. */
public class BATest extends MyAreaTest {

    @Test
    public void baApplicationNamesTheShop() throws Exception {
        backend.reply("wholesale/api/user/info", UpgradeTest.VERIFIED);
        login("10086", 0);
        UpgradeActivity upgrade = UpgradeTest.upgrade();
        click(upgrade, R.id.ll_ba);
        BAActivity page = (BAActivity) follow(upgrade);

        // The checks run in form order, so each refused submit pins the message for the first
        // field still empty or invalid.
        clickExpecting(page, R.id.tv_submit, "请选择所属门店！");
        BeShopTest.belong(page, "花豆", 1);
        assertTrue(texts(page).contains("花豆天河店"));
        clickExpecting(page, R.id.tv_submit, "请输入手机号码！");
        type(page, R.id.et_phone, "10000000000");
        // An eleven-digit number is still refused here, so the phone check looks at more than
        // length.
        clickExpecting(page, R.id.tv_submit, "手机号码格式错误，请重新输入！");
        type(page, R.id.et_phone, "13600136000");
        click(page, R.id.tv_submit);
        // Row 1 of the shop search is the pick whose id reaches the server as superior; the test
        // waits for the request before waiting for the page to finish.
        assertEquals("502", waitFor(() -> backend.last("user/submit_ba")).params.get("superior"));
        waitFor(page::isFinishing);
        assertTrue(dialogTexts().contains("提交成功"));
    }
}
