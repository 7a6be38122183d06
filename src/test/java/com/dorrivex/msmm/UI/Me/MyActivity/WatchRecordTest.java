/*
 * Opens the purchase record from the member centre with no records and checks that the placeholder
 * text is visible. It then checks that the title-bar right image shows the bottom delete bar and
 * that the title-bar right text hides it again.
 */
package com.dorrivex.msmm.UI.Me.MyActivity;

import android.content.Intent;
import android.view.View;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Me.MyCenterActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WatchRecordTest extends AppTest {

    @Test
    public void thePurchaseRecordIsEmptyAndEntersDeleteMode() throws Exception {
        login("10086", 0);
        MyCenterActivity centre = open(MyCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyCenterActivity.class));
        click(centre, R.id.tv_pay_record);
        WatchRecordActivity record = (WatchRecordActivity) follow(centre);
        assertTrue(texts(record).contains("购买记录"));
        assertEquals(View.VISIBLE, record.findViewById(R.id.text).getVisibility());
        // The title-bar views are public fields on the activity, so the test clicks them directly
        // instead of looking them up by id.
        record.img_titlebar_right.performClick();
        assertEquals(View.VISIBLE, record.findViewById(R.id.ll_bottom_bar).getVisibility());
        record.tv_titlebar_right.performClick();
        assertEquals(View.GONE, record.findViewById(R.id.ll_bottom_bar).getVisibility());
    }
}
