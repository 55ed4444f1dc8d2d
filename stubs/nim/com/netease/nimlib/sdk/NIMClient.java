// Stand-in for the IM SDK (not served by any registry): only the members this app calls.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();

    /** With a stored login, logs in again in the background. */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        ImCore.init(context.getApplicationContext(), options);
        if (info != null) {
            ImCore.login(info);
        }
    }

    /** One instance per service class. */
    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            try {
                service = clazz.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("no service " + clazz.getName(), e);
            }
            services.put(clazz, service);
        }
        return clazz.cast(service);
    }

    /** Whether received messages of chats not open are shown in the status bar. */
    public static void toggleNotification(boolean on) {
        ImCore.notify = on;
    }
}
