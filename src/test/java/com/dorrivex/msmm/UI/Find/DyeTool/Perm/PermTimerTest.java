/*
 * Covers the perm branch. A brand opened with type false leads to the damage chooser, then a tip
 * page, then a countdown alarm screen. Each damage or resistance click re-queries Perm_select with
 * a type code, and the test checks both the code sent and the button preset in the second group.
 * The alarm screen is built with an ActivityController rather than open, so the test can take it
 * through pause, stop and destroy. The second test starts the alarm with a zero-minute timer to
 * reach the ring at once, where the play extra, the vibrator and AlarmService show whether it
 * sounds.
 */
package com.dorrivex.msmm.UI.Find.DyeTool.Perm;

import android.app.Application;
import android.content.Intent;
import android.os.Vibrator;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.Listener.AlarmService;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Find.DyeTool.DyeHair.ChooseBrandActivity;
import com.dorrivex.msmm.entity.TimerEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J09.8: choose the hair's damage, read the tips, count down the softening time and ring. */
public class PermTimerTest extends AppTest {

    @Test
    public void damageTipsAndCountdown() throws Exception {
        // Type false sends the brand click to the perm chooser instead of the dye customer dialog.
        ChooseBrandActivity brand = open(ChooseBrandActivity.class, new Intent().putExtra("type", false));
        brand.mGridView.performItemClick(null, 0, 0);
        PermChooseActivity perm = (PermChooseActivity) follow(brand);
        ((RadioButton) perm.findViewById(R.id.rb_hurt1)).performClick();
        settle();
        // The first damage choice is expected to query with type "2".
        assertTrue(backend.last("Hairdye/Perm_select").params.get("data").contains("\"type\":\"2\""));
        RadioGroup second = (RadioGroup) perm.findViewById(R.id.mRadioGroup2);
        // Choosing a damage level presets the second group to its second button.
        assertTrue(((RadioButton) second.getChildAt(1)).isChecked());
        ((RadioButton) perm.findViewById(R.id.rb_resist1)).performClick();
        settle();
        // The resistance choice re-queries with its own type "4".
        assertTrue(backend.last("Hairdye/Perm_select").params.get("data").contains("\"type\":\"4\""));

        click(perm, R.id.btn_next);
        TipsActivity tips = (TipsActivity) follow(perm);
        assertTrue(texts(tips).contains("请涂抹 软化剂一号"));
        click(tips, R.id.btn_start);
        // Built by hand from the intent the tips page launched, so the controller is kept for the
        // teardown at the end.
        ActivityController<AlarmActivity> shown = Robolectric.buildActivity(AlarmActivity.class, shadowOf(tips).getNextStartedActivity()).setup();
        AlarmActivity alarm = shown.get();
        settle();
        assertTrue(texts(alarm).contains("软化倒计时1分钟"));
        TextView time = (TextView) alarm.findViewById(R.id.tv_time);
        // Waiting for the first tick below a full minute shows the countdown from the heading is
        // running.
        waitFor(() -> "00:59".equals(time.getText().toString()));

        click(alarm, R.id.btn_stop);
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The newest broadcast is the one sent by the stop click, and it must ask not to play. The
        // default true would fail if the extra were missing.
        assertFalse(sent.get(sent.size() - 1).getBooleanExtra("play", true));
        shown.pause().stop().destroy(); // leaving the screen ends the countdown
    }

    @Test
    public void theEndOfTheCountdownRingsTheAlarm() throws Exception {
        TimerEntity timer = new TimerEntity();
        timer.title = "软化剂";
        // A zero-minute timer ends on creation, so opening the screen alone reaches the ring.
        timer.minute = "0";
        AlarmActivity alarm = open(AlarmActivity.class, new Intent().putExtra("data", timer));
        assertEquals("00:00", ((TextView) alarm.findViewById(R.id.tv_time)).getText().toString());
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The newest broadcast must ask to play, and the default false keeps a missing extra from
        // passing.
        assertTrue(sent.get(sent.size() - 1).getBooleanExtra("play", false));
        Vibrator vibrator = (Vibrator) app.getSystemService(Application.VIBRATOR_SERVICE);
        // A repeat index of 0 makes the vibration pattern loop from its start until it is
        // cancelled.
        assertEquals(0, shadowOf(vibrator).getRepeat());
        assertEquals(AlarmService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        click(alarm, R.id.btn_stop);
        assertTrue(shadowOf(vibrator).isCancelled());
        // Stopping both cancels the vibrator and stops the service started on ringing.
        assertEquals(AlarmService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
