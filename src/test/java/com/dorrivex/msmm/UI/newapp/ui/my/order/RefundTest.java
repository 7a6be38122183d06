/*
 * Tests RefundsActivity, opened with "type" and "oid". Type 0 applies to return a received order
 * and sends order/apply_return, and type 1 applies to refund a paid order and sends
 * order/apply_refund. Opening the screen loads order/detail for the oid. The reason is picked from
 * a dialog sheet, and submitting without a reason is refused before any request is sent.
 */
package com.dorrivex.msmm.UI.newapp.ui.my.order;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.newapp.ShopTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RefundTest extends ShopTest {

    private static RefundsActivity openRefunds(int type, int oid) throws Exception {
        return open(RefundsActivity.class, new Intent(RuntimeEnvironment.getApplication(), RefundsActivity.class)
                .putExtra("type", type).putExtra("oid", oid));
    }

    private static View sheet() {
        // Returns the root view of the newest dialog, which after tapping ll_reason is the reason
        // sheet, so its options can be found by text.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void returnAReceivedOrderWithAReason() throws Exception {
        login("88", 10);
        RefundsActivity refunds = openRefunds(0, 3003);
        assertEquals("3003", backend.last("order/detail").params.get("oid"));
        // The order number HD20261214003 and the amount ¥299.00 come from the order/detail reply
        // for order 3003.
        assertTrue(texts(refunds).containsAll(java.util.List.of("申请退货退款", "HD20261214003", "¥299.00")));
        clickExpecting(refunds, R.id.tv_submit, "请选择退货原因");
        // With no reason chosen, no return request is recorded.
        assertNull(backend.last("order/apply_return"));

        click(refunds, R.id.ll_reason);
        assertTrue(texts(sheet()).containsAll(java.util.List.of("商品质量问题", "发错货", "商品与描述不符", "其他")));
        clickText(sheet(), "发错货");
        // The picked reason is shown on the form.
        assertTrue(texts(refunds).contains("发错货"));
        ((EditText) refunds.findViewById(R.id.et_description)).setText("收到的是 7 寸");
        click(refunds, R.id.tv_submit);
        Map<String, String> sent = backend.last("order/apply_return").params;
        assertEquals("3003", sent.get("oid"));
        assertEquals("发错货", sent.get("reason"));
        // The description box is sent as remark.
        assertEquals("收到的是 7 寸", sent.get("remark"));
        assertEquals("退款申请提交成功!", toast());
        // After the application succeeds the screen opens the after-sales list.
        assertEquals(MyAftersaleActivity.class.getName(), shadowOf(refunds).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refundAPaidOrderWithTheLastReason() throws Exception {
        login("88", 10);
        RefundsActivity refunds = openRefunds(1, 3002);
        // Type 1 changes the title to 申请退款.
        assertTrue(texts(refunds).contains("申请退款"));
        click(refunds, R.id.ll_reason);
        assertFalse(texts(sheet()).contains("拍错了") && texts(sheet()).size() < 3);
        clickText(sheet(), "其他");
        click(refunds, R.id.tv_submit);
        Map<String, String> sent = backend.last("order/apply_refund").params;
        assertEquals("其他", sent.get("reason"));
        // The description is left empty, and then no remark key is sent at all, rather than an
        // empty string.
        assertFalse(sent.containsKey("remark"));
    }
}
