/*
 * Feeds accelerometer readings through Robolectric's sensor shadow into ShakeActivity. A soft
 * reading sends no draw request. A strong one draws and shows the prize dialog. After the reply
 * for the remaining count is swapped to zero, the next strong shake only shows a toast saying the
 * draws are used up.
 */
package com.dorrivex.msmm.UI.Find;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J09.12: shaking the phone draws a prize while draws are left. */
public class ShakeTest extends AppTest {

    @Test
    public void shakeWinsAPrizeUntilNoDrawsAreLeft() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The sensor is added before the activity opens, so the activity finds an accelerometer to
        // listen to.
        shadowOf(sensors).addSensor(accelerometer);

        ShakeActivity shake = open(ShakeActivity.class, new Intent());
        assertTrue(texts(shake).contains("今天你还有2次机会"));
        // Queued before shaking, so the count reload after the draw reports none left. The label
        // then shows 0.
        backend.reply("app/index.php/App/Find/shake_index", "{\"status\":1,\"errorMsg\":\"\",\"data\":{\"leaveNum\":0,\"totalNum\":\"3\"}}");

        // a gentle movement draws nothing
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{3, 9, 2}).build());
        settle();
        // A null here means the soft reading sent no draw request at all.
        assertEquals(null, backend.last("App/Find/shake"));

        // Raising x to 25 turns the same reading into a shake that draws.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{25, 9, 2}).build());
        settle();
        Dialog prize = ShadowDialog.getLatestDialog();
        assertTrue(prize.isShowing());
        assertTrue(texts(prize.getWindow().getDecorView()).contains("恭喜中奖啦！"));
        assertTrue(texts(prize.getWindow().getDecorView()).contains("护发精油一瓶"));
        assertTrue(texts(shake).contains("今天你还有0次机会"));
        prize.findViewById(R.id.img_cancel).performClick();
        settle();
        assertFalse(prize.isShowing());

        // A strong reading on y is also taken as a shake. With no draws left, only the toast
        // follows.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{2, 30, 2}).build());
        settle();
        assertEquals("您今天的抽奖次数已经用完了！", ShadowToast.getTextOfLatestToast());
    }
}
