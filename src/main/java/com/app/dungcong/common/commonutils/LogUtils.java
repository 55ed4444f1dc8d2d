package com.app.dungcong.common.commonutils;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

/**
 * Switches the Logger output on or off for the whole app.
 */
public class LogUtils {

    public static void logInit(final boolean isDebug) {
        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return isDebug;
            }
        });
    }
}
