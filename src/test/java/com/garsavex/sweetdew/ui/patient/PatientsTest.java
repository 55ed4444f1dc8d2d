/*
 * Robolectric tests drive the patient tab of a logged-in main screen against the local test server
 * that AppTestSupport starts. Each test starts from a fresh server and login, then clicks through
 * the tab's screens. started() takes the intents an activity launched, and open() turns a clicked
 * view's intent into a running activity. friend() posts to the server the way a patient's app
 * would, and the patient list follows that change. The group test adds, fills, renames, thins and
 * deletes one group, and checks a rename while the host property points at a port with nothing
 * listening.
 */
package com.garsavex.sweetdew.ui.patient;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garsavex.sweetdew.AppTestSupport;
import com.garsavex.sweetdew.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsavex.sweetdew.bean.AddContactBean;
import com.garsavex.sweetdew.bean.NewPatientInfoBean;
import com.garsavex.sweetdew.bean.PatientInfoBean;
import com.garsavex.sweetdew.bean.SortModel;
import com.garsavex.sweetdew.widget.SideBar;
import com.garsavex.sweetdew.ui.MainActivity;
import com.garsavex.sweetdew.ui.home.InviteMobilePatientActivity;
import com.garsavex.sweetdew.ui.home.SearchUserActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 患者 tab's screens: the patient list, new patients, phone contacts and groups. */
@RunWith(RobolectricTestRunner.class)
public class PatientsTest {
    /**
     * The logged-in main screen, rebuilt before every test; the patient list, side bar and tab
     * buttons are all looked up on it.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The server is started before logging in, so every test begins with the server running
        // and a main screen already past login.
        AppTestSupport.startServer();
        main = AppTestSupport.logInToMain();
    }

    @After
    public void tearDown() {
        // Runs after every test, including failed ones, so the next test's setUp starts clean.
        AppTestSupport.endTest();
    }

    /** The next screen the activity started, of this class (others before it are skipped). */
    static Intent started(Activity from, Class<?> screen) {
        // Blocks until at least one intent is queued, so a launch that happens asynchronously
        // after the click is still seen.
        AppTestSupport.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        // Consumes queued intents until one targets the wanted class. A null screen accepts the
        // first intent. An intent with no component, such as the SMS one, compares as null and is
        // skipped when a class is given.
        while (next != null && screen != null && !screen.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName())) {
            next = shadowOf(from).getNextStartedActivity();
        }
        // If the queue runs out before a match, next is null and the test fails here.
        assertNotNull(next);
        return next;
    }

    static <T extends Activity> T open(Activity from, int view, Class<T> screen) {
        from.findViewById(view).performClick();
        // The activity is built from the intent that was actually started, so its extras reach it;
        // setup() takes it through create, start and resume.
        return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
    }

    /**
     * Assumes every adapter item is a SortModel; the order returned is the adapter's display
     * order.
     */
    private static List<String> names(ListView list) {
        ArrayList<String> names = new ArrayList<>();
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
        // The contacts come back sorted by name, not in the order the server lists them.
        assertEquals("[安琪, 黄磊, 吴敏, 周杰]", names(list).toString());

        // getView builds a fresh row for position 2 (吴敏), so the invite button can be clicked
        // without laying the list out.
        list.getAdapter().getView(2, null, list).findViewById(R.id.tv_invite).performClick();
        // A null class takes the first started intent, which here is the SMS intent that has no
        // component.
        Intent sms = started(contacts, null);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13900000003", sms.getDataString());
        assertEquals("李医生邀请您成为TA的患者，下载应用后即可在线咨询。", sms.getStringExtra("sms_body"));

        contacts.findViewById(R.id.edt_keyword).performClick();
        Intent search = started(contacts, SearchUserActivity.class);
        assertEquals("MobileLinkmanActivity", search.getStringExtra("type"));
        // The search screen receives the whole contact list, all four entries, as a serializable
        // extra.
        assertEquals(4, ((List<?>) search.getSerializableExtra("contractList")).size());
        contacts.findViewById(com.app.dungcong.common.R.id.ntb_right_image).performClick();
        started(contacts, InviteMobilePatientActivity.class);

        // A second instance built without an intent has to load and sort the same four names
        // again.
        MobileLinkmanActivity again = Robolectric.buildActivity(MobileLinkmanActivity.class).setup().get();
        ListView reloaded = again.findViewById(R.id.listview);
        AppTestSupport.waitUntil(() -> reloaded.getAdapter() != null);
        assertEquals("[安琪, 黄磊, 吴敏, 周杰]", names(reloaded).toString());
    }

    /** The patients' names the list shows, in order. */
    private static List<String> patients(ListView list) {
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((PatientInfoBean) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    /** What the patient's app reports: the patient adds the doctor (add) or removes him. */
    private static void friend(String patient, boolean add) throws Exception {
        // The body is built by string concatenation, with the patient id inserted as is and the
        // doctor fixed to d10001. The host property is expected to end with a slash.
        Request request = new Request.Builder().url(System.getProperty("sweetdew.host") + "im/friend")
                .post(RequestBody.create(MediaType.parse("application/json"),
                        "{\"patient\":\"" + patient + "\",\"doctor\":\"d10001\",\"add\":" + add + "}")).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // Success is judged only by the response containing a 200 code; try-with-resources
            // closes the response.
            assertTrue(response.body().string().contains("\"code\":200"));
        }
    }

    @Test
    public void theSideBarJumpsToALetterAndARowOpensThePatientsCases() {
        ListView list = main.findViewById(R.id.listview);
        AppTestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
        assertEquals("[陈静, 刘芳, 孙丽, 王小明, 张伟, 赵磊]", patients(list).toString());

        SideBar bar = main.findViewById(R.id.sideBar);
        // height × 22.5 / LETTERS.length is the middle of the slot at index 22, which the next
        // assertion expects to be W. Aiming at the middle keeps rounding from landing on a
        // neighbouring letter.
        float y = bar.getHeight() * 22.5f / SideBar.LETTERS.length;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
        assertEquals("W", ((TextView) main.findViewById(R.id.dialog)).getText().toString());
        // Position 3 is 王小明, the first name under W in the sorted list.
        assertEquals(3, list.getSelectedItemPosition());

        // The position argument, 3, picks the item; the view passed only stands in for the clicked
        // row.
        list.performItemClick(list.getChildAt(0), 3, 3);
        Intent cases = started(main, CaseActivity.class);
        // The case screen receives the whole patient bean, and 王小明's accid is p20001.
        assertEquals("p20001", ((PatientInfoBean) cases.getSerializableExtra("NimUserInfo")).getAccid());

        main.findViewById(R.id.img_search).performClick();
        Intent search = started(main, SearchUserActivity.class);
        // The search screen is handed all six patients.
        assertEquals(6, ((List<?>) search.getSerializableExtra("contractList")).size());
    }

    @Test
    public void aPatientWhoAddsTheDoctorIsListedAndShownAsNew() throws Exception {
        ListView list = main.findViewById(R.id.listview);
        AppTestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
        // finally removes the added patient even when an assertion fails, so the other tests still
        // see six.
        try {
            friend("p20007", true);
            AppTestSupport.waitUntil(() -> list.getAdapter().getCount() == 7);
            assertTrue(patients(list).contains("钱多多"));

            NewPatientActivity news = open(main, R.id.txt_patient, NewPatientActivity.class);
            RecyclerView rows = news.findViewById(R.id.recyclerView);
            // Three new-patient records are expected, newest first, since the one just added is at
            // index 0.
            AppTestSupport.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
            List<?> records = ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData();
            assertEquals("钱多多", ((NewPatientInfoBean) records.get(0)).getName());
            assertEquals("陈静", ((NewPatientInfoBean) records.get(1)).getName());
            assertEquals("2026-12-15 16:05", ((NewPatientInfoBean) records.get(1)).getFriendTime());
        } finally {
            friend("p20007", false);
        }
        // Waits for the removal to reach the list before the test ends.
        AppTestSupport.waitUntil(() -> list.getAdapter().getCount() == 6);
    }

    @Test
    public void removingTheLastPatientEmptiesTheListAndItsSearch() throws Exception {
        ListView list = main.findViewById(R.id.listview);
        AppTestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
        // Builds ids p20001 to p20006; the prefix only works for single-digit i.
        for (int i = 1; i <= 6; i++) {
            friend("p2000" + i, false);
        }
        AppTestSupport.waitUntil(() -> list.getAdapter().getCount() == 0);

        main.findViewById(R.id.img_search).performClick();
        // With no patients, the search button shows a toast instead of starting the search screen.
        assertEquals("暂无患者", ShadowToast.getTextOfLatestToast());
    }

    /** The groups' rows as the list shows them, "name(count)". */
    private static List<String> groups(ListView list) {
        ArrayList<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built through getView and its CheckBox text read, giving "name(count)".
            rows.add(((CheckBox) list.getAdapter().getView(i, null, list).findViewById(R.id.img_state)).getText().toString());
        }
        return rows;
    }

    private static void save(Activity screen) {
        // The title bar's right-hand text acts as the save button on every screen passed here.
        screen.findViewById(com.app.dungcong.common.R.id.ntb_right_text).performClick();
    }

    @Test
    public void aGroupIsAddedFilledRenamedThinnedAndDeleted() throws Exception {
        main.findViewById(R.id.txt_group).performClick();
        // The controller is kept so that pause().resume() can make the group list reload later.
        ActivityController<PatientGroupActivity> screen = Robolectric.buildActivity(PatientGroupActivity.class,
                started(main, PatientGroupActivity.class)).setup();
        PatientGroupActivity groups = screen.get();
        ListView list = groups.findViewById(R.id.listview);
        // before is the existing count, so a new group is expected at index before, the end of the
        // list.
        AppTestSupport.waitUntil(() -> list.getAdapter().getCount() >= 2);
        int before = list.getAdapter().getCount();

        AddGroupActivity add = open(groups, R.id.txt_add, AddGroupActivity.class);
        // Saving with an empty name is refused: after idling the main looper, the screen is still
        // open.
        save(add);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(add.isFinishing());
        ((EditText) add.findViewById(R.id.edit_name)).setText("随访");
        save(add);
        AppTestSupport.waitUntil(add::isFinishing);
        assertEquals("添加成功!", ShadowToast.getTextOfLatestToast());

        // The group list is only refreshed on resume, so pausing and resuming makes it pick up the
        // new group.
        screen.pause().resume();
        AppTestSupport.waitUntil(() -> list.getAdapter().getCount() == before + 1);
        assertEquals("随访(0)", groups(list).get(before));

        list.getAdapter().getView(before, null, list).findViewById(R.id.img_state).performClick();
        EditGroupActivity edit = Robolectric.buildActivity(EditGroupActivity.class, started(groups, EditGroupActivity.class)).setup().get();
        AddGroupMemberActivity members = open(edit, R.id.iv_add, AddGroupMemberActivity.class);
        ListView candidates = members.findViewById(R.id.listview);
        AppTestSupport.waitUntil(() -> candidates.getAdapter().getCount() == 6);
        // Selects candidates 0 and 3 by clicking built row views with matching positions.
        for (int i : new int[]{0, 3}) {
            candidates.performItemClick(candidates.getAdapter().getView(i, null, candidates), i, i);
        }
        save(members);
        AppTestSupport.waitUntil(members::isFinishing);
        // Robolectric does not return results by itself, so RESULT_OK is fed back to the edit
        // screen with the intent it started for result.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        RecyclerView strip = edit.findViewById(R.id.recycler);
        AppTestSupport.waitUntil(() -> strip.getAdapter().getItemCount() == 2);

        // Resetting first lets a null toast show that saving an unchanged group gives no message.
        ShadowToast.reset();
        save(edit);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        EditText name = edit.findViewById(R.id.edit_name);
        name.setText("");
        save(edit);
        assertEquals("请先输入分组名称", ShadowToast.getTextOfLatestToast());

        name.setText("随访患者");
        edit.findViewById(R.id.iv_reduction).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // RecyclerView has no child views until it is measured and laid out; child 1 is needed for
        // its delete icon.
        strip.measure(0, 0);
        strip.layout(0, 0, 1000, 300);
        // Removes the second selected member, leaving one, which the "(1)" count below checks.
        strip.getChildAt(1).findViewById(R.id.iv_del).performClick();
        save(edit);
        AppTestSupport.waitUntil(() -> "修改成功！".equals(ShadowToast.getTextOfLatestToast()));

        screen.pause().resume();
        // The rename and the single remaining member both show in the reloaded row.
        AppTestSupport.waitUntil(() -> groups(list).contains("随访患者(1)"));
        AddGroupMemberActivity again = open(edit, R.id.iv_add, AddGroupMemberActivity.class);
        ListView marked = again.findViewById(R.id.listview);
        AppTestSupport.waitUntil(() -> marked.getAdapter().getCount() == 6);
        // getIsfilter marks current members: 1 for candidate 0, who was kept, and 0 for candidate
        // 3, who was removed.
        assertEquals(1, ((AddContactBean.RecordsBean) marked.getAdapter().getItem(0)).getIsfilter());
        assertEquals(0, ((AddContactBean.RecordsBean) marked.getAdapter().getItem(3)).getIsfilter());

        // members that failed to load (the server away) say so, and a rename isn't sent without them
        ShadowToast.reset();
        String host = System.getProperty("sweetdew.host");
        // Binding to port 0 takes a free port; closing the socket leaves nothing listening there,
        // so requests to it fail.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("sweetdew.host", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        list.getAdapter().getView(before, null, list).findViewById(R.id.img_state).performClick();
        EditGroupActivity unloaded = Robolectric.buildActivity(EditGroupActivity.class, started(groups, EditGroupActivity.class)).setup().get();
        AppTestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The real host is restored once the load-failure toast has appeared, so later calls reach
        // the server again.
        System.setProperty("sweetdew.host", host);
        ((EditText) unloaded.findViewById(R.id.edit_name)).setText("随访");
        save(unloaded);
        // Without loaded members, the rename is refused with this toast.
        assertEquals("分组成员未加载", ShadowToast.getTextOfLatestToast());

        // The first edit screen, still open, deletes the group.
        edit.findViewById(R.id.btn_ok).performClick();
        AppTestSupport.waitUntil(edit::isFinishing);
        assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
        screen.pause().resume();
        // After the reload the count is back to where it started, and the renamed group is gone.
        AppTestSupport.waitUntil(() -> list.getAdapter().getCount() == before);
        assertFalse(groups(list).contains("随访患者(1)"));
    }
}
