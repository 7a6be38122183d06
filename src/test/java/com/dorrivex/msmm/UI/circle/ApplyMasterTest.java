/*
 * Opens the circle intro CircleDetailActvivity and uses its mGridView of masters. With one master
 * the grid ends in an add cell; tapping it shows an apply dialog tagged "CircleDetailActvivity",
 * and its OK sends apply_master with the reason and circle id. Tapping a master opens
 * UserCenterActivity with that master's memid. With three masters there is no add cell, and the
 * last cell opens a master.
 */
package com.dorrivex.msmm.UI.circle;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.AdapterView;
import android.widget.EditText;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Me.UserCenterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J08.4: the "+" cell of a circle's masters asks to become its master. */
public class ApplyMasterTest extends AppTest {

    @Test
    public void applyFromTheAddCell() throws Exception {
        login("88", 0);
        // CircleTest.circle builds the intent for circle 1, which is where the circle_id "1"
        // checked below comes from.
        CircleDetailActvivity intro = open(CircleDetailActvivity.class, CircleTest.circle(CircleDetailActvivity.class));
        AdapterView<?> masters = (AdapterView<?>) intro.findViewById(R.id.mGridView);
        assertEquals(2, masters.getAdapter().getCount()); // one master and the add cell
        // Position 1 is the add cell, right after the single master at position 0.
        masters.performItemClick(null, 1, 1);
        settle();
        // findFragmentByTag returns null when no dialog was added, which the second test relies
        // on.
        DialogFragment dialog = (DialogFragment) intro.getSupportFragmentManager().findFragmentByTag("CircleDetailActvivity");
        ((EditText) dialog.getDialog().findViewById(R.id.edt_apply)).setText("十年剪发经验");
        dialog.getDialog().findViewById(R.id.tv_ok).performClick();
        settle();
        assertEquals("成功申请,等待审核...", ShadowToast.getTextOfLatestToast());
        String data = backend.last("App/Circle/apply_master").params.get("data");
        // The data string is passed as the failure message so that a wrong JSON shape is printed.
        assertTrue(data, data.contains("\"reply_reason\":\"十年剪发经验\"") && data.contains("\"circle_id\":\"1\""));

        // Position 0 is the master with memid 501.
        masters.performItemClick(null, 0, 0);
        Intent user = shadowOf(intro).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(501, user.getIntExtra("order_memid", 0));
    }

    @Test
    public void noAddCellWithThreeMasters() throws Exception {
        String m = "{\"memid\":%d,\"headpic\":\"/h.jpg\",\"nickname\":\"师%d\"}";
        // The reply for App/Circle/info lists three masters with memids 1, 2 and 3, built from the
        // template m.
        backend.reply("App/Circle/info", "{\"status\":1,\"errorMsg\":\"\",\"data\":{\"name\":\"剪发技术交流\",\"is_follow\":0,\"master_info\":["
                + String.format(m, 1, 1) + "," + String.format(m, 2, 2) + "," + String.format(m, 3, 3) + "]}}");
        CircleDetailActvivity intro = open(CircleDetailActvivity.class, CircleTest.circle(CircleDetailActvivity.class));
        AdapterView<?> masters = (AdapterView<?>) intro.findViewById(R.id.mGridView);
        assertEquals(3, masters.getAdapter().getCount());
        // Position 2 is the third master, memid 3. It opens that user and adds no dialog.
        masters.performItemClick(null, 2, 2);
        settle();
        assertNull(intro.getSupportFragmentManager().findFragmentByTag("CircleDetailActvivity"));
        assertEquals(3, shadowOf(intro).getNextStartedActivity().getIntExtra("order_memid", 0));
    }
}
