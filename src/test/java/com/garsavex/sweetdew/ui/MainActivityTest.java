/*
 * Tests the main screen after the real login flow. Each test starts a fresh seeded server and logs
 * the demo doctor into MainActivity, and tearDown resets the static state the login leaves behind.
 * Helpers find a fragment by type and read the data behind a fragment's RecyclerView. Anything
 * that depends on a server reply is awaited with waitUntil, which runs the main looper until the
 * condition holds.
 */
package com.garsavex.sweetdew.ui;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garsavex.sweetdew.AppTestSupport;
import com.garsavex.sweetdew.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsavex.sweetdew.bean.PatientInfoBean;
import com.garsavex.sweetdew.bean.RecentContactBean;
import com.garsavex.sweetdew.ui.dialog.OffLineDialog;
import com.garsavex.sweetdew.ui.fragment.HomeFragment;
import com.garsavex.sweetdew.ui.fragment.OwnerFragment;
import com.garsavex.sweetdew.ui.home.chat.ChatFragment;
import com.garsavex.sweetdew.ui.home.chat.ChatingFragment;
import com.garsavex.sweetdew.ui.tobe.LoginActivity;
import com.garsavex.sweetdew.utils.SharedPreferencesUtil;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The server must start first because logInToMain talks to it and the app reads the new
        // server's URL.
        AppTestSupport.startServer();
        main = AppTestSupport.logInToMain();
    }

    @After
    public void tearDown() {
        // Without endTest, the IM session, the observers and the FileProvider cache would carry
        // over into the next test.
        AppTestSupport.endTest();
    }

    /**
     * Returns the first fragment of the given type that the manager holds; when none is there it
     * fails the test instead of returning null.
     */
    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private View ownerTab() {
        return fragment(main.getSupportFragmentManager(), OwnerFragment.class).getView();
    }

    /**
     * Reads the adapter's data list rather than the rows on screen, so the count holds before
     * layout.
     */
    private static List<?> chats(Fragment list) {
        RecyclerView view = list.getView().findViewById(R.id.recyclerView);
        return ((BaseQuickAdapter<?, ?>) view.getAdapter()).getData();
    }

    @Test
    public void theHomeTabSortsRecentChatsByConsultation() throws Exception {
        // Two patients message the doctor. The test expects p20001 in the consultation list and
        // p20006 in the other, as the server's seeded data decides.
        AppTestSupport.pushMessage("p20001", "d10001", "医生您好");
        AppTestSupport.pushMessage("p20006", "d10001", "谢谢医生");
        HomeFragment home = fragment(main.getSupportFragmentManager(), HomeFragment.class);
        Fragment chating = fragment(home.getChildFragmentManager(), ChatingFragment.class);
        Fragment others = fragment(home.getChildFragmentManager(), ChatFragment.class);

        // Loads the recent contacts now. The replies arrive on other threads, hence the wait for
        // one entry in each list.
        home.getPatientMessage();
        AppTestSupport.waitUntil(() -> chats(chating).size() == 1 && chats(others).size() == 1);
        assertEquals("p20001", ((RecentContactBean) chats(chating).get(0)).getRecentContact().getContactId());
        assertEquals("p20006", ((RecentContactBean) chats(others).get(0)).getRecentContact().getContactId());
    }

    @Test
    public void thePatientAndOwnerTabsShowWhatTheServerHolds() {
        ListView patients = main.findViewById(R.id.listview);
        // Six is the number of patients the seeded server returns; the null check also covers the
        // adapter not being set yet.
        AppTestSupport.waitUntil(() -> patients.getAdapter() != null && patients.getAdapter().getCount() == 6);
        String previous = "";
        // Checks the sort order: starting from the empty string, each sort letter must compare
        // equal to or greater than the one before.
        for (int i = 0; i < 6; i++) {
            PatientInfoBean patient = (PatientInfoBean) patients.getAdapter().getItem(i);
            assertTrue(previous.compareTo(patient.getSortLetters()) <= 0);
            previous = patient.getSortLetters();
        }
        assertEquals("陈静", ((PatientInfoBean) patients.getAdapter().getItem(0)).getName());

        // Page 2 shows the owner tab, and its certified label is filled from a server reply, hence
        // the wait.
        main.setCurrentPage(2);
        View owner = ownerTab();
        TextView certified = owner.findViewById(R.id.tv_had);
        AppTestSupport.waitUntil(() -> "已认证".equals(certified.getText().toString()));
        assertEquals("李医生", ((TextView) owner.findViewById(R.id.txt_name)).getText().toString());
    }

    @Test
    public void aLoginOnAnotherDeviceSendsThisOneBackToLogin() throws Exception {
        AppTestSupport.loginElsewhere(AppTestSupport.DOCTOR_PHONE, AppTestSupport.DOCTOR_PASSWORD);
        // The other device's login reaches this app asynchronously, so the test waits until an
        // activity has been started.
        AppTestSupport.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertFalse(SharedPreferencesUtil.getInstance().getBoolean("islogin", false));
        assertNull(SharedPreferencesUtil.getInstance().getString("USER_TOKEN"));

        // The offline notice is shown by the new LoginActivity, so that activity is built from the
        // intent that main started.
        Robolectric.buildActivity(LoginActivity.class, next).setup();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof OffLineDialog);
        assertTrue(notice.isShowing());
    }

    @Test
    public void loggingOutFromTheOwnerTabClearsTheLogin() {
        main.setCurrentPage(2);
        ownerTab().findViewById(R.id.login_out).performClick();

        // The test expects logout to start LoginActivity within the click itself, with no wait.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertFalse(SharedPreferencesUtil.getInstance().getBoolean("islogin", false));
        assertNull(SharedPreferencesUtil.getInstance().getObject("login_bean", Object.class));
    }
}
