package com.garsavex.sweetdew;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.EditText;

import com.garsavex.sweetdew.ui.MainActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.garsavex.sweetdew.ui.tobe.LoginActivity;
import com.netease.nimlib.sdk.ImCore;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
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

    /** A new server with the seeded state for each test, so that no test sees what another left. */
    public static void startServer() throws IOException {
        if (server != null) {
            server.stop();
        }
        server = StubServer.start(0);
        System.setProperty("sweetdew.host", server.url());
    }

    /** The code the server sent to this phone's SMS inbox. */
    public static String smsCode(String phone) {
        return server.store().smsCode(phone);
    }

    /** Logs the account in from another device, straight at the server: the app's login, then the IM's. */
    public static void loginElsewhere(String phone, String password) throws IOException {
        JsonObject login = post("online/30010001/0010102", "{\"head\":{},\"body\":{\"account\":\"" + phone
                + "\",\"passwd\":\"" + password + "\"}}").getAsJsonObject("body");
        post("im/login", "{\"accid\":\"" + login.get("accid").getAsString()
                + "\",\"token\":\"" + login.get("token").getAsString() + "\"}");
    }

    /** A patient's message to the doctor, as the patient's app would send it. */
    public static void pushMessage(String from, String to, String text) throws IOException {
        post("im/push", "{\"from\":\"" + from + "\",\"to\":\"" + to + "\",\"msgType\":\"text\",\"content\":\"" + text + "\"}");
    }

    private static JsonObject post(String path, String json) throws IOException {
        Request request = new Request.Builder().url(server.url() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertEquals(200, response.code());
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    /** Types phone and password into LoginActivity and taps 登录. */
    public static LoginActivity logIn(String phone, String password) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.edit_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.edit_password)).setText(password);
        login.findViewById(R.id.txt_login).performClick();
        return login;
    }

    /** Logs the demo doctor in and starts the MainActivity that the login opens. */
    public static MainActivity logInToMain() {
        LoginActivity login = logIn(DOCTOR_PHONE, DOCTOR_PASSWORD);
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /**
     * Ends a test: ButterKnife takes clicks again only once its posted re-enable has run, and the
     * IM stand-in keeps its session and observers in static state, which a new process wouldn't.
     * FileProvider keeps the external root it first saw, and each test has a new one.
     */
    public static void endTest() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        NIMClient.getService(AuthService.class).logout();
        ImCore.statusObservers.clear();
        ImCore.receiveObservers.clear();
        ImCore.msgStatusObservers.clear();
        ImCore.friendObservers.clear();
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
