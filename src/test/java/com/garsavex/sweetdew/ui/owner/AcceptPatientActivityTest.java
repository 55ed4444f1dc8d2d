/*
 * Robolectric test that starts a server and logs in for each test. It checks that
 * AcceptPatientActivity's is_check toggle shows the server's stored permit and that each tap
 * changes it.
 */
package com.garsavex.sweetdew.ui.owner;

import android.view.View;

import com.garsavex.sweetdew.AppTestSupport;
import com.garsavex.sweetdew.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class AcceptPatientActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.logInToMain();
    }

    @After
    public void tearDown() {
        AppTestSupport.endTest();
    }

    /** The toggle shows the server's permit, and each tap flips what the server keeps. */
    @Test
    public void theToggleShowsAndFlipsTheServersPermit() {
        View toggle = Robolectric.setupActivity(AcceptPatientActivity.class).findViewById(R.id.is_check);
        // Waits for the toggle to become selected before tapping it.
        AppTestSupport.waitUntil(toggle::isSelected);

        toggle.performClick();
        AppTestSupport.waitUntil(() -> !toggle.isSelected());
        View reopened = Robolectric.setupActivity(AcceptPatientActivity.class).findViewById(R.id.is_check);
        // A fixed 300 ms wait gives the reopened screen time to receive the server's reply before
        // asserting that it is unselected.
        long end = System.currentTimeMillis() + 300;
        AppTestSupport.waitUntil(() -> System.currentTimeMillis() > end);
        assertFalse(reopened.isSelected());

        // Tapping again brings the permit back to selected.
        reopened.performClick();
        AppTestSupport.waitUntil(reopened::isSelected);
    }
}
