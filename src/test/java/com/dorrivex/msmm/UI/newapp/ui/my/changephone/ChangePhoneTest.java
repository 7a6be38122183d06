/*
 * Walks through changing the bound phone number. The entry screen validates the new number and
 * asks whether it is registered, then hands over to the shared code screen. That screen sends a
 * change_phone SMS code and submits the change once a code is typed. A registered number leads
 * instead to a screen showing it with its registration date, from which the user goes back to
 * enter another.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.changephone;

import android.content.Intent;
import android.widget.EditText;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.ui.my.MyAreaTest;
import com.dorrivex.msmm.UI.newapp.ui.my.resetpsw.PhoneCodeActivity;
import com.dorrivex.msmm.UI.newapp.ui.my.set.SettingActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J04.4: change the bound phone number. */
public class ChangePhoneTest extends MyAreaTest {

    @Test
    public void newNumberIsCheckedCodedAndSaved() throws Exception {
        login("10086", 0);
        SettingActivity settings = open(SettingActivity.class, new Intent());
        click(settings, R.id.ll_change_phone_number);
        ChangePhoneNumActivity change = (ChangePhoneNumActivity) follow(settings);
        EditText phone = change.findViewById(R.id.et_phone_number);
        clickExpecting(change, R.id.tv_next, "请输入手机号码！");
        // Eleven digits but starting with 2, so it passes the empty check and fails the format
        // check.
        phone.setText("23911112222");
        clickExpecting(change, R.id.tv_next, "手机号码格式错误，请重新输入！");
        phone.setText("13911112222");
        click(change, R.id.tv_next);

        Intent next = next(change);
        assertEquals(PhoneCodeActivity.class.getName(), next.getComponent().getClassName());
        // type 1 makes the shared code screen serve a phone change, which the change_phone type on
        // vcode_send confirms.
        assertEquals(1, next.getIntExtra("type", -1));
        PhoneCodeActivity code = open(PhoneCodeActivity.class, next);
        assertTrue(texts(code).contains("13911112222"));
        click(code, R.id.tv_send_code);
        assertEquals("change_phone", waitFor(() -> backend.last("sms/vcode_send")).params.get("type"));
        ((EditText) code.findViewById(R.id.et_code)).setText("246810");
        waitFor(() -> backend.last("user/change_phone"));
        assertEquals("13911112222", backend.last("user/change_phone").params.get("new_phone"));
        assertEquals("246810", backend.last("user/change_phone").params.get("vcode"));
        Intent back = next(code);
        assertTrue(dialogTexts().contains("修改完成"));
        assertEquals(SettingActivity.class.getName(), back.getComponent().getClassName());
        // The return to settings clears the activities above it from the back stack.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void aRegisteredNumberIsShownWithItsDate() throws Exception {
        // Stubbed check reporting the number as registered, so 下一步 leads to the registered-number
        // screen instead of the code screen.
        backend.reply("wholesale/api/phone/is_register", "{\"code\":200,\"data\":{\"is_register\":1,\"register_time\":\"2018-05-01\"}}");
        login("10086", 0);
        ChangePhoneNumActivity change = open(ChangePhoneNumActivity.class, new Intent());
        ((EditText) change.findViewById(R.id.et_phone_number)).setText("13911112222");
        click(change, R.id.tv_next);
        PhoneBeUseActivity used = (PhoneBeUseActivity) follow(change);
        assertTrue(texts(used).contains("13911112222"));
        assertTrue(texts(used).contains("2018-05-01"));
        click(used, R.id.tv_change_phone);
        assertEquals(ChangePhoneNumActivity.class.getName(), next(used).getComponent().getClassName());
        // Choosing another number restarts the entry screen and finishes this one.
        assertTrue(used.isFinishing());
    }
}
