/*
 * Walks the terminal application, which needs an agency area on top of the shop-style fields. The
 * area is built through a chain of pages: the area list, then province, city and area pickers. The
 * area picker jumps back to the list with CLEAR_TOP, and the list is saved only on an explicit
 * save. The form is kept in an ActivityController so it can be paused and resumed to pick up the
 * saved area. It then must submit it as a JSON agent_area.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.upgrade;

import android.content.Intent;
import android.widget.ListView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.ui.my.MyAreaTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J04.9: apply to become a terminal (distributor) with the areas it will serve. */
public class BeTerminalTest extends MyAreaTest {

    /**
     * Each picker loads its rows from the server; the caller must wait until the adapter reports
     * two rows before tapping one.
     */
    private static ListView loaded(android.app.Activity page) throws Exception {
        ListView list = page.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getCount() == 2);
        return list;
    }

    @Test
    public void terminalApplicationWithAgencyArea() throws Exception {
        backend.reply("wholesale/api/user/info", UpgradeTest.VERIFIED);
        login("10086", 0);
        UpgradeActivity upgrade = UpgradeTest.upgrade();
        click(upgrade, R.id.ll_terminal);
        // A controller, unlike a plain open, lets the test pause and resume this page later and
        // destroy it at the end.
        ActivityController<BeTerminalActivity> controller =
                Robolectric.buildActivity(BeTerminalActivity.class, next(upgrade)).setup();
        BeTerminalActivity page = controller.get();
        type(page, R.id.et_shop_name, "花豆华南供应");
        type(page, R.id.et_phone, "13700137000");
        BeShopTest.pick(page, "广东省", "广州市", "天河区");
        type(page, R.id.et_detailed_address, "天河路 1 号");
        // Every shop-style field is filled, so the first refusal is for the missing agency area.
        clickExpecting(page, R.id.tv_submit, "请选择代理地区！");

        // 代理地区 -> 添加代理地区 -> province -> city -> area
        click(page, R.id.ll_daili_address);
        CheckProxyAreaActivity areas = (CheckProxyAreaActivity) follow(page);
        assertTrue(texts(areas).contains("添加代理地区"));
        click(areas, R.id.ll_add);
        CheckProvinceActivity province = (CheckProvinceActivity) follow(areas);
        clickRow(loaded(province), 0);
        CheckCityActivity city = (CheckCityActivity) follow(province);
        // Picking province row 0 must ask area/no_agent_city for that province's cities, and city
        // row 0 must ask area/no_agent_area in turn.
        assertEquals("440000", backend.last("area/no_agent_city").params.get("p_id"));
        clickRow(loaded(city), 0);
        CheckAreaActivity area = (CheckAreaActivity) follow(city);
        assertEquals("440100", backend.last("area/no_agent_area").params.get("c_id"));
        clickRow(loaded(area), 0);
        Intent back = next(area);
        // The area picker returns to the existing area list with CLEAR_TOP instead of stacking a
        // new one; opening the list with that intent stands in for that return.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        CheckProxyAreaActivity chosen = open(CheckProxyAreaActivity.class, back);
        ListView list = chosen.findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(texts(row(list, 0)).contains("广东 广州 天河"));
        assertTrue(texts(chosen).contains("继续添加"));
        // Back with an unsaved change asks first, and cancel keeps the list open so it can still
        // be saved.
        click(chosen, R.id.img_titlebar_back_button);
        assertTrue(texts(dialog(chosen).getDialog().getWindow().getDecorView()).contains("修改了信息还未保存，确定选择返回吗？"));
        press(chosen, R.id.btn_cancel);
        click(chosen, R.id.tv_titlebar_menu_right);  // 保存
        assertTrue(chosen.isFinishing());

        // The form only shows the saved area after a pause and resume, so it reloads its agency
        // areas when it comes back to the front.
        controller.pause().resume();
        settle();
        assertTrue(texts(page).contains("广东 广州 天河"));
        clickExpecting(page, R.id.tv_submit, "请上传营业执照！");
        BeShopTest.licence(page);
        page.findViewById(R.id.rb_qiye).performClick();
        type(page, R.id.et_license_name, "华南美发用品有限公司");
        type(page, R.id.et_license_number, "91440106MA00000002");
        click(page, R.id.ll_time);
        choose(page, "长期");
        click(page, R.id.tv_submit);
        Map<String, String> sent = waitFor(() -> backend.last("user/submit_distributor")).params;
        assertEquals("2", sent.get("license_type"));
        // a_id is the form's own district, while agent_area carries the served area's ids as
        // unquoted JSON numbers.
        assertEquals("440106", sent.get("a_id"));
        String agent = sent.get("agent_area");
        assertTrue(agent, agent.contains("\"a_id\":440106") && agent.contains("\"c_id\":440100") && agent.contains("\"p_id\":440000"));
        waitFor(page::isFinishing);
        assertTrue(dialogTexts().contains("提交成功"));
        controller.destroy();
    }
}
