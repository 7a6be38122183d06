/*
 * Exercises three settings actions. Clearing the cache goes through a confirm dialog and an
 * asynchronous toast, and leaves the size shown as 0kb. Rating the app fails when no app market is
 * installed. Logging out, also after a confirm, starts the login screen with a logout flag,
 * empties the stored user id and finishes settings.
 */
package com.dorrivex.msmm.UI.Me.Set;

import android.content.Intent;
import android.widget.TextView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.StartUp.Login.LoginNewActivity;
import com.dorrivex.msmm.entity.UserEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OldSettingsTest extends AppTest {

    /**
     * Asserts the confirm dialog's question first, so a wrong dialog fails here rather than being
     * accepted by pressing OK.
     */
    private static void confirm(SetActivity set, String question) throws Exception {
        assertEquals(question, ((TextView) shownDialog(set).getDialog().findViewById(R.id.tv_tipsContent)).getText().toString());
        shownDialog(set).getDialog().findViewById(R.id.btn_ok).performClick();
        settle();
    }

    @Test
    public void settingsClearCacheRateAndLogOut() throws Exception {
        login("10086", 0);
        SetActivity set = open(SetActivity.class, new Intent(RuntimeEnvironment.getApplication(), SetActivity.class));
        assertTrue(texts(set).contains("1.0"));

        click(set, R.id.ll_clear);
        confirm(set, "您确定要清理缓存文件吗？");
        // Clearing runs asynchronously, so the size label is only read after the completion toast.
        waitFor(() -> "清理完毕".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0kb", ((TextView) set.findViewById(R.id.tv_clearcache)).getText().toString());

        // Robolectric has no app market installed, so rating ends in this toast.
        clickExpecting(set, R.id.tv_score, "您的手机未安装相应的应用市场");

        click(set, R.id.btn_exitlogin);
        confirm(set, "您确定要退出登录吗？");
        Intent login = shadowOf(set).getNextStartedActivity();
        assertEquals(LoginNewActivity.class.getName(), login.getComponent().getClassName());
        // The login screen gets loginout set to 1, as opposed to the 0 default used by the
        // assertion.
        assertEquals(1, login.getIntExtra("loginout", 0));
        // Logging out empties the shared user's id to an empty string, not null.
        assertEquals("", UserEntity.getInstance().id);
        assertTrue(set.isFinishing());
    }
}
