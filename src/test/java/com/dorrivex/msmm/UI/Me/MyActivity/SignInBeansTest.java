/*
 * Opening the beans page from the member centre sends a sign-in request, and the reply drives the
 * "+ 1" toast, the streak text and the balance line. The test then checks that the shop entry only
 * answers with a not-yet-open toast and that the earn-beans entry starts EarnBeansActivity.
 */
package com.dorrivex.msmm.UI.Me.MyActivity;

import android.content.Intent;
import android.widget.TextView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Me.MyCenterActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class SignInBeansTest extends AppTest {

    @Test
    public void openingTheBeansPageSignsInAndShowsTheStreak() throws Exception {
        login("10086", 0);
        MyCenterActivity centre = open(MyCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyCenterActivity.class));
        click(centre, R.id.tv_my_hua_dou);
        // follow() returns the activity the centre just started, so the sign-in has already
        // happened by the next assertion.
        MyBeansActivity beans = (MyBeansActivity) follow(centre);
        assertNotNull(backend.last("App/Member/sign_in"));
        assertEquals("+ 1 花豆", ShadowToast.getTextOfLatestToast());
        // The exact format is checked, including the spaces around the number and the colon after
        // the label on the next line.
        assertEquals("已连续签到 4 天", ((TextView) beans.findViewById(R.id.tv_sign)).getText().toString());
        assertEquals("我的花豆: 320", ((TextView) beans.findViewById(R.id.tv_beans)).getText().toString());

        clickExpecting(beans, R.id.tv_shop, "暂未开放");
        click(beans, R.id.tv_earn_beans);
        assertTrue(started(beans).contains(EarnBeansActivity.class.getName()));
    }
}
