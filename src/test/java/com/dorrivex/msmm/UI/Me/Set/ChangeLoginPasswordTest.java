package com.dorrivex.msmm.UI.Me.Set;

import android.content.Intent;
import android.widget.EditText;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.StartUp.Login.ForgetPwdActivity;
import com.dorrivex.msmm.UI.StartUp.Login.ResetPwdActivity;
import com.dorrivex.msmm.entity.UserEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ChangeLoginPasswordTest extends AppTest {

    @Test
    public void aMemberChangesTheLoginPasswordWithACodeSentToTheirPhone() throws Exception {
        UserEntity me = new UserEntity();
        me.id = "10086";
        me.phone = "13800138000";
        UserEntity.saveData(me);
        SetActivity set = open(SetActivity.class, new Intent(RuntimeEnvironment.getApplication(), SetActivity.class));
        click(set, R.id.tv_alterloginpwd);
        ForgetPwdActivity forget = (ForgetPwdActivity) follow(set);
        List<String> shown = texts(forget);
        assertTrue(shown.toString(), shown.contains("修改密码") && shown.contains("手机号 13800138000"));

        click(forget, R.id.cd_code);
        assertTrue(backend.last("Login/findverify").params.get("data").contains("13800138000"));
        click(forget, R.id.btn_next);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) forget.findViewById(R.id.edt_code)).setText("5678");
        click(forget, R.id.btn_next);
        assertTrue(backend.last("Login/checkfindverify").params.get("data").contains("\"verify\":\"5678\""));

        ResetPwdActivity reset = (ResetPwdActivity) follow(forget);
        assertEquals("13800138000", reset.getIntent().getStringExtra("phone"));
        ((EditText) reset.findViewById(R.id.edt_psd)).setText("abc12");
        click(reset, R.id.btn_submit);
        assertEquals("密码长度为6-20位", ShadowToast.getTextOfLatestToast());
        ((EditText) reset.findViewById(R.id.edt_psd)).setText("abc123456");
        click(reset, R.id.btn_submit);
        assertEquals("重置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(reset.isFinishing());
        assertTrue(backend.last("Login/subnewpsd").params.get("data").contains("\"password\":\"abc123456\""));
    }
}
