/*
 * Covers InputRefundsInfoActivity, opened with a "return_apply_id". It loads apply/return_info for
 * that id and shows the return's details. Submitting requires a carrier, picked in
 * LogisticsCheckActivity and handed back as that activity's result, and then a tracking number. It
 * then posts apply/return_send, shows a toast and finishes.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.order;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.ShopTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReturnSendTest extends ShopTest {

    @Test
    public void carrierAndNumberAreSentForTheReturn() throws Exception {
        login("88", 10);
        InputRefundsInfoActivity send = open(InputRefundsInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InputRefundsInfoActivity.class).putExtra("return_apply_id", 42));
        assertEquals("42", backend.last("apply/return_info").params.get("return_apply_id"));
        // 花豆售后部, 退货退款 and ¥ 299.00 come from the return_info reply for application 42.
        assertTrue(texts(send).containsAll(List.of("填写退货信息", "花豆售后部", "退货退款", "¥ 299.00")));

        clickExpecting(send, R.id.tv_submit, "请选择物流公司");
        click(send, R.id.ll_logistics);
        Activity carriers = follow(send);
        // Position 2 in the carrier list is 圆通速递, whose code is sent as com further down.
        shadowOf((ListView) carriers.findViewById(R.id.listView)).performItemClick(2);
        // The carrier screen's result is delivered to the form by hand, because Robolectric does
        // not pass results between activities.
        shadowOf(send).receiveResult(new Intent(send, LogisticsCheckActivity.class), Activity.RESULT_OK, shadowOf(carriers).getResultIntent());
        assertTrue(texts(send).contains("圆通速递"));
        clickExpecting(send, R.id.tv_submit, "请填写快递单号");
        // Neither the missing carrier nor the missing number lets a return_send request through.
        assertNull(backend.last("apply/return_send"));

        ((EditText) send.findViewById(R.id.et_single_number)).setText(" YT9001 ");
        // The number is typed with a space on each side.
        click(send, R.id.tv_submit);
        Map<String, String> sent = backend.last("apply/return_send").params;
        assertEquals("42", sent.get("return_apply_id"));
        assertEquals("yuantong", sent.get("com"));
        // The number is sent trimmed, so " YT9001 " goes out as "YT9001".
        assertEquals("YT9001", sent.get("nu"));
        assertEquals("退货信息提交成功", toast());
        // After a successful send the form closes itself.
        assertTrue(send.isFinishing());
    }
}
