/*
 * Drives the exchange form of product 61 through each validation toast, then submits it. Each
 * submit adds one more filled field, so the toasts prove the checks run in order: receiver, phone
 * present, phone format, area, address, postcode. The city dialog fills both the area and a
 * six-digit postcode. The second test picks a city whose county name also exists in another city
 * and checks that the postcode follows the picked city.
 */
package com.dorrivex.msmm.UI.Find.shop.ExchangeProduct;

import android.content.Intent;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Widget.Dialog.SelectCityDialogFragment;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J09.10: fill the delivery form of a points-shop product and submit it. */
public class ExchangeProductTest extends AppTest {

    @Test
    public void checksTheFormThenSubmits() throws Exception {
        ExchangeProductActivity exchange = open(ExchangeProductActivity.class, new Intent().putExtra("id", "61"));
        // The product id goes out as pid, not id, in the info request.
        assertTrue(backend.last("App/Find/goods_exchange_info").params.get("data").contains("\"pid\":\"61\""));
        List<String> shown = texts(exchange);
        assertTrue(shown.toString(), shown.contains("负离子吹风机") && shown.contains("花豆 300") && shown.contains("已兑换12次"));

        clickExpecting(exchange, R.id.btn_submit, "请输入收货人名字");
        type(exchange, R.id.edt_receiver, "张三");
        clickExpecting(exchange, R.id.btn_submit, "请输入手机号码");
        type(exchange, R.id.edt_phone, "1380013");
        // A seven-digit number fails the format check, while the eleven-digit one below passes it.
        clickExpecting(exchange, R.id.btn_submit, "请输入正确的手机号码");
        type(exchange, R.id.edt_phone, "13800138000");
        clickExpecting(exchange, R.id.btn_submit, "请选择地区");

        click(exchange, R.id.edt_area);
        SelectCityDialogFragment city = dialog(exchange, SelectCityDialogFragment.class);
        // Confirming with untouched pickers accepts the default area, which also fills a postcode.
        city.getView().findViewById(R.id.mConfirmImageView).performClick();
        settle();
        String area = ((TextView) exchange.findViewById(R.id.edt_area)).getText().toString();
        assertTrue(area.length() > 0);
        assertTrue(((TextView) exchange.findViewById(R.id.edt_code)).getText().length() == 6);
        clickExpecting(exchange, R.id.btn_submit, "请输入详细地址");
        type(exchange, R.id.edt_address, "解放路8号");
        // The area's postcode is cleared, so the postcode check is reached. Otherwise it would
        // already pass.
        type(exchange, R.id.edt_code, "");
        clickExpecting(exchange, R.id.btn_submit, "请输入邮编");
        type(exchange, R.id.edt_code, "310000");
        clickExpecting(exchange, R.id.btn_submit, "提交成功");
        String sent = backend.last("App/Find/goods_exchange").params.get("data");
        assertTrue(sent, sent.contains("\"pid\":\"61\"") && sent.contains("\"name\":\"张三\"") && sent.contains("\"address\":\"解放路8号\"")
                && sent.contains("\"code\":\"310000\""));
        // A successful submit closes the form.
        assertTrue(exchange.isFinishing());
    }

    @Test
    public void aCountyNameThatTwoCitiesShareFillsThePickedCitysPostcode() throws Exception {
        ExchangeProductActivity exchange = open(ExchangeProductActivity.class, new Intent().putExtra("id", "61"));
        click(exchange, R.id.edt_area);
        SelectCityDialogFragment city = dialog(exchange, SelectCityDialogFragment.class);
        // setValue does not notify the change listener, so onValueChange is called by hand. The
        // province goes first so the city picker is refilled before its index 2 is chosen.
        for (int[] turn : new int[][]{{R.id.mProvinceNumberPicker, 2}, {R.id.mCityNumberPicker, 2}}) {  // 江苏省, 徐州市
            NumberPicker picker = city.getView().findViewById(turn[0]);
            picker.setValue(turn[1]);
            city.onValueChange(picker, 0, turn[1]);
        }
        city.getView().findViewById(R.id.mConfirmImageView).performClick();
        settle();
        assertEquals("江苏省 徐州市 鼓楼区", ((TextView) exchange.findViewById(R.id.edt_area)).getText().toString());
        assertEquals("221005", ((TextView) exchange.findViewById(R.id.edt_code)).getText().toString());  // not 南京's 210009
    }
}
