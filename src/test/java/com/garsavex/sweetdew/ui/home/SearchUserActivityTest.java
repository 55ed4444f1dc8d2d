/*
 * Tests SearchUserActivity as started from two screens. From the patient tab it filters patients
 * by keyword and opens the patient's case screen. From MobileLinkmanActivity it filters contacts,
 * sends an SMS invitation, and a reloaded contact list still shows the invited contact under the
 * same name. Each test logs in first through AppTestSupport.logInToMain.
 */
package com.garsavex.sweetdew.ui.home;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.garsavex.sweetdew.AppTestSupport;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.bean.PatientInfoBean;
import com.garsavex.sweetdew.bean.SortModel;
import com.garsavex.sweetdew.ui.MainActivity;
import com.garsavex.sweetdew.ui.patient.CaseActivity;
import com.garsavex.sweetdew.ui.patient.MobileLinkmanActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchUserActivityTest {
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

    @Test
    public void patientModeFiltersThePatientsAndOpensTheCase() {
        // Page 1 holds the patient list, which must show all six patients before the search
        // starts.
        main.setCurrentPage(1);
        ListView patients = main.findViewById(R.id.listview);
        AppTestSupport.waitUntil(() -> patients.getAdapter() != null && patients.getAdapter().getCount() == 6);
        main.findViewById(R.id.img_search).performClick();
        // The search screen is built from the intent the search icon started.
        SearchUserActivity search = Robolectric.buildActivity(SearchUserActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        ((EditText) search.findViewById(R.id.edt_keyword)).setText("王");
        ListView found = search.findViewById(R.id.recycler);
        // Checked right after setText, so filtering must happen in the text listener, without a
        // reply.
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        Intent caseScreen = shadowOf(search).getNextStartedActivity();
        assertEquals(CaseActivity.class.getName(), caseScreen.getComponent().getClassName());
        // The case screen gets the patient as a PatientInfoBean under the NimUserInfo key.
        assertEquals("p20001", ((PatientInfoBean) caseScreen.getSerializableExtra("NimUserInfo")).getAccid());
    }

    @Test
    public void contactModeFiltersTheContactsAndInvitesOne() {
        MobileLinkmanActivity contacts = Robolectric.buildActivity(MobileLinkmanActivity.class).setup().get();
        ListView list = contacts.findViewById(R.id.listview);
        // Waits until the contacts have loaded before the search is opened from this screen.
        AppTestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        contacts.findViewById(R.id.edt_keyword).performClick();
        SearchUserActivity search = Robolectric.buildActivity(SearchUserActivity.class,
                shadowOf(contacts).getNextStartedActivity()).setup().get();

        ((EditText) search.findViewById(R.id.edt_keyword)).setText("吴");
        ListView found = search.findViewById(R.id.recycler);
        assertEquals(1, found.getAdapter().getCount());
        SortModel contact = (SortModel) found.getAdapter().getItem(0);
        assertEquals("吴敏", contact.getName());
        // The row view made by getView carries the invite control's listener, so clicking it on a
        // detached view still sends.
        found.getAdapter().getView(0, null, found).findViewById(R.id.tv_invite).performClick();
        // The SMS intent may start only after a reply, so the test waits for it.
        AppTestSupport.waitUntil(() -> shadowOf(search).peekNextStartedActivity() != null);
        Intent sms = shadowOf(search).getNextStartedActivity();
        assertEquals("smsto:" + contact.getPhone(), sms.getDataString());
        assertEquals("李医生邀请您成为TA的患者，下载应用后即可在线咨询。", sms.getStringExtra("sms_body"));

        // the invited contact keeps its name
        MobileLinkmanActivity again = Robolectric.buildActivity(MobileLinkmanActivity.class).setup().get();
        ListView reloaded = again.findViewById(R.id.listview);
        AppTestSupport.waitUntil(() -> reloaded.getAdapter() != null && reloaded.getAdapter().getCount() > 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < reloaded.getAdapter().getCount(); i++) {
            names.add(((SortModel) reloaded.getAdapter().getItem(i)).getName());
        }
        // 吴敏 keeps the same name and place in the reloaded list.
        assertEquals("[安琪, 黄磊, 吴敏, 周杰]", names.toString());
    }
}
