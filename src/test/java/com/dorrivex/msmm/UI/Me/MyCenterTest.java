/*
 * The member centre shows a login prompt to a guest and a profile to a member. For a guest, the
 * attention entry opens a dialog asking whether to log in. After login, a fresh centre requests
 * member info and shows the name, signature and sign-in entry, and the setting and attention
 * entries start their screens.
 */
package com.dorrivex.msmm.UI.Me;

import android.content.Intent;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Me.Set.SetActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class MyCenterTest extends AppTest {

    private static MyCenterActivity openCentre() throws Exception {
        return open(MyCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyCenterActivity.class));
    }

    @Test
    public void aGuestIsAskedToLogInAndAMemberSeesTheirProfile() throws Exception {
        MyCenterActivity guest = openCentre();
        assertTrue(texts(guest).toString(), texts(guest).contains("请登录"));
        click(guest, R.id.tv_attention);
        assertTrue(texts(topWindow(guest)).contains("您还没有登陆,是否要登陆?"));

        // The guest screen is not reused: a new centre is opened after login so that it reads the
        // member state.
        login("10086", 0);
        MyCenterActivity member = openCentre();
        // The member info request must be recorded before the profile texts below can appear.
        assertNotNull(backend.last("App/Member/info"));
        List<String> shown = texts(member);
        assertTrue(shown.toString(), shown.contains("托尼老师") && shown.contains("专注男士油头八年") && shown.contains("去签到"));
        click(member, R.id.iv_setting);
        assertTrue(started(member).contains(SetActivity.class.getName()));
        click(member, R.id.tv_attention);
        assertTrue(started(member).contains(com.dorrivex.msmm.UI.Me.MyActivity.MyAttationActiivty.class.getName()));
    }
}
