/*
 * Opens the account settings from the My tab's settings icon and checks what they show: the title,
 * the masked phone, and a verification state of 待认证 or 已认证 depending on whether the user info
 * reply has real-name data. Clearing the cache and logging out each ask in a dialog confirmed by
 * btn_ok. Clearing leaves the cache size at 0kb, and logging out finishes the screen and empties
 * the stored user id.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.set;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.ui.MainActivity_newi;
import com.dorrivex.msmm.UI.newapp.ui.my.MyAreaTest;
import com.dorrivex.msmm.entity.UserEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J04.2: account settings: verification state, clear cache, log out. */
public class SettingsTest extends MyAreaTest {

    @Test
    public void settingsShowStateClearCacheAndLogOut() throws Exception {
        login("10086", 0);
        MainActivity_newi main = myTab();
        click(main, R.id.iv_setting);
        SettingActivity settings = (SettingActivity) follow(main);
        waitFor(() -> texts(settings).contains("待认证"));  // the user has no real-name data
        assertTrue(texts(settings).toString(), texts(settings).contains("账户设置"));
        assertTrue(texts(settings).contains("138****8000"));

        click(settings, R.id.ll_clear);
        assertTrue(texts(dialog(settings).getDialog().getWindow().getDecorView()).contains("您确定要清理缓存文件吗？"));
        // btn_ok belongs to the confirmation dialog, not to the settings layout.
        press(settings, R.id.btn_ok);
        // The toast is polled for because the cache is cleared before it is shown.
        waitFor(() -> "清理完毕".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0kb", ((android.widget.TextView) settings.findViewById(R.id.tv_cache)).getText().toString());

        click(settings, R.id.tv_sign_out);
        assertTrue(texts(dialog(settings).getDialog().getWindow().getDecorView()).contains("您确定要退出登录吗？"));
        press(settings, R.id.btn_ok);
        assertTrue(settings.isFinishing());
        // After logout the singleton user's id is the empty string, not null.
        assertEquals("", UserEntity.getInstance().id);
    }

    @Test
    public void verifiedUserIsShownVerified() throws Exception {
        // Unlike the default user info, this reply carries a real block with a name and an id card
        // number, which is what turns the state into 已认证.
        backend.reply("wholesale/api/user/info", "{\"code\":200,\"data\":{\"id\":\"10086\",\"phone\":\"13800138000\","
                + "\"real\":{\"realname\":\"李美发\",\"idcard\":\"440104199001011234\"}}}");
        login("10086", 0);
        SettingActivity settings = open(SettingActivity.class, new android.content.Intent());
        waitFor(() -> texts(settings).contains("已认证"));
    }
}
