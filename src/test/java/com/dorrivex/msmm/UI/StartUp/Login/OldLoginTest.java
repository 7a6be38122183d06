/*
 * Tests LoginNewActivity opened without extras. A valid login sends App/Login/login securely,
 * stores the user and their hx password, and closes without starting any screen. Bad input shows
 * one toast per case and sends nothing, and a failed server reply shows its errorMsg.
 */
package com.dorrivex.msmm.UI.StartUp.Login;

import android.content.Intent;
import android.widget.EditText;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.Base.MyApplication;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.entity.UserEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J13.2: the old login screen (phone + password). */
public class OldLoginTest extends AppTest {

    /**
     * Both fields are set on every call, so each case replaces whatever the previous one typed.
     */
    private static void type(LoginNewActivity login, String phone, String pwd) {
        ((EditText) login.findViewById(R.id.edt_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.edt_psd)).setText(pwd);
    }

    @Test
    public void loginFromBridgeStoresUserAndCloses() throws Exception {
        LoginNewActivity login = open(LoginNewActivity.class, new Intent());
        type(login, "13800138000", "secret1");
        click(login, R.id.btn_login);
        assertTrue(backend.last("App/Login/login").params.get("data").contains("13800138000"));
        assertTrue(backend.last("App/Login/login").secure);
        assertTrue(login.isFinishing());
        assertEquals("1024", UserEntity.getInstance().id);
        // The stored hxpwd is read back through MyApplication.getValue; the empty default would
        // not match if nothing had been saved.
        assertEquals("hxpwd1024", MyApplication.getValue("hxpwd", ""));
        // With no loginout extra the screen only finishes; compare OldShellTest, where loginout=1
        // opens the old shell.
        assertTrue(started(login).isEmpty());
    }

    @Test
    public void mistakesAreToldAndNothingIsSent() throws Exception {
        LoginNewActivity login = open(LoginNewActivity.class, new Intent());
        // Each case leaves one field wrong: an empty phone, a 7-digit phone, or an empty password.
        // Its toast is checked right after its own click.
        String[][] cases = {{"", "secret1", "请输入手机号码"}, {"1380013", "secret1", "手机号码格式错误"},
                {"13800138000", "", "请输入密码"}};
        for (String[] c : cases) {
            type(login, c[0], c[1]);
            click(login, R.id.btn_login);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        assertNull(backend.last("App/Login/login"));
        // The reply is given status 0, and the test expects its errorMsg to appear as the toast.
        backend.reply("app/index.php/App/Login/login", "{\"status\":0,\"errorMsg\":\"密码错误\",\"data\":\"\"}");
        type(login, "13800138000", "wrong12");
        clickExpecting(login, R.id.btn_login, "密码错误");
    }
}
