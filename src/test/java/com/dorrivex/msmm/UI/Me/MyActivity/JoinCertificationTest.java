/*
 * Drives the shop certification form from empty to submitted. After each field is filled it clicks
 * next and checks that the toast names the first field still missing. The checks come in a fixed
 * order: shop name, certificate photo, province, address, applicant name, phone, then street
 * location, so each step gets past its toast only once the earlier ones are met. Photo, applicant,
 * phone and map values reach the activity as activity results fed through the Robolectric shadow,
 * not through real screens. The run ends when the submission toast appears and the seller-creation
 * request has been recorded by the backend.
 */
package com.dorrivex.msmm.UI.Me.MyActivity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class JoinCertificationTest extends AppTest {

    @Test
    public void aShopAppliesStepByStepUntilItIsSubmitted() throws Exception {
        login("10086", 0);
        JoinCertificationActivity join = open(JoinCertificationActivity.class, new Intent(RuntimeEnvironment.getApplication(), JoinCertificationActivity.class));
        ShadowActivity shadow = shadowOf(join);
        clickExpecting(join, R.id.btn_next, "您还没填写商家名称");
        ((EditText) join.findViewById(R.id.edt_name)).setText("阿美造型");
        clickExpecting(join, R.id.btn_next, "请上传相关证件照片");

        // the photo sheet's 从相册选择, then the crop screen returns the cropped file
        File photo = File.createTempFile("face", ".jpg");
        // Calls the sheet callback directly with index 0 and a null sheet instead of showing the
        // sheet, so the next started-for-result intent is the gallery pick.
        join.onOtherButtonClick(null, 0);
        // Answering the gallery pick with a file URI must make the activity start the crop screen,
        // which the next two lines take and check.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.dorrivex.msmm.UI.circle.ClipImageActivity", crop.getComponent().getClassName());
        // The same temporary file serves as both the picked image and the cropped result, so the
        // photo check passes.
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        clickExpecting(join, R.id.btn_next, "请填写您的位置信息");

        // The map cannot be opened before a province is chosen, so the region picker has to come
        // first.
        clickExpecting(join, R.id.tv_map, "请先选择您所处的省份");
        click(join, R.id.tv_location);
        // Confirms the region picker without changing its wheels, so the default three-level
        // region text becomes the location label.
        find(topWindow(join), "确定").performClick();
        assertEquals("广东省广州市越秀区", ((TextView) join.findViewById(R.id.tv_location)).getText().toString());
        // With a province set, the map still refuses until the detailed address field has text.
        clickExpecting(join, R.id.tv_map, "请输入您的地址信息");
        clickExpecting(join, R.id.btn_next, "请填写申请人姓名");

        click(join, R.id.tv_apply);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("username", "王美"));
        click(join, R.id.tv_phone);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("phone", "1380013"));
        // "1380013" has only 7 digits and is rejected, while the 11-digit number entered next
        // passes this check.
        clickExpecting(join, R.id.btn_next, "请输入正确的联系方式");
        click(join, R.id.tv_phone);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("phone", "13800138000"));
        clickExpecting(join, R.id.btn_next, "请填写店铺的具体位置");

        ((EditText) join.findViewById(R.id.edt_location)).setText("中山五路8号");
        click(join, R.id.tv_map);
        Intent map = shadow.getNextStartedActivityForResult().intent;
        // The map result carries a full address plus coordinates, lat 23.12 and lng 113.27, for
        // the activity to store.
        shadow.receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("address", "越秀区中山五路8号").putExtra("lat", 23.12).putExtra("lng", 113.27));
        click(join, R.id.btn_next);
        // Submission completes asynchronously, so the test polls for the success toast instead of
        // reading it right away.
        waitFor(() -> "已经提交,等待审核".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(backend.last("App/Member/sumbit_seller_create"));
    }
}
