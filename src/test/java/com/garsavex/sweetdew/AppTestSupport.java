package com.garsavex.sweetdew;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in server (stubs/server) once, points the app at it through the
 * "sweetdew.host" setting, and lets the main looper run until the app has its replies.
 */
public final class AppTestSupport {
    public static final String DOCTOR_PHONE = "13800000000";
    public static final String DOCTOR_PASSWORD = "123456";

    private static StubServer server;

    private AppTestSupport() {
    }

    public static void startServer() throws IOException {
        if (server == null) {
            server = StubServer.start(0);
        }
        System.setProperty("sweetdew.host", server.url());
    }

    /** Runs the main looper until done says so; the server answers on other threads. */
    public static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
