/*
 * Registers a new phone number through the register screen, with the verification code read from
 * the test server, and checks that mismatched passwords are refused on the screen, that the first
 * full registration succeeds and that a second one for the same phone fails.
 */
package com.garsavex.sweetdew.ui.tobe;

import android.widget.CheckBox;
import android.widget.EditText;

import com.garsavex.sweetdew.AppTestSupport;
import com.garsavex.sweetdew.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    /**
     * Used for every registration in this class, so the second full registration hits a phone that
     * is already taken.
     */
    private static final String PHONE = "13900000001";

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
    }

    /** Asks for a code, fills the form with it and taps 注册; returns the toast shown. */
    private static String register(RegisterActivity register, String password, String confirm) {
        // Cleared so that the wait below can only match the toast from this code request.
        ShadowToast.reset();
        ((EditText) register.findViewById(R.id.edit_phone)).setText(PHONE);
        register.findViewById(R.id.time_button).performClick();
        // The code is fetched only after the server says it was sent.
        AppTestSupport.waitUntil(() -> "获取验证码成功!".equals(ShadowToast.getTextOfLatestToast()));
        // Cleared again so that the wait after the register tap sees only the registration's own
        // reply.
        ShadowToast.reset();
        ((EditText) register.findViewById(R.id.edit_phone_code)).setText(AppTestSupport.smsCode(PHONE));
        ((EditText) register.findViewById(R.id.edit_password)).setText(password);
        ((EditText) register.findViewById(R.id.edit_confirm_password)).setText(confirm);
        ((CheckBox) register.findViewById(R.id.cb_agreement)).setChecked(true);
        register.findViewById(R.id.btn_register).performClick();
        // Waits for any toast, whether the on-screen password check or the server's reply.
        AppTestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aNewPhoneRegistersOnceOnly() {
        RegisterActivity first = Robolectric.setupActivity(RegisterActivity.class);
        assertEquals("两次密码不一致哦", register(first, "abc123", "abc124"));
        // A password mismatch leaves the screen open for another try.
        assertFalse(first.isFinishing());

        assertEquals("注册成功", register(first, "abc123", "abc123"));
        // A successful registration closes the screen.
        assertTrue(first.isFinishing());

        RegisterActivity again = Robolectric.setupActivity(RegisterActivity.class);
        // A fresh screen with the same phone is refused by the server.
        assertEquals("注册失败", register(again, "abc123", "abc123"));
        assertFalse(again.isFinishing());
    }
}
