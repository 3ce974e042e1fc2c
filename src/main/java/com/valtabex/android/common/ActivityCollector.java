/*
 * Keeps a process-wide list of live activities in creation order, and every method locks on the
 * class. The last entry counts as the current activity. The finish methods only ask activities to
 * finish and leave removal from the list to each activity's own destroy callback.
 */
package com.valtabex.android.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录存活的Activity，BaseActivity在onCreate/onDestroy中加入/移除
 */
public class ActivityCollector {
    private static final List<Activity> activities = new ArrayList<>();

    public static synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 栈顶Activity，没有时为null
     */
    public static synchronized Activity getCurrentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * 关闭全部Activity（在onDestroy时才移出列表）
     */
    public static synchronized void finishAll() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) activity.finish();
        }
    }

    public static synchronized void finishActivity(Class<?> cls) {
        for (Activity activity : activities) {
            // Matches the exact class, so subclasses are not finished.
            if (activity.getClass() == cls && !activity.isFinishing()) activity.finish();
        }
    }
}
