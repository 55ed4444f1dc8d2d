package com.garsavex.sweetdew.ui.owner;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;

import com.garsavex.sweetdew.AppTestSupport;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.ui.MainActivity;
import com.garsavex.sweetdew.ui.fragment.OwnerFragment;
import com.garsavex.sweetdew.ui.tobe.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drives the 我的 tab and the screens it opens, as a user does. */
public final class OwnerScreens {
    private static int registered;

    private OwnerScreens() {
    }

    /** Registers a new, uncertified doctor at the server as the app's register screen does; returns the phone. */
    public static String newDoctor() throws IOException {
        String phone = String.format("1370%03d%04d", (int) (System.nanoTime() % 1000), ++registered);
        post("0010802", "{\"mobile\":\"" + phone + "\"}");
        post("0010101", "{\"account\":\"" + phone + "\",\"passwd\":\"123456\",\"mobile\":\"" + phone
                + "\",\"checkCode\":\"" + AppTestSupport.smsCode(phone) + "\"}");
        return phone;
    }

    private static void post(String code, String body) throws IOException {
        Request request = new Request.Builder().url(System.getProperty("sweetdew.host") + "online/30010001/" + code)
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"head\":{},\"body\":" + body + "}")).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertTrue(response.body().string().contains("\"bzflag\":\"200\""));
        }
    }

    /** Logs in through the login screen and starts the main screen it opens, on its 我的 tab. */
    public static ActivityController<MainActivity> logInToOwnerTab(String phone) {
        LoginActivity login = AppTestSupport.logIn(phone, "123456");
        AppTestSupport.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(login).getNextStartedActivity()).setup();
        main.get().setCurrentPage(2);
        return main;
    }

    public static View ownerTab(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OwnerFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no OwnerFragment");
    }

    /** Taps the view and returns the screen it starts, which must be of this class. */
    public static Intent tap(Activity from, View view, Class<?> screen) {
        AppTestSupport.waitUntil(() -> true);
        view.performClick();
        AppTestSupport.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Hands what the finished screen returns back to the screen that started it for this request. */
    public static void returnTo(Activity caller, Intent started, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppTestSupport.waitUntil(() -> true);
    }

    /** Taps the view and returns the toast it shows. */
    public static String toastOnTap(View view) {
        ShadowToast.reset();
        AppTestSupport.waitUntil(() -> true);
        view.performClick();
        AppTestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Taps a picture slot, picks 相册选择 in the sheet it opens, chooses a new picture in the album
     * and waits until it is uploaded.
     */
    public static void pickPicture(Activity screen, View slot) throws IOException {
        ShadowToast.reset();
        choosePicture(screen, slot);
        AppTestSupport.waitUntil(() -> "上传成功!".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps a picture slot, picks 相册选择 in the sheet it opens and chooses a new picture in the album. */
    public static void choosePicture(Activity screen, View slot) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppTestSupport.waitUntil(() -> true);
        slot.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.album_selection_bt).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = File.createTempFile("picture", ".png", app.getCacheDir());
        draw(picture);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** Taps a picture slot, picks 拍照 in the sheet it opens, takes a photo and waits until it is uploaded. */
    public static void takePhoto(Activity screen, View slot) throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppTestSupport.waitUntil(() -> true);
        slot.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.camera_bt).performClick();
        Intent capture = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        File photo = new File(Environment.getExternalStorageDirectory(), "photo.jpg");
        photo.getParentFile().mkdirs();
        draw(photo);
        ShadowToast.reset();
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
        AppTestSupport.waitUntil(() -> "上传成功!".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void draw(File picture) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(registered * 40 % 256, (int) (picture.hashCode() & 0xff), 90));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
