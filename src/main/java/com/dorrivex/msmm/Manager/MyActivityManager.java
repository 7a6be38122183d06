/*
 * Singleton list of open activities: activities are added and removed individually, and finishAll
 * finishes every one still recorded. The list holds strong references until removeActivity or
 * finishAll drops them.
 */
package com.dorrivex.msmm.Manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开着的 Activity 栈，退出登录/重新登录时一次关掉
 */
public class MyActivityManager {

    private static MyActivityManager manager;
    private List<Activity> activities = new ArrayList<Activity>();

    private MyActivityManager() {
    }

    public static synchronized MyActivityManager getManager() {
        if (manager == null) {
            manager = new MyActivityManager();
        }
        return manager;
    }

    public void addActivity(Activity activity) {
        // contains uses equals, so adding the same activity twice keeps one entry.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有记录的 Activity 并清空；先复制一份，onDestroy 里的 removeActivity 不会影响遍历
     */
    public void finishAll() {
        List<Activity> copy = new ArrayList<Activity>(activities);
        activities.clear();
        for (Activity activity : copy) {
            // Activities already finishing are skipped, so finish is not called on them again.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
