package com.app.dungcong.common.baseapp;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * UI setup run once by the application in the main process.
 */
public class MyUIKit {

    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        ScreenUtil.screenWidth = dm.widthPixels;
        ScreenUtil.screenHeight = dm.heightPixels;
    }
}
