/*
 * Tests the main screen's confirm dialogs and the loading dialog of a works upload. On the member
 * tab, the service row asks before calling; cancel starts nothing, and OK starts ACTION_CALL to
 * the service number. Back away from home first switches to home with no dialog. On home it asks
 * before leaving: cancel stays and OK finishes. The upload page refuses an empty description and
 * shows a progress dialog while the upload runs. It hides the dialog once the success toast
 * appears and sends the description as a JSON data field.
 */
package com.dorrivex.msmm.UI.newapp.widget;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Me.MyActivity.UploadWorksActivity;
import com.dorrivex.msmm.Widget.Dialog.MyProgressDialog;
import com.dorrivex.msmm.UI.newapp.ui.MainActivity_newi;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J02.3: the confirm dialogs of the main screen (客服 on 我的, back on 首页) and the loading dialog of an upload. */
public class AnswerDialogTest extends AppTest {

    @Test
    public void cancelKeepsTheScreenAndOkRunsTheAction() throws Exception {
        MainActivity_newi main = open(MainActivity_newi.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity_newi.class));
        started(main);

        click(main, R.id.rb_me);
        click(main, R.id.ll_service);
        answer(main, "拨打客服热线？", R.id.btn_cancel);
        // Cancel must leave no started activity behind.
        assertTrue(started(main).isEmpty());
        click(main, R.id.ll_service);
        answer(main, "拨打客服热线？", R.id.btn_ok);
        Intent call = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number dialled comes from the kefu_phone string resource.
        assertEquals(Uri.parse("tel:" + main.getString(R.string.kefu_phone)), call.getData());

        // back on another tab only returns to 首页; there it asks before leaving
        main.onBackPressed();
        settle();
        assertTrue(((android.widget.RadioButton) main.findViewById(R.id.rb_home)).isChecked());
        assertNull(shownDialog(main));
        // The exit question appears only on the second back; cancel keeps the screen, and a third
        // back with OK finishes it.
        main.onBackPressed();
        settle();
        answer(main, "您确定要退出示例应用吗？", R.id.btn_cancel);
        assertFalse(main.isFinishing());
        main.onBackPressed();
        settle();
        answer(main, "您确定要退出示例应用吗？", R.id.btn_ok);
        assertTrue(main.isFinishing());
    }

    @Test
    public void loadingDialogShowsWhileWorksUpload() throws Exception {
        UploadWorksActivity upload = open(UploadWorksActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UploadWorksActivity.class).putExtra("id", "7"));
        // An empty description is refused before any dialog is created.
        clickExpecting(upload, R.id.btn_upload, "描述不能为空");
        assertNull(ShadowDialog.getLatestDialog());

        ((EditText) upload.findViewById(R.id.edt_content)).setText("渐变染作品");
        upload.findViewById(R.id.btn_upload).performClick();
        // The newest dialog must be the app's MyProgressDialog and must be showing while the
        // upload is in flight.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof MyProgressDialog && loading.isShowing());
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loading.isShowing());
        // memid is sent empty and sid carries the id extra given at launch.
        assertEquals("{\"memid\":\"\",\"sid\":\"7\",\"remark\":\"渐变染作品\"}", backend.last("User/active_submit").params.get("data"));
        assertTrue(upload.isFinishing());
    }
}
