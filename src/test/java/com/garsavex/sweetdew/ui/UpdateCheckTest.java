/*
 * Tests the update check. Each test sets system properties read by the seeded server for the
 * version it reports and the package it serves, then checks which TipDialog appears and what its
 * buttons do. tearDown clears every property a test may set, so the next test gets the default
 * reply.
 */
package com.garsavex.sweetdew.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.garsavex.sweetdew.AppTestSupport;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.ui.dialog.TipDialog;
import com.garsavex.sweetdew.ui.fragment.OwnerFragment;
import com.garsavex.sweetdew.ui.tobe.LoginActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The version check against the version that stubs/server is set to report. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        System.clearProperty("stubserver.version.versionCode");
        System.clearProperty("stubserver.version.versionName");
        System.clearProperty("stubserver.version.updateSpot");
        System.clearProperty("stubserver.apk");
        AppTestSupport.endTest();
    }

    /**
     * Collects every TipDialog shown so far in the test, dismissed ones included.
     */
    private static List<TipDialog> updateDialogs() {
        List<TipDialog> list = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof TipDialog) {
                list.add((TipDialog) dialog);
            }
        }
        return list;
    }

    @Test
    public void aNewerVersionIsOfferedOnTheMainScreenAndGoesToTheInstaller() throws Exception {
        File apk = folder.newFile("sweetdew-2.0.apk");
        // Known bytes, so the downloaded copy can be compared byte for byte below.
        Files.write(apk.toPath(), "the new version's package".getBytes("UTF-8"));
        System.setProperty("stubserver.version.versionCode", "2");
        System.setProperty("stubserver.version.versionName", "2.0");
        System.setProperty("stubserver.apk", apk.getPath());

        MainActivity main = AppTestSupport.logInToMain();
        AppTestSupport.waitUntil(() -> !updateDialogs().isEmpty());
        // the login screen offers forced updates only
        assertEquals(1, updateDialogs().size());
        TipDialog dialog = updateDialogs().get(0);
        // A visible 暂不更新 button marks the update as optional.
        assertEquals("暂不更新", ((TextView) dialog.findViewById(R.id.tv_cancel)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_cancel).getVisibility());

        // The download runs off the main thread, so the test waits for the installer intent.
        dialog.findViewById(R.id.tv_exit).performClick();
        AppTestSupport.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets a content URI from the app's FileProvider.
        assertEquals("com.garsavex.sweetdew.fileprovider", install.getData().getAuthority());
        // the provider's "external" root is the external storage the file was downloaded to
        assertEquals("external", install.getData().getPathSegments().get(0));
        // The last path segment is the file name under external storage; matching the original
        // bytes shows that the whole file was written.
        File downloaded = new File(Environment.getExternalStorageDirectory(), install.getData().getLastPathSegment());
        assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(downloaded.toPath()));
    }

    @Test
    public void aForcedUpdateIsOfferedAtLoginWithNoWayOut() {
        System.setProperty("stubserver.version.versionCode", "2");
        // With updateSpot set to 1, the test expects the forced form: no cancel button and a
        // dialog that can't be cancelled.
        System.setProperty("stubserver.version.updateSpot", "1");

        Robolectric.setupActivity(LoginActivity.class);
        AppTestSupport.waitUntil(() -> !updateDialogs().isEmpty());
        TipDialog dialog = updateDialogs().get(0);
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_cancel).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void theVersionRowSaysWhenTheAppIsCurrent() {
        MainActivity main = AppTestSupport.logInToMain();
        Fragment owner = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OwnerFragment).findFirst().get();
        TextView version = owner.getView().findViewById(R.id.tv_version);
        // With no version properties set, the row shows 版本1.0 once the server's reply is in.
        AppTestSupport.waitUntil(() -> "版本1.0".equals(version.getText().toString()));

        // The reset keeps an earlier toast from satisfying the wait below.
        ShadowToast.reset();
        owner.getView().findViewById(R.id.ll_check_version).performClick();
        AppTestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("您已经是最新版本!", ShadowToast.getTextOfLatestToast());
        // No update dialog is expected at all, neither from the login nor from this click.
        assertTrue(updateDialogs().isEmpty());
    }
}
