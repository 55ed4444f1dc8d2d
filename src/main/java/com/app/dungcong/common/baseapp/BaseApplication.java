package com.app.dungcong.common.baseapp;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application instance so that code without a Context can reach one.
 */
public class BaseApplication extends Application {
    private static BaseApplication baseApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        baseApplication = this;
    }

    public static Context getAppContext() {
        return baseApplication;
    }
}
