package com.garsavex.sweetdew.ui.patient;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.garsavex.sweetdew.AppTestSupport;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.bean.SortModel;
import com.garsavex.sweetdew.ui.MainActivity;
import com.garsavex.sweetdew.ui.home.InviteMobilePatientActivity;
import com.garsavex.sweetdew.ui.home.SearchUserActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The 患者 tab's screens: the patient list, new patients, phone contacts and groups. */
@RunWith(RobolectricTestRunner.class)
public class PatientsTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        main = AppTestSupport.logInToMain();
    }

    @After
    public void tearDown() {
        AppTestSupport.endTest();
    }

    /** The next screen the activity started, of this class (others before it are skipped). */
    static Intent started(Activity from, Class<?> screen) {
        AppTestSupport.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && screen != null && !screen.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName())) {
            next = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull(next);
        return next;
    }

    static <T extends Activity> T open(Activity from, int view, Class<T> screen) {
        from.findViewById(view).performClick();
        return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
    }

    private static List<String> names(ListView list) {
        java.util.ArrayList<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((SortModel) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    @Test
    public void phoneContactsAreSortedAndAnInviteKeepsTheName() {
        MobileLinkmanActivity contacts = open(main, R.id.txt_likeman, MobileLinkmanActivity.class);
        ListView list = contacts.findViewById(R.id.listview);
        AppTestSupport.waitUntil(() -> list.getAdapter() != null);
        assertEquals("[安琪, 黄磊, 吴敏, 周杰]", names(list).toString());

        list.getAdapter().getView(2, null, list).findViewById(R.id.tv_invite).performClick();
        Intent sms = started(contacts, null);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13900000003", sms.getDataString());
        assertEquals("李医生邀请您成为TA的患者，下载应用后即可在线咨询。", sms.getStringExtra("sms_body"));

        contacts.findViewById(R.id.edt_keyword).performClick();
        Intent search = started(contacts, SearchUserActivity.class);
        assertEquals("MobileLinkmanActivity", search.getStringExtra("type"));
        assertEquals(4, ((List<?>) search.getSerializableExtra("contractList")).size());
        contacts.findViewById(com.app.dungcong.common.R.id.ntb_right_image).performClick();
        started(contacts, InviteMobilePatientActivity.class);

        MobileLinkmanActivity again = Robolectric.buildActivity(MobileLinkmanActivity.class).setup().get();
        ListView reloaded = again.findViewById(R.id.listview);
        AppTestSupport.waitUntil(() -> reloaded.getAdapter() != null);
        assertEquals("[安琪, 黄磊, 吴敏, 周杰]", names(reloaded).toString());
    }
}
