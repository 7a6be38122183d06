/*
 * Walks a paid course from its video page to the order details. The particulars reply is replaced
 * so that video 204 costs 29, and the pay bar opens the payment screen. Back is asked about there
 * and cancelled. The wallet button first shows an agreement dialog. Once the agreement is read,
 * the other pay button leads to the order details and closes the payment screen.
 */
package com.dorrivex.msmm.UI.Course;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Widget.Dialog.PayAgreeDialogFragment;
import com.dorrivex.msmm.Widget.Dialog.PayTipsDialogFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class BuyCourseTest extends AppTest {

    @Test
    public void paidCourseGoesThroughTheAgreementToTheOrderDetails() throws Exception {
        login("7", 0);
        // Overrides the lesson reply with cost_type 2 and price 29. The test expects this to show
        // the pay bar and ¥29 both on the bar and in the course details fragment.
        backend.reply("NiceHair31/Appv1/Lesson/particulars", "{\"status\":1,\"data\":{\"video_info\":{\"id\":\"204\","
                + "\"title\":\"齐肩短发修剪\",\"cost_type\":\"2\",\"price\":\"29\",\"is_zan\":false,\"is_collect\":\"0\"},"
                + "\"teacher_info\":{\"tid\":\"11\",\"name\":\"李老师\"}}}");
        VideoPlayActivity play = VideoPlayTest.play("204");
        assertEquals(View.VISIBLE, play.findViewById(R.id.layout_bottom_pay).getVisibility());
        assertEquals("¥29", ((TextView) play.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("¥29", ((TextView) play.courseDetailsFragment.getView().findViewById(R.id.tv_free)).getText().toString());
        click(play, R.id.tv_pay);
        OrdersPayActivity pay = (OrdersPayActivity) follow(play);
        assertTrue(texts(pay).contains("订单支付"));

        // back asks first; 取消 stays
        pay.onBackPressed();
        settle();
        // Back does not close the payment screen at once: it opens PayTipsDialogFragment, and
        // cancelling that dialog keeps the screen open.
        DialogFragment tips = dialog(pay, PayTipsDialogFragment.class);
        tips.getDialog().findViewById(R.id.tv_cancel).performClick();
        settle();
        assertFalse(pay.isFinishing());

        click(pay, R.id.tv_wxpay);
        // The wallet button must bring up PayAgreeDialogFragment first; tv_read is then clicked to
        // accept the agreement.
        DialogFragment agree = dialog(pay, PayAgreeDialogFragment.class);
        assertNotNull("the wallet agreement comes first", agree);
        agree.getDialog().findViewById(R.id.tv_read).performClick();
        settle();
        click(pay, R.id.tv_alipay);
        // With the agreement accepted, the alipay button moves on to OrdersDetailActivity, and the
        // payment screen is finishing.
        OrdersDetailActivity detail = (OrdersDetailActivity) follow(pay);
        assertTrue(pay.isFinishing());
        assertTrue(texts(detail).contains("订单详情"));
        assertTrue(texts(detail).contains("齐肩短发修剪"));
    }
}
