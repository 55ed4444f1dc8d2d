/*
 * Checks the login screen's remember-password box across fresh starts: a checked box fills phone
 * and password the next time the screen opens, and logging in unchecked clears them. It also
 * checks that a phone number that is too short is refused before any request.
 */
package com.garsavex.sweetdew.ui.tobe;

import android.os.Looper;
import android.widget.CheckBox;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RememberPasswordTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.endTest();
    }

    private static String text(LoginActivity login, int id) {
        return ((EditText) login.findViewById(id)).getText().toString();
    }

    /** Sets the box as asked, logs in with what the fields hold, and waits for the main screen. */
    private static void logInWithBox(LoginActivity login, boolean checked) {
        CheckBox box = login.findViewById(R.id.checkbox);
        // Clicking toggles the box, so it is clicked only when its state differs from the one
        // asked for.
        if (box.isChecked() != checked) {
            box.performClick();
        }
        login.findViewById(R.id.txt_login).performClick();
        // peek waits without consuming the intent; the get on the next line then consumes it.
        AppTestSupport.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        shadowOf(login).getNextStartedActivity();
        // Ends the session as tearDown would, before the next login screen is built in the same
        // test.
        AppTestSupport.endTest();
    }

    @Test
    public void theCheckedBoxFillsPhoneAndPasswordAtTheNextStartAndUncheckingForgetsThem() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.edit_phone)).setText(AppTestSupport.DOCTOR_PHONE);
        ((EditText) login.findViewById(R.id.edit_password)).setText(AppTestSupport.DOCTOR_PASSWORD);
        // Logs in with the box checked, so the next start should find the fields filled.
        logInWithBox(login, true);

        LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
        assertEquals(AppTestSupport.DOCTOR_PHONE, text(again, R.id.edit_phone));
        assertEquals(AppTestSupport.DOCTOR_PASSWORD, text(again, R.id.edit_password));
        assertTrue(((CheckBox) again.findViewById(R.id.checkbox)).isChecked());
        // Logs in again with the box unchecked, which should forget both fields.
        logInWithBox(again, false);

        LoginActivity third = Robolectric.setupActivity(LoginActivity.class);
        // After the unchecked login, the next start shows empty fields and an unchecked box.
        assertEquals("", text(third, R.id.edit_phone));
        assertEquals("", text(third, R.id.edit_password));
        assertFalse(((CheckBox) third.findViewById(R.id.checkbox)).isChecked());
    }

    @Test
    public void aShortPhoneNumberIsRefusedBeforeAnyRequest() {
        // The number is checked on the screen itself, so there is no server reply to wait for.
        LoginActivity login = AppTestSupport.logIn("1380000", AppTestSupport.DOCTOR_PASSWORD);
        // Idling the main looper is enough for the toast to appear.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("手机号码格式不正确!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }
}
