package com.dorrivex.msmm.UI.Me.MyActivity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.Base.MyApplication;
import com.dorrivex.msmm.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class JoinCertificationTest extends AppTest {

    private static void submitExpecting(JoinCertificationActivity join, String toast) throws Exception {
        click(join, R.id.btn_next);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static View sure(View root) {
        if (root instanceof TextView && "确定".contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = sure(((ViewGroup) root).getChildAt(i));
                if (v != null) return v;
            }
        }
        return null;
    }

    @Test
    public void aShopAppliesStepByStepUntilItIsSubmitted() throws Exception {
        MyApplication.saveValue("id", "10086");
        JoinCertificationActivity join = open(JoinCertificationActivity.class, new Intent(RuntimeEnvironment.getApplication(), JoinCertificationActivity.class));
        ShadowActivity shadow = shadowOf(join);
        submitExpecting(join, "您还没填写商家名称");
        ((EditText) join.findViewById(R.id.edt_name)).setText("阿美造型");
        submitExpecting(join, "请上传相关证件照片");

        // the photo sheet's 从相册选择, then the crop screen returns the cropped file
        File photo = File.createTempFile("face", ".jpg");
        join.onOtherButtonClick(null, 0);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.dorrivex.msmm.UI.circle.ClipImageActivity", crop.getComponent().getClassName());
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        submitExpecting(join, "请填写您的位置信息");

        click(join, R.id.tv_map);
        assertEquals("请先选择您所处的省份", ShadowToast.getTextOfLatestToast());
        click(join, R.id.tv_location);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(join.getWindowManager())).getViews();
        sure(windows.get(windows.size() - 1)).performClick();
        assertEquals("广东省广州市越秀区", ((TextView) join.findViewById(R.id.tv_location)).getText().toString());
        click(join, R.id.tv_map);
        assertEquals("请输入您的地址信息", ShadowToast.getTextOfLatestToast());
        submitExpecting(join, "请填写申请人姓名");

        click(join, R.id.tv_apply);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("username", "王美"));
        click(join, R.id.tv_phone);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("phone", "1380013"));
        submitExpecting(join, "请输入正确的联系方式");
        click(join, R.id.tv_phone);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("phone", "13800138000"));
        submitExpecting(join, "请填写店铺的具体位置");

        ((EditText) join.findViewById(R.id.edt_location)).setText("中山五路8号");
        click(join, R.id.tv_map);
        Intent map = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("address", "越秀区中山五路8号").putExtra("lat", 23.12).putExtra("lng", 113.27));
        click(join, R.id.btn_next);
        waitFor(() -> "已经提交,等待审核".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(backend.last("App/Member/sumbit_seller_create"));
    }
}
