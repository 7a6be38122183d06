/*
 * Robolectric tests of VideoPayActivity. pay builds a course entity, passes it as the "item" extra
 * and opens the activity; typePassword fills the password into the pay dialog and waits for the
 * activity to finish. Each test logs in, picks a payment method, presses pay and types the
 * password. It then reads the data field of the last recorded backend request to check the lesson
 * id, password and, for balance, the amount.
 */
package com.dorrivex.msmm.UI.Course;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.entity.VideoDetailsEntity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoPayTest extends AppTest {

    /**
     * cost_type decides which payment choices are enabled: with 2 the beans choice is disabled and
     * balance is used, while with 1 the balance choice is disabled.
     */
    static VideoPayActivity pay(int costType) throws Exception {
        VideoDetailsEntity item = new VideoDetailsEntity();
        item.id = "62";
        item.is_live = 1;
        item.activityName = "男士油头直播课";
        item.cost = "19";
        item.cost_type = costType;
        return open(VideoPayActivity.class, new Intent().putExtra("item", item));
    }

    static void typePassword(VideoPayActivity pay) throws Exception {
        // The dialog is looked up by its fragment tag, so btn_pay must already have been clicked.
        // No confirm button is pressed after the text is set, so entering six digits is what the
        // test relies on to submit the payment.
        DialogFragment dialog = (DialogFragment) pay.getSupportFragmentManager().findFragmentByTag("PayDialogFragment");
        ((EditText) dialog.getDialog().findViewById(R.id.mGridPasswordView)).setText("123456");
        waitFor(() -> pay.isFinishing());
    }

    @Test
    public void payALiveWithTheBalance() throws Exception {
        login("7", 0);
        VideoPayActivity pay = pay(2);
        assertTrue(texts(pay).contains("购买视频"));
        assertTrue(texts(pay).contains("男士油头直播课"));
        assertFalse(pay.findViewById(R.id.rb_huadou).isEnabled());
        clickExpecting(pay, R.id.cb_coupon, "优惠券功能暂未开放");

        click(pay, R.id.rb_balance);
        click(pay, R.id.btn_pay);
        typePassword(pay);
        String sent = backend.last("Videopay/balancepay").params.get("data");
        assertTrue(sent, sent.contains("\"lid\":\"62\"") && sent.contains("\"paypwd\":\"123456\"") && sent.contains("\"money\":\"19\""));
        // Result code 1 is what the calling screen receives after a successful balance payment.
        assertEquals(1, shadowOf(pay).getResultCode());
    }

    @Test
    public void aBeansCourseCanOnlyBePaidWithBeans() throws Exception {
        login("7", 0);
        VideoPayActivity pay = pay(1);
        assertFalse(pay.findViewById(R.id.rb_balance).isEnabled());
        click(pay, R.id.btn_pay);
        typePassword(pay);
        assertTrue(backend.last("Videopay/flowerbeanpay").params.get("data").contains("\"paypwd\":\"123456\""));
    }
}
