/*
 * Holds each activity registered through addActivity in one static stack shared by the whole
 * process, so finishAllActivity and returnToActivity can close screens from anywhere.
 */
package com.app.dungcong.common.baseapp;

import android.app.Activity;

import java.util.Stack;

/**
 * The open activities in start order; BaseActivity adds and removes itself.
 */
public class AppManager {
    private static Stack<Activity> activityStack = new Stack<>();
    private static AppManager instance = new AppManager();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        for (Activity activity : activityStack) {
            activity.finish();
        }
        activityStack.clear();
    }

    /**
     * 返回到指定的activity：结束栈顶直到它为止（不在栈中则全部结束）
     */
    public void returnToActivity(Class<?> cls) {
        // The class match is exact, so a subclass of cls does not stop the loop. Example: with the
        // stack A, B, C and cls A, it finishes C, then B, and leaves A on top.
        while (!activityStack.isEmpty() && activityStack.peek().getClass() != cls) {
            activityStack.pop().finish();
        }
    }
}
