package com.app.dungcong.common.baseapp;

/**
 * Screen size in pixels, filled by MyUIKit.init.
 */
public class ScreenUtil {
    public static int screenWidth;
    public static int screenHeight;
}
