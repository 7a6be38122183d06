/*
 * Covers the shop application form and holds the step helpers that the terminal and BA tests
 * reuse. The helpers are for picking a region, choosing a superior on BelongActivity and attaching
 * a licence photo. Each helper taps the row that starts a child page. It then either opens that
 * page by hand from the captured intent or skips it. It hands the result back to the form with
 * RESULT_OK, so the form's result handling runs as in the app. The test fills the form one field
 * at a time between refused submits, then checks the ids sent to user/submit_shop.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.upgrade;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.ui.my.MyAreaTest;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J04.8: apply to become a shop, with business licence. */
public class BeShopTest extends MyAreaTest {

    /** Turns the region wheels to the given names and confirms. */
    static void pick(Activity a, String province, String city, String area) throws Exception {
        // Focus moves to the phone field before the address row is tapped; the inherited
        // three-name pick then turns the wheels and confirms.
        focus(a, R.id.et_phone);
        click(a, R.id.ll_address);
        pick(province, city, area);
    }

    /** The superior found by name on BelongActivity, handed back as the app does. */
    static void belong(Activity a, String keyword, int row) throws Exception {
        click(a, R.id.ll_shop);
        // The intent the form started is taken rather than followed, so BelongActivity can be
        // opened with exactly that intent and its result returned to the same request.
        Intent search = next((android.support.v4.app.FragmentActivity) a);
        BelongActivity page = open(BelongActivity.class, search);
        type(page, R.id.edt_search, keyword);
        click(page, R.id.tv_search);
        ListView list = page.findViewById(R.id.listview);
        // The search has to fill the list with exactly two rows before a row is tapped, so row
        // must be 0 or 1.
        waitFor(() -> list.getAdapter().getCount() == 2);
        clickRow(list, row);
        // The result intent BelongActivity set on its row click is passed back as the reply to the
        // original search intent.
        shadowOf(a).receiveResult(search, Activity.RESULT_OK, shadowOf(page).getResultIntent());
    }

    /** The licence photo, as LicensePhotoActivity hands its file back. */
    static void licence(Activity a) throws Exception {
        click(a, R.id.ll_license);
        Intent photo = next((android.support.v4.app.FragmentActivity) a);
        assertEquals(LicensePhotoActivity.class.getName(), photo.getComponent().getClassName());
        // The photo page itself is never opened: the test only checks where the intent points,
        // then returns a path extra naming a test picture file.
        shadowOf(a).receiveResult(photo, Activity.RESULT_OK, new Intent().putExtra("path", picture("licence.jpg").getPath()));
    }

    @Test
    public void shopApplicationIsCheckedAndSubmitted() throws Exception {
        backend.reply("wholesale/api/user/info", UpgradeTest.VERIFIED);
        login("10086", 0);
        UpgradeActivity upgrade = UpgradeTest.upgrade();
        click(upgrade, R.id.ll_shop);
        BeShopActivity page = (BeShopActivity) follow(upgrade);
        assertTrue(texts(page).contains("李美发"));

        // Submit is refused in the form's own order: superior, shop name, phone, region, licence
        // photo, then licence term.
        clickExpecting(page, R.id.tv_submit, "请选择所属终端商！");
        belong(page, "经理", 0);
        assertTrue(texts(page).contains("黄经理"));
        clickExpecting(page, R.id.tv_submit, "请输入店铺名！");
        type(page, R.id.et_shop_name, "花豆惠城店");
        // Ten digits are refused; the eleven-digit number typed next passes.
        type(page, R.id.et_phone, "1370013700");
        clickExpecting(page, R.id.tv_submit, "手机号码格式错误，请重新输入！");
        type(page, R.id.et_phone, "13700137000");
        clickExpecting(page, R.id.tv_submit, "请选择省市区！");
        pick(page, "广东省", "惠州市", "惠城区");
        type(page, R.id.et_detailed_address, "河南岸 3 号");
        clickExpecting(page, R.id.tv_submit, "请上传营业执照！");
        licence(page);
        assertTrue(texts(page).contains("已上传"));
        // The personal licence type, rb_geren, is what makes license_type arrive as 1; the
        // terminal test's rb_qiye sends 2.
        page.findViewById(R.id.rb_geren).performClick();
        type(page, R.id.et_license_name, "花豆惠城店");
        type(page, R.id.et_license_number, "91441302MA00000001");
        clickExpecting(page, R.id.tv_submit, "请选择有限期限！");
        click(page, R.id.ll_time);
        // Choosing 长期 for the term is what sends license_vtime as long.
        choose(page, "长期");

        click(page, R.id.tv_submit);
        Map<String, String> sent = waitFor(() -> backend.last("user/submit_shop")).params;
        // The superior comes from row 0 of the 经理 search, the region ids from the three wheels,
        // and the picture id from the licence upload.
        assertEquals("601", sent.get("superior"));
        assertEquals("440000", sent.get("p_id"));
        assertEquals("441300", sent.get("c_id"));
        assertEquals("441302", sent.get("a_id"));
        assertEquals("21", sent.get("license_picture_id"));
        assertEquals("1", sent.get("license_type"));
        assertEquals("long", sent.get("license_vtime"));
        waitFor(page::isFinishing);
        assertTrue(dialogTexts().contains("提交成功"));
    }
}
