package com.garsavex.sweetdew.ui.tobe;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.api.AppCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void acceptingTheProtocolOpensLoginAndIsRemembered() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Dialog protocol = ShadowDialog.getLatestDialog();
        assertTrue(protocol.isShowing());

        protocol.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(AppCache.INSTANCE.getIsShowProtocol());

        // The next launch goes straight on, with no dialog.
        ShadowDialog.reset();
        Robolectric.setupActivity(SplashActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void refusingTheProtocolClosesTheApp() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(AppCache.INSTANCE.getIsShowProtocol());
    }
}
