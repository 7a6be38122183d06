/*
 * Collects a new task's text, a reminder time and an alert mode, then posts them through
 * HttpHepler.addTask. Tapping the time field starts ChooseTimeActivity for a result, and
 * onActivityResult writes the returned hour and minute into tv_time. Tapping the mode field opens
 * a popup list whose click callback stores the chosen id in alert. The "完成" button runs addTask,
 * which checks the text and the time, turns today's date plus the picked time into the value sent,
 * and on success finishes with result code 1 for MyTaskActivity.
 */
package com.dorrivex.msmm.UI.Me.MyTask.EditTask;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.LearnerListAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnObjectCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.DateUtils;
import com.dorrivex.msmm.Utils.MyLog;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.Widget.PopuWindow.SingleClickListViewPopupWindow;
import com.dorrivex.msmm.entity.LearnerEntity;

import java.util.ArrayList;
import java.util.List;

//添加任务 【选择时间】【选择提醒方式】
public class EditTaskActivity extends MyTitleBaseActivity implements View.OnClickListener, SingleClickListViewPopupWindow.OnOneClickListener<LearnerEntity> {

    @ViewInject(R.id.edt_task)
    private EditText edt_task;
    @ViewInject(R.id.tv_time)
    private TextView tv_time;
    @ViewInject(R.id.tv_mode)
    private TextView tv_mode;

    private LearnerListAdapter adapter_mode;
    private SingleClickListViewPopupWindow<LearnerEntity> popu_mode;

    /**
     * Fixed alert-mode choices; each id is the value the server receives in alert, and each
     * nickname is the label shown.
     */
    private List<LearnerEntity> list_mode;

    /**
     * Stays null until a mode is picked in the popup; addTask sends whatever it holds.
     */
    private String alert;// 提醒方式 （1 响铃 2 震动 3 响铃+震动）

    @Override
    protected int getContentView() {
        return R.layout.activity_edttask;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle("编辑");
        showTextRight("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTask();
            }
        });
        tv_time.setOnClickListener(this);
        tv_mode.setOnClickListener(this);

        list_mode = new ArrayList<>();
        list_mode.add(new LearnerEntity("1", "响铃"));
        list_mode.add(new LearnerEntity("2", "震动"));
        list_mode.add(new LearnerEntity("3", "响铃+震动"));

        adapter_mode = new LearnerListAdapter(this, R.layout.item_sharelist);
        popu_mode = new SingleClickListViewPopupWindow<>(this, adapter_mode);
        popu_mode.setOnOneClickListener(this);
    }

    /**
     * 添加任务
     */
    private void addTask() {
        String content = edt_task.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            MyToast.s("任务内容不能为空");
        } else {
            String time = tv_time.getText().toString().trim();
            if (TextUtils.isEmpty(time)) {
                MyToast.s("您还未选择提醒时间");
            } else {
                // Joins today's date from getString2, a space, the shown "H:M" and ":00", so
                // picking 9:05 gives "<date> 9:5:00", and getTime converts that string; the
                // reminder is always placed on the current day.
                time = DateUtils.getTime(DateUtils.getString2(System.currentTimeMillis()) +
                        " " + time + ":00");// 提醒时间（timestamp）
                MyLog.e("日期" + DateUtils.getString2(System.currentTimeMillis()) + "" + tv_time.getText().toString() + ":00");
                HttpHepler.addTask(this, content, alert, time, new OnObjectCallBackListener<String>(this) {
                    @Override
                    public void onSuccess(String result) {
                        MyToast.s("添加成功");
                        // Result code 1 is what MyTaskActivity tests for request 1 before
                        // switching to and refreshing the to-do tab.
                        setResult(1);
                        finish();

                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_time:
                startActivityForResult(new Intent(this, ChooseTimeActivity.class), 0);
                break;
            case R.id.tv_mode:
                openPopu();
                break;
        }
    }

    //选择提醒方式
    public void openPopu() {
        // Data is set on every open, so the popup always lists the three modes from list_mode.
        popu_mode.setData(list_mode);
        popu_mode.showAsDropDown(tv_mode);
        popu_mode.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tv_mode.setSelected(false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only one request is started from here, so requestCode is not checked; the extras come
        // from ChooseTimeActivity.
        if (resultCode == Activity.RESULT_OK) {
            int hour = data.getIntExtra("hour", 0);
            int mins = data.getIntExtra("mins", 0);

            // Minutes are not zero-padded, so 9 and 5 show as "9:5"; addTask later parses this
            // exact text.
            tv_time.setText(hour + ":" + mins);
        }
    }

    @Override
    public void onClick(SingleClickListViewPopupWindow view, LearnerEntity obj, int position) {
        alert = obj.id;
        MyToast.s("已选择" + obj.nickname);
        tv_mode.setText(obj.nickname);
    }
}
