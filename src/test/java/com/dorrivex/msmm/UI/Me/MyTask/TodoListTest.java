package com.dorrivex.msmm.UI.Me.MyTask;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Me.MyTask.EditTask.EditTaskActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TodoListTest extends AppTest {

    @Test
    public void tasksAreListedAndANewOneNeedsContentAndATime() throws Exception {
        login("10086", 0);
        MyTaskActivity tasks = open(MyTaskActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyTaskActivity.class));
        List<String> shown = texts(tasks);
        assertTrue(shown.toString(), shown.contains("我的任务") && shown.contains("给王姐预约烫发"));

        tasks.img_titlebar_right.performClick();
        // The editor is opened with the exact intent the list started for a result, so it gets the
        // same extras.
        EditTaskActivity edit = open(EditTaskActivity.class,
                shadowOf(tasks).getNextStartedActivityForResult().intent);
        edit.tv_titlebar_right.performClick();
        assertEquals("任务内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.edt_task)).setText("进货");
        edit.tv_titlebar_right.performClick();
        assertEquals("您还未选择提醒时间", ShadowToast.getTextOfLatestToast());

        click(edit, R.id.tv_time);
        Intent chooseTime = shadowOf(edit).getNextStartedActivityForResult().intent;
        // Hour 9 and mins 30 come back as ints, and the label shows them as "9:30" with no leading
        // zero on the hour.
        shadowOf(edit).receiveResult(chooseTime, Activity.RESULT_OK, new Intent().putExtra("hour", 9).putExtra("mins", 30));
        assertTrue(texts(edit).contains("9:30"));
        edit.tv_titlebar_right.performClick();
        settle();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // Result code 1 tells the task list that a task was added.
        assertEquals(1, shadowOf(edit).getResultCode());
        assertTrue(backend.last("User/todo_add").params.get("data").contains("\"content\":\"进货\""));
    }
}
