/*
 * Two seller flows. The first ships an order by carrier: ShipActivity takes the delivery way,
 * carrier and number, then starts CaptureActivity, and codes entered through InputQRcodeActivity
 * collect in the static CaptureActivity.vCodes. VCodeShipActivity lists those codes, lets one be
 * deleted and posts order/scan_code_send. The second test edits a sales order's receiver, checking
 * each validation message in turn, and then uses the sales order list, opened with jxType 1, to
 * ship and to cancel.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.order;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.ShopTest;
import com.dorrivex.msmm.UI.newapp.ui.qrcode.InputQRcodeActivity;
import com.zbar.lib.CaptureActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShipTest extends ShopTest {

    @Test
    public void shipByCarrierWithTheGoodsCodes() throws Exception {
        login("88", 20);
        // vCodes is static and outlives any one screen, so codes left by an earlier test would add
        // to the counts checked below. It is emptied first.
        CaptureActivity.vCodes.clear();
        ShipActivity ship = open(ShipActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShipActivity.class).putExtra("oid", 3005));
        assertEquals("3005", backend.last("order/detail").params.get("oid"));
        assertTrue(texts(ship).contains("李美发"));

        click(ship, R.id.ll_check_ship);
        // The delivery-way choice is a dialog, and picking 物流配送 is what makes a carrier and number
        // required.
        clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "物流配送");
        clickExpecting(ship, R.id.tv_ok, "请选择物流公司");
        click(ship, R.id.ll_wuliu);
        Activity carriers = follow(ship);
        assertTrue(texts(carriers).contains("圆通速递"));
        // Position 1 is 中通快递. Its code, zhongtong, is what the scanner and the final request
        // receive as com.
        shadowOf((ListView) carriers.findViewById(R.id.listView)).performItemClick(1);
        shadowOf(ship).receiveResult(new Intent(ship, LogisticsCheckActivity.class), Activity.RESULT_OK, shadowOf(carriers).getResultIntent());
        assertTrue(texts(ship).contains("中通快递"));
        clickExpecting(ship, R.id.tv_ok, "请输入快递编号");
        ((EditText) ship.findViewById(R.id.et_wuliu_number)).setText("ZT7788");
        click(ship, R.id.tv_ok);
        // With a carrier and a number set, confirming starts the scanner with both as com and nu
        // extras.
        Intent scan = shadowOf(ship).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("zhongtong", scan.getStringExtra("com"));
        assertEquals("ZT7788", scan.getStringExtra("nu"));

        // codes typed in by hand, as the scanner offers
        Intent manual = new Intent(scan).setClass(ship, InputQRcodeActivity.class);
        InputQRcodeActivity input = open(InputQRcodeActivity.class, manual);
        assertTrue(texts(input).contains("扫描条形码/二维码"));
        ((EditText) input.findViewById(R.id.et_qrcode)).setText("HD7003-000017");
        // This first code is accepted without a scan_code reply being set, and the toast repeats
        // the code.
        clickExpecting(input, R.id.tv_ok, "录入成功：HD7003-000017");
        backend.reply("wholesale/api/app/goods/scan_code", "{\"status\":1,\"code\":200,\"message\":\"success\",\"data\":[{\"name\":\"花豆修护洗发水\",\"code\":\"HD1001-000101\"}]}");
        ((EditText) input.findViewById(R.id.et_qrcode)).setText("HD1001-000101");
        click(input, R.id.tv_ok);
        // The second code is checked with goods/scan_code, and the reply set just before answers
        // that check.
        assertEquals("HD1001-000101", backend.last("goods/scan_code").params.get("code"));
        // the same code again is offered for removal
        click(input, R.id.tv_ok);
        assertTrue(dialogTexts().contains("该商品已存在，是否从列表中删除？"));
        assertEquals(2, CaptureActivity.vCodes.size());

        click(input, R.id.btn_send);
        VCodeShipActivity list = (VCodeShipActivity) follow(input);
        assertTrue(texts(list).containsAll(java.util.List.of("扫码列表", "HD7003-000017", "HD1001-000101", "确定(2件)")));
        // Position 1 is the second code, HD1001-000101. Deleting it leaves HD7003-000017, and the
        // button drops to 确定(1件).
        shadowOf((ListView) list.findViewById(R.id.lisview)).performItemClick(1);
        settle();
        assertTrue(dialogTexts().contains("确认删除该商品条码？"));
        dialogOk();
        assertEquals("删除成功！", toast());
        assertTrue(texts(list).contains("确定(1件)"));
        click(list, R.id.btn_OK);
        Map<String, String> sent = backend.last("order/scan_code_send").params;
        assertEquals("3005", sent.get("oid"));
        // codes is a JSON array of the codes left after the deletion.
        assertEquals("[\"HD7003-000017\"]", sent.get("codes"));
        assertEquals("zhongtong", sent.get("com"));
        assertEquals("ZT7788", sent.get("nu"));
        // The order list starts only after the send reply is handled, so the test polls for it.
        Intent done = waitFor(() -> shadowOf(list).getNextStartedActivity());
        assertEquals(MyOrderActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(1, done.getIntExtra("jxType", -1));
        // The sales order list is reopened with jxType 1 and type 3.
        assertEquals(3, done.getIntExtra("type", -1));
    }

    @Test
    public void reAddressOrRefuseASalesOrder() throws Exception {
        login("88", 20);
        EditReceiverInfoActivity edit = open(EditReceiverInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditReceiverInfoActivity.class).putExtra("oid", 3001));
        // The form is checked field by field, and each press of 确定 shows the first missing or
        // invalid value: phone, then phone format, then name, then detailed address, then region.
        clickText(edit.getWindow().getDecorView(), "确定");
        assertEquals("请输入手机号码！", toast());
        ((EditText) edit.findViewById(R.id.et_phone)).setText("1380013");
        clickText(edit.getWindow().getDecorView(), "确定");
        // "1380013" has 7 digits and is rejected, while the 11-digit "13900139000" gets past the
        // check.
        assertEquals("手机号码格式错误，请重新输入！", toast());
        ((EditText) edit.findViewById(R.id.et_phone)).setText("13900139000");
        clickText(edit.getWindow().getDecorView(), "确定");
        assertEquals("请输入收货人姓名！", toast());
        ((EditText) edit.findViewById(R.id.et_name)).setText("王店长");
        clickText(edit.getWindow().getDecorView(), "确定");
        assertEquals("请输入详细地址！", toast());
        ((EditText) edit.findViewById(R.id.et_detailed_address)).setText("文三路 90 号");
        clickText(edit.getWindow().getDecorView(), "确定");
        assertEquals("请选择省市区", toast());
        click(edit, R.id.ll_address);
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Confirming the region picker without changing anything fills in 广东省 广州市 越秀区.
        clickText(picker.getContentView(), "确定");
        assertTrue(texts(edit).contains("广东省 广州市 越秀区"));
        clickText(edit.getWindow().getDecorView(), "确定");
        Map<String, String> sent = backend.last("order/seller_edit_address").params;
        assertEquals("3001", sent.get("oid"));
        assertEquals("广东省", sent.get("province"));
        // Province and area are sent as separate parameters taken from the picked region.
        assertEquals("越秀区", sent.get("area"));
        assertEquals("王店长", sent.get("consignee"));
        // The screen finishes only after the edit request is answered.
        waitFor(edit::isFinishing);

        // refusing an unpaid sales order
        MyOrderActivity orders = open(MyOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("jxType", 1));
        assertTrue(texts(orders).contains("我的销售单"));
        // 发货 on the sales list opens ShipActivity for order 3005.
        clickText(MyOrdersTest.page(orders), "发货");
        Intent ship = shadowOf(orders).getNextStartedActivity();
        assertEquals(ShipActivity.class.getName(), ship.getComponent().getClassName());
        assertEquals(3005, ship.getIntExtra("oid", 0));
        clickText(MyOrdersTest.page(orders), "取消订单");
        dialogOk();
        // The seller cancels through order/seller_cancel_order, not the buyer's order/cancel.
        assertEquals("3001", backend.last("order/seller_cancel_order").params.get("oid"));
        assertEquals("订单取消成功", toast());
    }
}
