/*
 * Walks the hairstylist certification flow: CertificationActivity opens IamActivity, which opens
 * RenZheng_Man_Activity with the status not yet submitted. Checking the checkbox enables submit,
 * but submit still refuses an empty salon name. The name is entered through AlterDataActivity,
 * whose result the test feeds back into the certification screen by hand. The submit request must
 * then carry the name.
 */
package com.dorrivex.msmm.UI.Me.Iam;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Me.Iam.IamHairstylist.RenZheng_Man_Activity;
import com.dorrivex.msmm.UI.Me.MyActivity.CertificationActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HairstylistCertificationTest extends AppTest {

    @Test
    public void aHairstylistNamesTheSalonAndSubmitsForReview() throws Exception {
        login("10086", 0);
        CertificationActivity certification = open(CertificationActivity.class, new Intent(RuntimeEnvironment.getApplication(), CertificationActivity.class));
        click(certification, R.id.ll_iamhairstylist);
        IamActivity iam = (IamActivity) follow(certification);
        assertTrue(texts(iam).contains("我是发型师"));
        click(iam, R.id.tv_renzheng);
        RenZheng_Man_Activity auth = (RenZheng_Man_Activity) follow(iam);
        assertTrue(texts(auth).toString(), texts(auth).contains("名师认证") && texts(auth).contains("未提交"));

        ((CheckBox) auth.findViewById(R.id.mCheckBox)).setChecked(true);
        // Checking the checkbox enables the submit button. The empty salon name is checked only
        // when the button is pressed.
        assertTrue(auth.findViewById(R.id.btn_submit).isEnabled());
        clickExpecting(auth, R.id.btn_submit, "发廊名称不能为空");

        click(auth, R.id.tv_org);
        // The salon field starts AlterDataActivity for a result. The same intent both opens that
        // editor and later matches the returned result.
        Intent toName = shadowOf(auth).getNextStartedActivityForResult().intent;
        AlterDataActivity alter = open(AlterDataActivity.class, toName);
        // The save button in the title bar refuses empty content with a toast.
        alter.tv_titlebar_right.performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) alter.findViewById(R.id.edt_edt)).setText("阿美造型");
        alter.tv_titlebar_right.performClick();
        // The editor's own result intent is handed back as RESULT_OK, the way the system would
        // return it, and the certification screen shows the new name.
        shadowOf(auth).receiveResult(toName, Activity.RESULT_OK, shadowOf(alter).getResultIntent());
        assertEquals("阿美造型", ((TextView) auth.findViewById(R.id.tv_org)).getText().toString());

        clickExpecting(auth, R.id.btn_submit, "提交成功，待工作人员审核");
        // The submitted data JSON carries the salon name under the key "name".
        assertTrue(backend.last("User/teacher_info_set").params.get("data").contains("\"name\":\"阿美造型\""));
    }
}
