/*
 * Tests the settings screen and the change-password screen it opens, all against the shared seeded
 * doctor account. setUp logs in, drains every intent the main screen started, then builds
 * SettingActivity with Robolectric. The changePassword helper runs the whole flow: it requests an
 * SMS code, reads that code back through AppTestSupport.smsCode, submits, and expects the login
 * screen. Any test that changes the password must put DOCTOR_PASSWORD back, because other tests
 * log in with it. The static started helper from BankCardActivityTest pops each started intent and
 * checks its target screen.
 */
package com.garsavex.sweetdew.ui.owner;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.garsavex.sweetdew.AppTestSupport;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.ui.MainActivity;
import com.garsavex.sweetdew.ui.tobe.LoginActivity;
import com.garsavex.sweetdew.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.garsavex.sweetdew.ui.owner.card.BankCardActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * The account is shared with other tests, so any password changed here has to be restored
     * before the test ends.
     */
    private static final String PHONE = AppTestSupport.DOCTOR_PHONE;

    private SettingActivity setting;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        MainActivity main = AppTestSupport.logInToMain();
        // getNextStartedActivity removes one intent per call, so the loop ends with the queue
        // empty and later started() checks see only intents from the settings screen.
        while (org.robolectric.Shadows.shadowOf(main).getNextStartedActivity() != null) {
            // drops what the main screen started
        }
        setting = Robolectric.setupActivity(SettingActivity.class);
    }

    @After
    public void tearDown() {
        AppTestSupport.endTest();
    }

    /** Sets the password through the app's change-password screen, ending at the login screen. */
    private static void changePassword(SettingActivity setting, String password) {
        setting.findViewById(R.id.txt_change_pwd).performClick();
        ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class,
                started(setting, ChangePwdActivity.class)).setup().get();
        ((EditText) change.findViewById(R.id.edt_tel)).setText(PHONE);
        // Resetting first means the wait below can only end on the toast from this tap, not on one
        // left from an earlier request.
        ShadowToast.reset();
        change.findViewById(R.id.time_button).performClick();
        // The code request is asynchronous; the code exists on the server only after this success
        // toast, so smsCode must not be read earlier.
        AppTestSupport.waitUntil(() -> "获取验证码成功!".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) change.findViewById(R.id.edt_code)).setText(AppTestSupport.smsCode(PHONE));
        ((EditText) change.findViewById(R.id.edt_pwd)).setText(password);
        // A successful change is expected to send the user back to the login screen and to close
        // the change screen.
        change.findViewById(R.id.ntb_right_text).performClick();
        started(change, LoginActivity.class);
        assertTrue(change.isFinishing());
    }

    @Test
    public void aChangedPasswordLogsIn() {
        try {
            // A login with the new password must open the main screen, which shows the server took
            // the change.
            changePassword(setting, "654321");
            LoginActivity login = AppTestSupport.logIn(PHONE, "654321");
            started(login, MainActivity.class);
        } finally {
            // Runs in finally so the shared account gets its password back even when the login
            // check above fails.
            changePassword(setting, AppTestSupport.DOCTOR_PASSWORD);
        }
    }

    @Test
    public void theCodeNeedsAMobileNumberAndThePasswordSixCharacters() {
        ChangePwdActivity change = Robolectric.setupActivity(ChangePwdActivity.class);
        ((EditText) change.findViewById(R.id.edt_tel)).setText("1380000000");
        ShadowToast.reset();
        change.findViewById(R.id.time_button).performClick();
        // Read without waiting, so the phone check must run on the tap itself before any request
        // goes out.
        assertEquals("手机号码格式不正确!", ShadowToast.getTextOfLatestToast());

        ((EditText) change.findViewById(R.id.edt_tel)).setText(PHONE);
        ((EditText) change.findViewById(R.id.edt_code)).setText("123456");
        ((EditText) change.findViewById(R.id.edt_pwd)).setText("12345");
        change.findViewById(R.id.ntb_right_text).performClick();
        assertEquals("密码不能小于六位数!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedChangeSaysSoAndLeavesTheScreenOpen() {
        setting.findViewById(R.id.txt_change_pwd).performClick();
        ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class,
                started(setting, ChangePwdActivity.class)).setup().get();
        assertEquals("修改密码", ((TextView) change.findViewById(R.id.ntb_title)).getText().toString());
        ((EditText) change.findViewById(R.id.edt_tel)).setText(PHONE);
        ((EditText) change.findViewById(R.id.edt_code)).setText("000000");
        ((EditText) change.findViewById(R.id.edt_pwd)).setText("654321");
        ShadowToast.reset();
        change.findViewById(R.id.ntb_right_text).performClick();
        // A progress dialog is up while the request is out.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // After the reset, any toast at all means the reply has been handled.
        AppTestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("修改失败!", ShadowToast.getTextOfLatestToast());
        // On a refusal the dialog is dismissed but the screen stays open, so the user can try
        // again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(change.isFinishing());
    }

    @Test
    public void theRowsOpenTheirScreensAndExitGoesToLogin() {
        // Each row must start its own screen; setup() then shows that screen can be created from
        // that intent.
        setting.findViewById(R.id.txt_notice).performClick();
        Robolectric.buildActivity(NoticeSettingActivity.class, started(setting, NoticeSettingActivity.class)).setup();
        setting.findViewById(R.id.ly_change_tel).performClick();
        Robolectric.buildActivity(ChangePhotoActivity.class, started(setting, ChangePhotoActivity.class)).setup();

        // Logging out clears the islogin flag, finishes settings and goes to login; building the
        // login screen from that intent shows it opens.
        setting.findViewById(R.id.txt_exit).performClick();
        Intent login = started(setting, LoginActivity.class);
        assertTrue(setting.isFinishing());
        assertFalse(SharedPreferencesUtil.getInstance().getBoolean("islogin", false));
        Robolectric.buildActivity(LoginActivity.class, login).setup();
    }
}
