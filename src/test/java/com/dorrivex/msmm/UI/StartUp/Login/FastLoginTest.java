/*
 * Drives FastLoginActivity: it requests a code for the phone, then tries an empty code and a
 * malformed phone, and finally logs in. The test checks that verifylogin is sent only on the valid
 * attempt, that the old shell starts, and that the UserEntity singleton then holds id 1024.
 */
package com.dorrivex.msmm.UI.StartUp.Login;

import android.content.Intent;
import android.widget.EditText;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.MainActivityOld;
import com.dorrivex.msmm.entity.UserEntity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J13.3: quick login with an SMS code (nothing in the tree starts the screen). */
public class FastLoginTest extends AppTest {

    @Test
    public void codeThenLoginOpensOldShell() throws Exception {
        FastLoginActivity fast = open(FastLoginActivity.class, new Intent());
        ((EditText) fast.findViewById(R.id.edt_phonenum)).setText("13800138000");
        // Tapping tv_getcode sends getregverify with the typed phone.
        click(fast, R.id.tv_getcode);
        assertTrue(backend.last("App/Login/getregverify").params.get("data").contains("13800138000"));

        ((EditText) fast.findViewById(R.id.edt_code)).setText("");
        clickExpecting(fast, R.id.btn_login, "请输入验证码");
        ((EditText) fast.findViewById(R.id.edt_phonenum)).setText("2380013800");
        // Here the code is still empty, yet the expected toast is about the phone format, so the
        // phone is validated before the code.
        clickExpecting(fast, R.id.btn_login, "手机号码格式错误");
        assertNull(backend.last("App/Login/verifylogin"));

        ((EditText) fast.findViewById(R.id.edt_phonenum)).setText("13800138000");
        ((EditText) fast.findViewById(R.id.edt_code)).setText("123456");
        click(fast, R.id.btn_login);
        assertTrue(backend.last("App/Login/verifylogin").params.get("data").contains("123456"));
        // started(fast) is compared by class name, so this checks that the old shell was launched
        // without opening it.
        assertTrue(started(fast).contains(MainActivityOld.class.getName()));
        assertEquals("1024", UserEntity.getInstance().id);
    }
}
