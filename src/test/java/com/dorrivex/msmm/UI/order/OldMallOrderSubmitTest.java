/*
 * Covers submitting an order from the cart. fromCart builds the intent the cart would send, with
 * cart goods 3 and 7 and a total of 97.8. The main test swaps the address and the bank through
 * picker screens started for a result, adds a remark, and checks the confrim request and the
 * success dialog that leads to the submitted orders. The other test checks that a missing address
 * blocks the submit and that a refused order is reported. pick plays a picker's result back into
 * the submit screen.
 */
package com.dorrivex.msmm.UI.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Widget.Dialog.SubmitSuccessDialogFragment;
import com.dorrivex.msmm.bean.OrderCarGoodBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J06.6: submit a mall order with the cart's goods, another address, a bank and a remark. */
public class OldMallOrderSubmitTest extends OldMallTest {

    /**
     * Only cg_id and image are set; the cg_ids sent later are these ids, in this order.
     */
    private static Intent fromCart() {
        ArrayList<OrderCarGoodBean> goods = new ArrayList<>();
        for (int id : new int[]{3, 7}) {
            OrderCarGoodBean g = new OrderCarGoodBean();
            g.cg_id = id;
            g.image = "/img/g" + id + ".jpg";
            goods.add(g);
        }
        // A price of 97.8 is shown on the screen as ¥97.80.
        return new Intent().putExtra("goods_List", goods).putExtra("price", 97.8);
    }

    /** Opens the screen that the activity started for a result, picks a row, and hands the result back. */
    private static void pick(Activity from, String rowText, int okId) throws Exception {
        // peek leaves the started intent in place for follow, and keeps it so that the result can
        // be handed back under the same request.
        Intent asked = shadowOf(from).peekNextStartedActivityForResult().intent;
        Activity picker = follow(from);
        ListView list = (ListView) picker.findViewById(R.id.listView);
        View row = row(list, rowText);
        // With okId 0, a row click alone chooses and closes, as the address list does. Otherwise
        // the row's check box is ticked and the screen's ok button confirms, as for banks.
        if (okId == 0) {
            list.performItemClick(row, list.getPositionForView(row), 0);
        } else {
            row.findViewById(R.id.check_box).performClick();
            click(picker, okId);
        }
        // The picker must finish itself; its result code and intent are then delivered by hand to
        // the screen that asked.
        assertTrue(picker.isFinishing());
        shadowOf(from).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle();
    }

    @Test
    public void submitsWithChosenAddressBankAndRemark() throws Exception {
        OrderSubmitActivity submit = open(OrderSubmitActivity.class, fromCart());
        assertTrue(texts(submit).toString(), texts(submit).containsAll(java.util.Arrays.asList("李小花", "138****8000", "共2件", "¥97.80")));

        click(submit, R.id.ll_address);
        // Picking 王大发 makes addr_id 12 in the request below.
        pick(submit, "王大发", 0);
        assertTrue(texts(submit).contains("江苏省 南京市 鼓楼区 中山路8号"));
        click(submit, R.id.ll_checkbank);
        // Picking 工商银行 ends up as pay_id 2.
        pick(submit, "工商银行", R.id.tv_ok);
        assertTrue(texts(submit).contains("工商银行"));
        ((EditText) submit.findViewById(R.id.et_remark)).setText("周末送货");
        click(submit, R.id.tv_submit);

        Map<String, String> sent = backend.last("api/order/confrim").params;
        // cg_ids is sent as a bracketed list of the cart ids, in cart order.
        assertEquals("[3,7]", sent.get("cg_ids"));
        assertEquals("12", sent.get("addr_id"));
        assertEquals("2", sent.get("pay_id"));
        assertEquals("周末送货", sent.get("remark"));
        SubmitSuccessDialogFragment done = dialog(submit, SubmitSuccessDialogFragment.class);
        done.getDialog().findViewById(R.id.btn_ok).performClick();
        settle();
        Intent mine = shadowOf(submit).getNextStartedActivity();
        assertEquals(ShowInfoActicity.class.getName(), mine.getComponent().getClassName());
        // Type 1 shows the submitted orders, and the submit screen finishes once it has started
        // that screen.
        assertEquals(1, mine.getIntExtra("type", -1));
        assertTrue(submit.isFinishing());
    }

    @Test
    public void noAddressOrARefusedOrderIsTold() throws Exception {
        // A reply with no delivery address and no banks makes the screen show 请添加地址.
        backend.reply("api/order/submit", "{\"data\":{\"delivery_address\":null,\"pay_bank\":[]}}");
        OrderSubmitActivity submit = open(OrderSubmitActivity.class, fromCart());
        assertTrue(texts(submit).contains("请添加地址"));
        // clickExpecting clicks and expects the toast; with no address, the confrim request is
        // never sent.
        clickExpecting(submit, R.id.tv_submit, "请填写完整");
        assertEquals(null, backend.last("api/order/confrim"));

        // reset also drops the empty-address reply, so the second screen gets its normal address
        // and only confrim is refused.
        backend.reset();
        backend.reply("api/order/confrim", "{\"data\":{\"successful\":false}}");
        submit = open(OrderSubmitActivity.class, fromCart());
        clickExpecting(submit, R.id.tv_submit, "下单失败");
    }
}
