/*
 * Tests the upgrade page reached from the member tab, where a member chooses shop, terminal or BA.
 * A verified member sees the three choices, and each one starts its own application page. An
 * unverified member gets a dialog offering verification instead. A member with an application
 * under review sees the audit panel in place of the choices. The static helpers let the other
 * upgrade tests start from the same page.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.upgrade;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.ui.MainActivity_newi;
import com.dorrivex.msmm.UI.newapp.ui.my.MyAreaTest;
import com.dorrivex.msmm.UI.newapp.ui.my.verified.VerifiedActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J04.7: choose how to upgrade: shop, terminal or BA; real-name verification comes first. */
public class UpgradeTest extends MyAreaTest {

    /**
     * A user/info reply with a real-name block; tests send it before login so the upgrade page
     * treats the member as verified.
     */
    static final String VERIFIED = "{\"code\":200,\"data\":{\"id\":\"10086\",\"phone\":\"13800138000\",\"identity\":0,"
            + "\"real\":{\"realname\":\"李美发\",\"idcard\":\"440104199001011234\"}}}";

    /** A verified member on 我的 -> 升级. */
    static UpgradeActivity upgrade() throws Exception {
        // The upgrade page is reached from the member tab of the main screen, not opened directly.
        MainActivity_newi main = myTab();
        click(main, R.id.tv_upgrade);
        return (UpgradeActivity) follow(main);
    }

    @Test
    public void verifiedMemberChoosesAWay() throws Exception {
        backend.reply("wholesale/api/user/info", VERIFIED);
        login("10086", 0);
        UpgradeActivity page = upgrade();
        assertTrue(texts(page).contains("升级申请"));
        assertTrue(page.findViewById(R.id.ll_Info).isShown());
        click(page, R.id.ll_shop);
        // Each tap only records the started intent, so all three choices can be checked on one
        // page.
        assertEquals(BeShopActivity.class.getName(), next(page).getComponent().getClassName());
        click(page, R.id.ll_terminal);
        assertEquals(BeTerminalActivity.class.getName(), next(page).getComponent().getClassName());
        click(page, R.id.ll_ba);
        assertEquals(BAActivity.class.getName(), next(page).getComponent().getClassName());
    }

    @Test
    public void unverifiedMemberIsSentToVerifyAndPendingOneSeesReview() throws Exception {
        // With no verified user/info reply sent, the member counts as unverified and a choice
        // brings up the verification dialog.
        login("10086", 0);
        UpgradeActivity page = upgrade();
        click(page, R.id.ll_terminal);
        assertTrue(texts(dialog(page).getDialog().getWindow().getDecorView()).contains("您暂未实名认证!\r\n是否前往认证？"));
        // OK on that dialog starts VerifiedActivity instead of the chosen form.
        press(page, R.id.btn_ok);
        assertEquals(VerifiedActivity.class.getName(), next(page).getComponent().getClassName());

        // When is_checking reports a pending review, a freshly opened upgrade page shows ll_Audit
        // and hides ll_Info.
        backend.reply("wholesale/api/app/user/is_checking", "{\"code\":200,\"data\":{\"result\":true}}");
        UpgradeActivity pending = upgrade();
        assertTrue(pending.findViewById(R.id.ll_Audit).isShown());
        assertTrue(!pending.findViewById(R.id.ll_Info).isShown());
    }
}
