/*
 * Walks a member through uploading a work for an activity. Upload is refused until an activity is
 * picked from the popup list, and the chosen activity's id travels to the upload screen as the
 * "id" extra. The upload screen then needs a description. A refusal scripted on the backend checks
 * that the progress dialog closes. After a reset the same click succeeds, finishes the screen with
 * result code 1 and sends sid 8.
 */
package com.dorrivex.msmm.UI.Me.MyActivity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UploadWorksTest extends AppTest {

    @Test
    public void aMemberPicksAnActivityAndUploadsADescribedWork() throws Exception {
        login("10086", 0);
        MyActivityActivity mine = open(MyActivityActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyActivityActivity.class));
        clickExpecting(mine, R.id.tv_upload, "请先选择活动");

        click(mine, R.id.tv_choose);
        View popup = topWindow(mine);
        assertTrue(texts(popup).toString(), texts(popup).contains("冬季造型大赛") && texts(popup).contains("最美染发评选"));
        ListView list = (ListView) popup.findViewById(R.id.mListView);
        // Row 1 is the second activity in the popup, and its id, 8, is what the upload intent and
        // the final request must carry.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("已选择 最美染发评选", ShadowToast.getTextOfLatestToast());

        click(mine, R.id.tv_upload);
        // The upload screen is started for a result, so the list can react when the upload
        // succeeds.
        Intent toUpload = shadowOf(mine).getNextStartedActivityForResult().intent;
        assertEquals("8", toUpload.getStringExtra("id"));
        UploadWorksActivity upload = open(UploadWorksActivity.class, toUpload);
        clickExpecting(upload, R.id.btn_upload, "描述不能为空");
        ((EditText) upload.findViewById(R.id.edt_content)).setText("渐变短发");
        // a refused upload closes the progress dialog, so the user can try again
        backend.reply("app/index.php/App/User/active_submit", "{\"status\":0,\"errorMsg\":\"活动已结束\"}");
        click(upload, R.id.btn_upload);
        waitFor(() -> "活动已结束".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal path must dismiss the progress dialog, or the user could not tap upload
        // again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // After the reset, the next submit gets a success reply, as the following assertions
        // expect.
        backend.reset();
        click(upload, R.id.btn_upload);
        // The reply arrives asynchronously, so the test polls until the activity starts finishing.
        waitFor(upload::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(upload).getResultCode());
        assertTrue(backend.last("User/active_submit").params.get("data").contains("\"sid\":\"8\""));
    }
}
