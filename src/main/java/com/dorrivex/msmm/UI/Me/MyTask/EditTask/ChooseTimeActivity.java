/*
 * Lets the user pick an hour and minute on a 24-hour TimePicker and hands them back to the screen
 * that started it for a result. On submit it reads the picker, shows the time in a toast, returns
 * the values as int extras "hour" and "mins" with RESULT_OK, and finishes; EditTaskActivity and
 * RemindLiveFragment both read these two keys.
 */
package com.dorrivex.msmm.UI.Me.MyTask.EditTask;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.TimePicker;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.MyToast;

//添加或修改 任务提醒时间
public class ChooseTimeActivity extends MyTitleBaseActivity implements TimePicker.OnTimeChangedListener {

    @ViewInject(R.id.btn_submit)
    private Button btn_submit;
    @ViewInject(R.id.mTimePicker)
    private TimePicker mTimePicker;

    /**
     * Last picked time, kept by onTimeChanged and overwritten from the picker when submit is
     * pressed.
     */
    private int hour, mins;

    @Override
    protected int getContentView() {
        return R.layout.activity_choosetime;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("添加时间");
        setTimePick();

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onClick(View v) {
                // Reads the picker directly, so the result holds the shown time even if
                // onTimeChanged never fired because the user kept the default.
                hour = mTimePicker.getCurrentHour();
                mins = mTimePicker.getCurrentMinute();
                MyToast.s(hour + ":" + mins);

                Intent intent = new Intent();
                intent.putExtra("hour", hour);
                intent.putExtra("mins", mins);
                setResult(Activity.RESULT_OK, intent);
                finish();

            }
        });
    }

    /**
     * 时分
     */
    @SuppressLint("NewApi")
    private void setTimePick() {
        mTimePicker.setIs24HourView(true);
        mTimePicker.setOnTimeChangedListener(this);
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        hour = hourOfDay;
        mins = minute;
    }
}
