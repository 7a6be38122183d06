/*
 * Edits the member's profile. It opens the profile from the member centre, renames the member
 * through the nickname screen, picks a new sex from a dialog list and saves. Because Robolectric
 * does not route activity results, the test opens the nickname screen itself from the recorded
 * intent. It then passes that screen's result back by hand. It finally checks the JSON sent to the
 * edit endpoint.
 */
package com.dorrivex.msmm.UI.Me.Set;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Me.MyCenterActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EditProfileTest extends AppTest {

    @Test
    public void aMemberRenamesThemselvesChangesSexAndSaves() throws Exception {
        login("10086", 0);
        MyCenterActivity centre = open(MyCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyCenterActivity.class));
        click(centre, R.id.cv_head);
        MyMaterialActivity material = (MyMaterialActivity) follow(centre);
        List<String> shown = texts(material);
        assertTrue(shown.toString(), shown.contains("托尼老师") && shown.contains("专注男士油头八年") && shown.contains("男"));

        click(material, R.id.ll_name);
        // The nickname screen is started for a result, so its intent is taken from the for-result
        // record rather than the plain started-activity one.
        Intent toName = shadowOf(material).getNextStartedActivityForResult().intent;
        AboutNameActivity about = open(AboutNameActivity.class, toName);
        assertTrue(texts(about).contains("修改昵称"));
        about.tv_titlebar_right.performClick();
        // Saving an empty nickname shows this toast instead of returning a result.
        assertEquals("您输入的内容为空,请重新输入", ShadowToast.getTextOfLatestToast());
        ((EditText) about.findViewById(R.id.edt_name)).setText("托尼大师");
        about.tv_titlebar_right.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(about).getResultCode());
        // The result is handed back by hand; only after this does the profile show the new name.
        shadowOf(material).receiveResult(toName, Activity.RESULT_OK, shadowOf(about).getResultIntent());
        assertTrue(texts(material).contains("托尼大师"));

        click(material, R.id.ll_sex);
        ListView sexes = (ListView) shownDialog(material).getDialog().findViewById(R.id.listview);
        // Row 1 is the second entry; the saved request below carries sex 2, so the sent value is
        // the row position plus one.
        sexes.performItemClick(sexes.getChildAt(1), 1, 1);
        settle();
        material.tv_titlebar_right.performClick();
        // Saving completes asynchronously, so the test waits for the success toast before reading
        // the request.
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        String sent = backend.last("App/Member/edit_info").params.get("data");
        // The signature was never edited yet is still sent, so the save posts the whole profile,
        // not just changed fields.
        assertTrue(sent, sent.contains("\"nickname\":\"托尼大师\"") && sent.contains("\"sex\":2")
                && sent.contains("\"personalized\":\"专注男士油头八年\""));
    }
}
