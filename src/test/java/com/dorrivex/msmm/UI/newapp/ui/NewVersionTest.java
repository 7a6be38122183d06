/*
 * Checks the version prompt MainActivity_newi shows on start, fed by the get_new_version stub.
 * versionDialog scans every shown dialog for an AlertDialog whose message begins with the
 * new-version text and returns null when none does. The first test logs in, waits for the dialog,
 * presses its neutral button and expects a view intent with the download link and a cleared user
 * id. The second expects no dialog for the default stub data, whose type is 0, nor for a newer
 * version with an empty link.
 */
package com.dorrivex.msmm.UI.newapp.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.Base.MyApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class NewVersionTest extends AppTest {
    private static final String PATH = "NiceHair31/App/Version/get_new_version";

    private static AlertDialog versionDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // String.valueOf turns a missing message into the text null, which fails startsWith
            // instead of throwing.
            if (d instanceof AlertDialog && String.valueOf(shadowOf((AlertDialog) d).getMessage()).startsWith("新版本")) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    private MainActivity_newi start() throws Exception {
        // as WelcomeActivity opens it
        return open(MainActivity_newi.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity_newi.class));
    }

    @Test
    public void newerVersionIsOfferedAndOpensTheLink() throws Exception {
        backend.reply(PATH, "{\"status\":1,\"errorMsg\":\"\",\"data\":{\"version\":\"2.0.1\","
                + "\"link\":\"http://www.hairapp.example/msmm-2.0.1.apk\",\"type\":1,\"remark\":\"修复若干问题\"}}");
        login("10086", 0);
        MainActivity_newi main = start();
        AlertDialog dialog = waitFor(NewVersionTest::versionDialog);
        // The request's data parameter is a JSON string with client_id 1.
        assertEquals("{\"client_id\":\"1\"}", backend.last(PATH).params.get("data"));
        // The dialog message is the fixed prompt, a newline, then the remark from the reply.
        assertEquals("新版本！是否更新\n修复若干问题", shadowOf(dialog).getMessage().toString());

        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        settle();
        Intent view = null;
        // Drains every started intent and keeps the last ACTION_VIEW one, so other intents queued
        // before it do not affect the check.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_VIEW.equals(i.getAction())) view = i;
        }
        assertEquals("http://www.hairapp.example/msmm-2.0.1.apk", view.getDataString());
        // Pressing the button also clears the stored user id, read back here with an empty
        // default.
        assertEquals("user data cleared", "", MyApplication.getValue("id", ""));
    }

    @Test
    public void noDialogWhenUpToDateOrWithoutLink() throws Exception {
        // the data file: type 0, nothing newer
        start();
        settle();
        assertNull(versionDialog());
        // a newer version without a download link is not offered
        backend.reply(PATH, "{\"status\":1,\"data\":{\"version\":\"3.0\",\"link\":\"\",\"type\":1,\"remark\":\"x\"}}");
        // A new main activity is opened after the reply changes, so the version request is made
        // again with the new data.
        start();
        settle();
        assertNull(versionDialog());
    }
}
