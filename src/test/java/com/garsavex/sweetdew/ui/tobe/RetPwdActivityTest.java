/*
 * Resets the demo doctor's password with an SMS code from the test server, checks that the old
 * password is then refused and that the screen moves on to login, and finally sets the demo
 * password back so that other tests can still log in with it.
 */
package com.garsavex.sweetdew.ui.tobe;

import android.content.Intent;
import android.widget.EditText;

import com.garsavex.sweetdew.AppTestSupport;
import com.garsavex.sweetdew.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RetPwdActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.endTest();
    }

    private static RetPwdActivity reset(String password) {
        // Runs the whole reset flow: request a code, wait for the send toast, type the code and
        // new password, then confirm.
        RetPwdActivity reset = Robolectric.setupActivity(RetPwdActivity.class);
        ((EditText) reset.findViewById(R.id.edt_tel)).setText(AppTestSupport.DOCTOR_PHONE);
        reset.findViewById(R.id.time_button).performClick();
        AppTestSupport.waitUntil(() -> "获取验证码成功!".equals(ShadowToast.getTextOfLatestToast()));
        // Cleared so that later toast waits see only the replies that follow.
        ShadowToast.reset();
        ((EditText) reset.findViewById(R.id.edt_code)).setText(AppTestSupport.smsCode(AppTestSupport.DOCTOR_PHONE));
        ((EditText) reset.findViewById(R.id.edt_pwd)).setText(password);
        reset.findViewById(R.id.btn_ok).performClick();
        // Returns once the screen has asked for its next activity, without consuming that intent.
        AppTestSupport.waitUntil(() -> shadowOf(reset).peekNextStartedActivity() != null);
        return reset;
    }

    @Test
    public void theNewPasswordReplacesTheOldOne() {
        Intent next = shadowOf(reset("654321")).getNextStartedActivity();
        // A successful reset moves on to the login screen.
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity old = AppTestSupport.logIn(AppTestSupport.DOCTOR_PHONE, AppTestSupport.DOCTOR_PASSWORD);
        AppTestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The old password is now refused by the server.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(old).getNextStartedActivity());

        // Back to the demo password, which the other tests log in with.
        shadowOf(reset(AppTestSupport.DOCTOR_PASSWORD)).getNextStartedActivity();
        // Logging in to the main screen confirms that the demo password is back in place.
        AppTestSupport.logInToMain();
    }
}
