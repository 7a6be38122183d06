/*
 * Robolectric walk through the circle screen for a guest. The follow button raises the login
 * popup. Its cancel button closes the popup without starting anything, its confirm button starts
 * the login screen, and the title bar's back arrow finishes the activity.
 */
package com.dorrivex.msmm.Base;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.StartUp.Login.LoginNewActivity;
import com.dorrivex.msmm.UI.circle.CircleActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J01.1: a members-only button asks a guest to log in; the title bar's back arrow closes the screen. */
public class MoveAroundTest extends AppTest {

    @Test
    public void guestIsAskedToLogInAndBackArrowCloses() throws Exception {
        // The canned circle content lets the screen finish loading before the taps.
        backend.reply("App/Circle/content/p/1", "{\"status\":1,\"errorMsg\":\"\",\"data\":{\"name\":\"剪发技术交流\","
                + "\"card_nums\":\"342\",\"follow_nums\":\"1520\",\"is_follow\":0,\"card_list\":[]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleActivity.class)
                .putExtra("circle_id", "1").putExtra("circle_name", "剪发技术交流");
        CircleActivity circle = open(CircleActivity.class, intent);
        assertEquals("圈子", ((TextView) circle.findViewById(R.id.tv_titlebar_title)).getText().toString());

        // 关注 needs a member: the prompt; 取消 only closes it
        click(circle, R.id.tv_attention);
        // The prompt is read as the latest PopupWindow recorded for the whole application.
        PopupWindow prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(prompt.isShowing());
        assertEquals(Arrays.asList("您还没有登陆,是否要登陆?", "取消", "确定"), texts(prompt.getContentView()));
        clickText(prompt.getContentView(), "取消");
        assertFalse(prompt.isShowing());
        // started drains the recorded start requests, so the later check sees only what the
        // confirm tap asked for.
        assertEquals(Collections.emptyList(), started(circle));

        // 确定 opens the login screen
        click(circle, R.id.tv_attention);
        // The latest popup is read again after the second tap instead of reusing the earlier
        // reference.
        prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        clickText(prompt.getContentView(), "确定");
        assertEquals(Collections.singletonList(LoginNewActivity.class.getName()), started(circle));

        click(circle, R.id.img_titlebar_back_button);
        // The back arrow is expected to call finish, which isFinishing reflects.
        assertTrue(circle.isFinishing());
    }
}
