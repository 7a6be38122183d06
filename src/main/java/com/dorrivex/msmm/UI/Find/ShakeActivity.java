/*
 * Implements shake-to-draw. An accelerometer listener is registered in onResume and removed in
 * onPause. A reading above 19 on any axis, if it comes at least 900 ms after the last accepted
 * shake, vibrates the device, closes any open result dialog and asks the server for a draw. A draw
 * is requested only while leaveNum, the remaining-chances count from shakeNum, is above zero.
 * After each draw the result dialog built once in initView is filled and shown, and the count is
 * reloaded. The dialog and its views come from initView, so it has to run before any draw result
 * arrives.
 */
package com.dorrivex.msmm.UI.Find;

import android.app.AlertDialog;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.entity.ShakeMsgEntity;
import com.dorrivex.msmm.entity.ShakeNumEntity;

public class ShakeActivity extends MyTitleBaseActivity implements View.OnClickListener {

    @ViewInject(R.id.tv_chance)
    private TextView tv_chance;

    private static final int SENSOR_SHAKE = 14;
    private SensorManager sensorManager;
    private Vibrator vibrator;
    private AlertDialog dialog;
    private View view;
    /**
     * Time in milliseconds of the last accepted shake; it starts at 0, so the first shake always
     * passes.
     */
    private long lastClickTime;
    private TextView tv_title;
    private TextView tv_name;
    private LinearLayout layout_container;
    private TextView tv_shuoming;
    private ImageView img_cancle;
    /**
     * Starts at 0, so a shake before the first shakeNum reply only shows the used-up toast.
     */
    private int leaveNum = 0;

    @Override
    protected int getContentView() {
        return R.layout.activity_shake;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("摇一摇");
        initView();
        loadData();
    }

    private void getShakeMsg() {
        if (leaveNum > 0) {
            HttpHepler.shakeMsg(this, new OnObjectCallBackListener<ShakeMsgEntity>(this) {
                @Override
                public void onSuccess(ShakeMsgEntity result) {
                    showDialogMsg(result);
                    // The remaining-chances count is fetched again after each draw, so the label
                    // and leaveNum follow the server.
                    loadData();
                }
            });
        } else {
            MyToast.s("您今天的抽奖次数已经用完了！");
        }
    }

    private void showDialogMsg(ShakeMsgEntity result) {
        // win == 1 shows the prize section; only prizetype 1 with prizeinfo present fills its
        // texts, and any other case leaves the texts as they were.
        if (result.win == 1) {
            ShakeMsgEntity.Prizeinfo prizeinfo = result.prizeinfo;
            layout_container.setVisibility(View.VISIBLE);
            switch (result.prizetype) {
                case 1:
                    if (prizeinfo != null) {
                        tv_title.setText("恭喜中奖啦！");
                        tv_shuoming.setText(prizeinfo.content);
                        tv_name.setText(prizeinfo.name);
                    }
                    break;
                default:

                    break;
            }

        } else {
            tv_title.setText("很抱歉什么也没抽到！");
            layout_container.setVisibility(View.GONE);
        }
        // The same dialog is reused for every draw, so its texts carry over unless they are set
        // again above.
        dialog.show();
    }

    private void loadData() {
        HttpHepler.shakeNum(this, new OnObjectCallBackListener<ShakeNumEntity>(this) {
            @Override
            public void onSuccess(ShakeNumEntity result) {
                tv_chance.setText("今天你还有" + result.leaveNum + "次机会");
                leaveNum = result.leaveNum;
            }
        });
    }

    private void initView() {
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        view = View.inflate(this, R.layout.dialog_shake, null);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        layout_container = (LinearLayout) view.findViewById(R.id.layout_container);
        tv_shuoming = (TextView) view.findViewById(R.id.tv_shuoming);
        img_cancle = (ImageView) view.findViewById(R.id.img_cancel);
        img_cancle.setOnClickListener(this);
        dialog = new AlertDialog.Builder(this).create();
        dialog.setView(view, 0, 0, 0, 0);
        // The user has to close the dialog with the cancel image or by shaking again; touching
        // outside it does nothing.
        dialog.setCanceledOnTouchOutside(false);
    }

    private SensorEventListener sensorEventListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] values = event.values;
            float x = values[0];
            float y = values[1];
            float z = values[2];
            // Each axis is checked separately against 19 m/s²; for example x = 21 triggers, while
            // x = 15 with y = 12 does not, even though their combined force is larger.
            int medumValue = 19;
            if (Math.abs(x) > medumValue || Math.abs(y) > medumValue || Math.abs(z) > medumValue) {
                if (isFastDoubleShake()) {
                    // Pattern: wait 0 ms, vibrate 300, pause 200, vibrate 400; the -1 repeat index
                    // plays it once.
                    vibrator.vibrate(new long[]{0, 300, 200, 400}, -1);//震动
                    // The dialog dismissal and the network request are posted to the UI thread
                    // with runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            getShakeMsg();
                        }
                    });
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // sensorManager is assigned only in initView, so registration is skipped if that has not
        // run yet.
        if (sensorManager != null) {// 注册监听器
            sensorManager.registerListener(sensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (sensorManager != null) {// 取消监听器
            sensorManager.unregisterListener(sensorEventListener);
        }
    }

    /**
     * Returns true when a shake is accepted. A rejected shake does not move lastClickTime, so the
     * 900 ms window counts from the last accepted one: with the last accepted shake at 1000, a
     * shake at 1500 gives 500 and returns false, and one at 2000 gives 1000, returns true and
     * stores 2000. A gap of zero or less also counts as accepted.
     */
    public boolean isFastDoubleShake() {
        boolean flag = true;
        long currentTime = System.currentTimeMillis();//当前系统时间
        long timeD = currentTime - lastClickTime;//时间间隔
        if (0 < timeD && timeD < 900) {
            flag = false;
        } else {
            lastClickTime = currentTime;
        }
        return flag;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_cancel:
                dialog.dismiss();
                break;
            default:

                break;
        }
    }

}
