// Stand-in for the IM SDK (not served by any registry): only the members this app calls.
package com.netease.nimlib.sdk;

import android.app.Activity;

public class StatusBarNotificationConfig {
    public boolean ring;
    public boolean vibrate;
    /** Opened when the notification is tapped. */
    public Class<? extends Activity> notificationEntrance;
}
