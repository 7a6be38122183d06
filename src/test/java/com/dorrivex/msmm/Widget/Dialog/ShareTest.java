package com.dorrivex.msmm.Widget.Dialog;

import android.content.Intent;
import android.support.v4.app.DialogFragment;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.circle.CircleActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J02.1: the share icon of a circle opens the share sheet; a target closes it and hands the share on. */
public class ShareTest extends AppTest {

    @Test
    public void shareCircleToWeChatAndWeibo() throws Exception {
        backend.reply("App/Circle/content/p/1", "{\"status\":1,\"errorMsg\":\"\",\"data\":{\"name\":\"染烫作品秀\","
                + "\"card_nums\":\"215\",\"follow_nums\":\"986\",\"is_follow\":0,\"card_list\":[]}}");
        CircleActivity circle = open(CircleActivity.class, new Intent(RuntimeEnvironment.getApplication(), CircleActivity.class)
                .putExtra("circle_id", "2").putExtra("circle_name", "染烫作品秀"));

        for (int target : new int[]{R.id.tv_weixin, R.id.tv_weibo}) {
            click(circle, R.id.img_titlebar_menu_right);
            DialogFragment sheet = shownDialog(circle);
            assertTrue(sheet instanceof ShareDialogFragment);
            sheet.getView().findViewById(target).performClick();
            settle();
            assertNull(shownDialog(circle));
            // no WeChat or Weibo client here: UMeng reports the share as failed
            assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
    }
}
