/*
 * Tests the real-name verification page, its field checks, the ID-card photo sub-page and the
 * review states. Submit is refused field by field until the number, expiry, name and both card
 * photos are present. The photos are collected on IDcardPhotoActivity through a gallery pick and a
 * crop for each side. That page returns both file paths to the form. On submit the pictures are
 * uploaded first, and the returned ids go with the personal data to user/submit_real. A second
 * test shows the panel chosen by the server's review result.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.verified;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.ui.my.MyAreaTest;
import com.dorrivex.msmm.UI.newapp.ui.my.set.SettingActivity;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J04.6: real-name verification with ID number, expiry date and ID-card photos. */
public class VerifiedTest extends MyAreaTest {

    /** One side of the card: tap it, pick from the gallery, crop. */
    private static void photo(IDcardPhotoActivity page, int side, File file) throws Exception {
        click(page, side);
        choose(page, "从相册选择");
        // Each side takes two round trips: the gallery pick, then the crop intent the page starts
        // next. Both are answered with the same file.
        Intent gallery = next(page);
        shadowOf(page).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Intent crop = next(page);
        shadowOf(page).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void formIsCheckedThenPhotosAndDataAreSubmitted() throws Exception {
        login("10086", 0);
        SettingActivity settings = open(SettingActivity.class, new Intent());
        click(settings, R.id.ll_verified);
        VerifiedActivity page = (VerifiedActivity) follow(settings);
        assertTrue(page.findViewById(R.id.ll_information).isShown());

        EditText idcard = page.findViewById(R.id.et_ID_card);
        clickExpecting(page, R.id.tv_submit, "请输入身份证号码！");
        // Seventeen characters fail the format check; the eighteen-character value with a trailing
        // X passes.
        idcard.setText("44010419900101123");
        clickExpecting(page, R.id.tv_submit, "请输入身份证号码格式有误！");
        idcard.setText("44010419900101123X");
        clickExpecting(page, R.id.tv_submit, "请选择身份证到期日期！");
        click(page, R.id.ll_idcard_deadline);
        // Confirming the date dialog as it opens sets an expiry date, which is all this check
        // needs.
        confirmDate();
        clickExpecting(page, R.id.tv_submit, "请输入名字！");
        ((EditText) page.findViewById(R.id.et_name)).setText("李美发");
        clickExpecting(page, R.id.tv_submit, "请上传身份证正反面照片");

        click(page, R.id.ll_idcard_upload);
        Intent upload = next(page);
        IDcardPhotoActivity photos = open(IDcardPhotoActivity.class, upload);
        // Saving with no photos is refused on the photo page too, so it cannot return an empty
        // result.
        clickExpecting(photos, R.id.tv_save, "请上传身份证正反面照片");
        File front = picture("front.jpg"), back = picture("back.jpg");
        photo(photos, R.id.iv_idcard_zheng, front);
        photo(photos, R.id.iv_idcard_fan, back);
        click(photos, R.id.tv_save);
        assertTrue(photos.isFinishing());
        // The photo page hands back the front and back paths as zheng and fan; the form must
        // receive them as the reply to its own upload intent.
        Intent result = shadowOf(photos).getResultIntent();
        assertEquals(front.getPath(), result.getStringExtra("zheng"));
        assertEquals(back.getPath(), result.getStringExtra("fan"));
        shadowOf(page).receiveResult(upload, Activity.RESULT_OK, result);
        assertTrue(texts(page).contains("已上传"));

        click(page, R.id.tv_submit);
        waitFor(() -> backend.last("user/submit_real"));
        // Both files go in one multipart field, front before back, and the ids from that upload
        // are what submit_real sends as idcard_picture_ids.
        assertEquals(java.util.Arrays.asList("file:front.jpg", "file:back.jpg"),
                backend.last("upload/idcard_pictures").values.get("idcard_pictures[]"));
        assertEquals("[11,12]", backend.last("user/submit_real").params.get("idcard_picture_ids"));
        assertEquals("44010419900101123X", backend.last("user/submit_real").params.get("idcard"));
        assertEquals("李美发", backend.last("user/submit_real").params.get("realname"));
        // Both requests must use the secure flag.
        assertTrue(backend.last("upload/idcard_pictures").secure && backend.last("user/submit_real").secure);
        waitFor(() -> page.findViewById(R.id.ll_Audit).isShown());
        // After a successful submit the form swaps to the audit panel.
        assertTrue(!page.findViewById(R.id.ll_information).isShown());
    }

    @Test
    public void reviewStateDecidesThePanel() throws Exception {
        login("10086", 0);
        // result_code -1 shows the rejection remark, and re-upload brings the entry form back.
        backend.reply("wholesale/api/app/user/real/result",
                "{\"code\":200,\"data\":{\"real\":{\"result_code\":-1,\"result\":\"认证失败\",\"remark\":\"照片模糊\"}}}");
        VerifiedActivity rejected = open(VerifiedActivity.class, new Intent());
        waitFor(() -> texts(rejected).contains("照片模糊"));
        click(rejected, R.id.tv_reupload);
        assertTrue(rejected.findViewById(R.id.ll_information).isShown());

        // result_code 1 shows the certified panel with the masked card number from the server.
        backend.reply("wholesale/api/app/user/real/result",
                "{\"code\":200,\"data\":{\"real\":{\"result_code\":1,\"idcard\":\"4401**********1234\"}}}");
        VerifiedActivity passed = open(VerifiedActivity.class, new Intent());
        waitFor(() -> texts(passed).contains("4401**********1234"));
        assertTrue(passed.findViewById(R.id.ll_certified_through).isShown());
    }
}
