/*
 * Opens the invite page from the 我的 tab and checks its figures, then opens the share sheet once
 * for each target. With no share client present, each tap ends in the 分享失败 toast and the sheet is
 * gone.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.invitefriends;

import android.support.v4.app.DialogFragment;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.ui.MainActivity_newi;
import com.dorrivex.msmm.UI.newapp.ui.my.MyAreaTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J04.15: invite friends through a share sheet (no share client is installed here). */
public class InviteTest extends MyAreaTest {

    /**
     * Finds the share sheet by the tag the page adds it under; null means it has been dismissed.
     */
    private static DialogFragment sheet(InviteFriendsActivity page) {
        return (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("InviteFriendsActivity");
    }

    @Test
    public void inviteOpensTheShareSheet() throws Exception {
        login("10086", 0);
        MainActivity_newi main = myTab();
        main.findViewById(R.id.tv_Invite).performClick();
        InviteFriendsActivity page = (InviteFriendsActivity) follow(main);
        assertTrue(texts(page).contains("500"));
        assertTrue(texts(page).contains("5200"));

        // The sheet is reopened on each pass because a tap dismisses it.
        for (int target : new int[]{R.id.tv_weixin, R.id.tv_qqfri}) {
            click(page, R.id.tv_invite_friends);
            sheet(page).getDialog().findViewById(target).performClick();
            settle();
            assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
            assertNull(sheet(page));
        }
    }
}
