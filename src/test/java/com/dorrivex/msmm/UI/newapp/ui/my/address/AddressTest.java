/*
 * Drives the address book screens against the stubbed backend: reaching the list from settings,
 * validating and saving a new address, and editing an existing one, ticking it as default and
 * deleting another. Each test logs in, opens an activity, taps views by id and follows the
 * activity that gets started. It then checks the toasts shown and the parameters of the last
 * request sent to each address endpoint.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.address;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.ui.my.MyAreaTest;
import com.dorrivex.msmm.UI.newapp.ui.my.set.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J04.3: the address book: list, add, edit, delete, default. */
public class AddressTest extends MyAreaTest {

    @Test
    public void addAddressChecksTheFormAndSendsTheRegionCodes() throws Exception {
        login("10086", 0);
        SettingActivity settings = open(SettingActivity.class, new Intent());
        click(settings, R.id.tv_address);
        AddressActivity list = (AddressActivity) follow(settings);
        ListView rows = list.findViewById(R.id.lv_address);
        // The list fills asynchronously, so the test polls until both stubbed rows are in the
        // adapter before reading row 1.
        waitFor(() -> rows.getAdapter().getCount() == 2);
        assertTrue(texts(row(rows, 1)).contains("王店长"));

        click(list, R.id.tv_titlebar_menu_right);  // 添加
        AddAddressActivity add = (AddAddressActivity) follow(list);
        assertTrue(texts(add).contains("添加地址"));
        // An empty form stops at the first check, the consignee name, so only that toast appears.
        click(add, R.id.tv_titlebar_menu_right);  // 保存
        assertEquals("请输入收货人名字!", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_name, "张三");
        // Ten digits fails the phone format check, while the eleven-digit number typed next passes
        // it.
        type(add, R.id.et_phone, "1380013800");
        clickExpecting(add, R.id.tv_titlebar_menu_right, "手机号码格式错误，请重新输入!");
        type(add, R.id.et_phone, "13700137000");
        type(add, R.id.et_detailed_address, "河南岸 3 号");
        clickExpecting(add, R.id.tv_titlebar_menu_right, "请选择省市区");

        // A text field holds the focus when the region picker opens, as it would after typing on a
        // device.
        focus(add, R.id.et_name);
        click(add, R.id.ll_add);
        pick("广东省", "惠州市", "惠城区");
        assertEquals("广东省 惠州市 惠城区", ((TextView) add.findViewById(R.id.tv_address)).getText().toString());
        click(add, R.id.tv_titlebar_menu_right);
        // The region goes out as three codes, not names, so the names picked on the wheels must be
        // mapped to these codes before sending.
        Map<String, String> sent = waitFor(() -> backend.last("user/address/add")).params;
        assertEquals("440000", sent.get("pid"));
        assertEquals("441300", sent.get("cid"));
        assertEquals("441302", sent.get("aid"));
        assertEquals("张三", sent.get("consignee"));
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful save both shows the toast and finishes the form activity.
        assertTrue(add.isFinishing());
    }

    @Test
    public void aDistrictNameThatTwoCitiesShareSendsThePickedCitysCodes() throws Exception {
        login("10086", 0);
        AddAddressActivity add = open(AddAddressActivity.class, new Intent());
        type(add, R.id.et_name, "张三");
        type(add, R.id.et_phone, "13700137000");
        type(add, R.id.et_detailed_address, "彭城路 1 号");
        focus(add, R.id.et_name);
        click(add, R.id.ll_add);
        pick("江苏省", "徐州市", "鼓楼区");  // 南京市 has a 鼓楼区 too
        click(add, R.id.tv_titlebar_menu_right);
        Map<String, String> sent = waitFor(() -> backend.last("user/address/add")).params;
        // Both codes must come from the chosen city; a lookup by district name alone could land on
        // the other city's district of the same name.
        assertEquals("320300", sent.get("cid"));
        assertEquals("320302", sent.get("aid"));
    }

    @Test
    public void editDeleteAndSetDefault() throws Exception {
        login("10086", 0);
        AddressActivity list = open(AddressActivity.class, new Intent());
        ListView rows = list.findViewById(R.id.lv_address);
        waitFor(() -> rows.getAdapter().getCount() == 2);

        // The edit button of row 1 opens the same form, titled for editing and prefilled with that
        // row's stored region text.
        row(rows, 1).findViewById(R.id.tv_edit).performClick();
        AddAddressActivity edit = (AddAddressActivity) follow(list);
        assertTrue(texts(edit).contains("编辑地址"));
        assertTrue(texts(edit).contains("浙江省 杭州市 西湖区"));
        type(edit, R.id.et_detailed_address, "文三路 100 号");
        click(edit, R.id.tv_titlebar_menu_right);
        Map<String, String> sent = waitFor(() -> backend.last("user/address/edit")).params;
        // The edit request names the row by addr_id and keeps the stored province code while
        // sending the changed street address.
        assertEquals("32", sent.get("addr_id"));
        assertEquals("330000", sent.get("pid"));
        assertEquals("文三路 100 号", sent.get("address"));

        // Ticking the default box sends another edit request for the same row with is_default set
        // to 1, and settle lets it run before the checks.
        row(rows, 1).findViewById(R.id.cb_default).performClick();
        settle();
        assertEquals("1", backend.last("user/address/edit").params.get("is_default"));
        assertEquals("32", backend.last("user/address/edit").params.get("addr_id"));

        row(rows, 0).findViewById(R.id.tv_del).performClick();
        settle();
        // Deleting is not immediate: a confirm dialog fragment comes first, and only its OK button
        // sends the delete request for row 0.
        assertTrue(texts(dialog(list).getDialog().getWindow().getDecorView()).contains("确认删除该收货地址？"));
        press(list, R.id.btn_ok);
        waitFor(() -> "删除地址成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("31", backend.last("user/address/del").params.get("addr_id"));
    }
}
