/*
 * Opens the daily-task list from the shop's title bar and checks its progress text, rewards and
 * per-row buttons. Rows 0 and 1 are unfinished, and their buttons open sign-in and the product
 * list with type 6. Row 2 is finished and its button is disabled.
 */
package com.dorrivex.msmm.UI.Find.shop;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.Sign.SignActivity;
import com.dorrivex.msmm.UI.Find.shop.ProductList.ProductListActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J09.11: the shop's 每日任务 lists the tasks with progress; a task row opens its screen. */
public class DailyTaskTest extends AppTest {

    @Test
    public void tasksShowProgressAndOpenTheirScreens() throws Exception {
        ShopActivity shop = open(ShopActivity.class, new Intent());
        shop.tv_titlebar_right.performClick();
        DailyTaskActivity tasks = (DailyTaskActivity) follow(shop);
        List<String> shown = texts(tasks);
        assertTrue(shown.toString(), shown.contains("每日任务") && shown.contains("1/3") && shown.contains("打卡签到")
                && shown.contains("+5花豆") && shown.contains("已完成"));

        ListView list = (ListView) tasks.findViewById(R.id.mListView);
        // getChildAt reaches only laid-out rows, so the checks assume all three task rows are on
        // screen.
        TextView sign = (TextView) list.getChildAt(0).findViewById(R.id.tv_finish);
        assertEquals("立即完成", sign.getText().toString());
        sign.performClick();
        Intent next = shadowOf(tasks).getNextStartedActivity();
        assertEquals(SignActivity.class.getName(), next.getComponent().getClassName());

        list.getChildAt(1).findViewById(R.id.tv_finish).performClick();
        next = shadowOf(tasks).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), next.getComponent().getClassName());
        // The second task hands the product list type 6. The default 0 read here would expose a
        // missing extra.
        assertEquals(6, next.getIntExtra("type", 0));

        View done = list.getChildAt(2).findViewById(R.id.tv_finish);
        // A finished task keeps its button but disables it, so clicking it would launch nothing.
        assertFalse(done.isEnabled());
    }
}
