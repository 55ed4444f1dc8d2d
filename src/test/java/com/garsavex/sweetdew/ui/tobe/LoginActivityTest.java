/*
 * Checks the doctor login against the test server: a good login reaches the main screen and stores
 * the logged-in flag, while a wrong password or a host with nothing listening leaves the login
 * screen open with a toast and no next screen.
 */
package com.garsavex.sweetdew.ui.tobe;

import com.flyco.tablayout.CommonTabLayout;
import com.garsavex.sweetdew.AppTestSupport;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.ui.MainActivity;
import com.garsavex.sweetdew.utils.SharedPreferencesUtil;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.endTest();
    }

    @Test
    public void theDemoDoctorReachesTheMainScreenWithThreeTabs() {
        MainActivity main = AppTestSupport.logInToMain();

        assertTrue(SharedPreferencesUtil.getInstance().getBoolean("islogin", false));
        CommonTabLayout tabs = main.findViewById(R.id.commonTabLayout);
        // The main screen's tab bar has three tabs.
        assertEquals(3, tabs.getTabCount());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStays() {
        LoginActivity login = AppTestSupport.logIn(AppTestSupport.DOCTOR_PHONE, "wrong-password");
        // The toast comes from the server's reply, so the test waits for it before reading.
        AppTestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        // A refused login does not set the islogin flag.
        assertFalse(SharedPreferencesUtil.getInstance().getBoolean("islogin", false));
    }

    @Test
    public void anUnreachableServerShowsANetworkErrorAndStays() throws Exception {
        // Binding port 0 gets a free port, and try-with-resources closes it again, so nothing is
        // listening at that address.
        try (ServerSocket closed = new ServerSocket(0)) {
            // Points sweetdew.host at the closed port; the test expects the login request to fail
            // with the network error toast.
            System.setProperty("sweetdew.host", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        LoginActivity login = AppTestSupport.logIn(AppTestSupport.DOCTOR_PHONE, AppTestSupport.DOCTOR_PASSWORD);
        AppTestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
