/*
 * Tests the home tab of MainActivity after AppTestSupport.logInToMain. The public static helpers
 * find a child fragment of the home fragment, lay out its RecyclerView so row views exist, and
 * look up a chat row by contact id to read, preview or delete it. One test pushes patient messages
 * and follows the recent-chat list through ordering, the unread badge, opening a chat, and a
 * deletion that survives a reload. The other taps every home entry and checks that each starts its
 * own screen without closing at once.
 */
package com.garsavex.sweetdew.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsavex.sweetdew.AppTestSupport;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.bean.RecentContactBean;
import com.garsavex.sweetdew.ui.MainActivity;
import com.garsavex.sweetdew.ui.home.InvitePatientActivity;
import com.garsavex.sweetdew.ui.home.MedicationRecordActivity;
import com.garsavex.sweetdew.ui.home.SystemMessageActivity;
import com.garsavex.sweetdew.ui.home.SystemNoticeActivity;
import com.garsavex.sweetdew.ui.home.chat.ChatFragment;
import com.garsavex.sweetdew.ui.home.crowd.CrowdMessageActivity;
import com.garsavex.sweetdew.ui.home.drug.DrugmangerActivity;
import com.garsavex.sweetdew.ui.home.order.MyOrderActivity;
import com.garsavex.sweetdew.ui.patient.ChatActivity;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Set fresh in setUp, so each test starts from its own login.
     */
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

    /** The home tab's child list of this type. */
    public static <T extends Fragment> T list(MainActivity main, Class<T> type) {
        // Assumes the home fragment is the first fragment in MainActivity's manager; any other
        // fragment there makes the cast throw ClassCastException.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        FragmentManager children = home.getChildFragmentManager();
        // Returns the first child that is an instance of the type; if none matches, the
        // AssertionError fails the calling test with the type's name.
        for (Fragment f : children.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static RecyclerView rows(Fragment list) {
        RecyclerView view = list.getView().findViewById(R.id.recyclerView);
        // A RecyclerView only creates view holders during layout. Measuring and laying it out at
        // exactly 1080 by 1920 makes the rows within that height exist; rows past it have no
        // holder, and findViewHolderForAdapterPosition returns null for them.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    /** The position of the accid's row in the list, or -1. */
    public static int rowOf(Fragment list, String accid) {
        RecyclerView view = list.getView().findViewById(R.id.recyclerView);
        // Reads the adapter's data instead of its views, so it also finds rows that are not laid
        // out. The cast below assumes every item is a RecentContactBean.
        List<?> data = ((BaseQuickAdapter<?, ?>) view.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            // The first row with that contact id wins; contact ids are compared with equals on the
            // row's value.
            if (((RecentContactBean) data.get(i)).getRecentContact().getContactId().equals(accid)) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the delete control of the accid's row (the chats of the demo doctor are shared by the tests). */
    public static void deleteChat(Fragment list, String accid) {
        // An accid not in the list gives -1, no view holder, and a NullPointerException instead of
        // a click.
        rows(list).findViewHolderForAdapterPosition(rowOf(list, accid)).itemView.findViewById(R.id.tv_delete).performClick();
    }

    /** The last message's preview in the accid's row. */
    public static String lastMessage(Fragment list, String accid) {
        RecyclerView view = list.getView().findViewById(R.id.recyclerView);
        List<?> data = ((BaseQuickAdapter<?, ?>) view.getAdapter()).getData();
        // The accid must be in the list, since rowOf's -1 is used directly as an index.
        return ((RecentContactBean) data.get(rowOf(list, accid))).getRecentContact().getContent();
    }

    private static String text(RecyclerView rows, int position, int id) {
        // The position must already be laid out through rows, or the holder is null.
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void aPatientsMessageRaisesTheUnreadCountAndMovesTheRowUp() throws Exception {
        ChatFragment others = list(main, ChatFragment.class);
        // p20004 is sent last, so the wait expects it at the top with p20005 just below.
        AppTestSupport.pushMessage("p20005", "d10001", "头还疼");
        AppTestSupport.pushMessage("p20004", "d10001", "药吃完了");
        AppTestSupport.waitUntil(() -> rowOf(others, "p20004") == 0 && rowOf(others, "p20005") == 1);
        // The badge is read as a baseline because the demo doctor's chats are shared between tests
        // and may already hold unread messages. If it reads 2, the check after one more message
        // expects 3.
        int unread = Integer.parseInt(text(rows(others), 1, R.id.txt_point_red));

        AppTestSupport.pushMessage("p20005", "d10001", "还要复诊吗");
        AppTestSupport.waitUntil(() -> rowOf(others, "p20005") == 0);
        RecyclerView rows = rows(others);
        assertEquals("赵磊", text(rows, 0, R.id.tv_recent_name));
        assertEquals("还要复诊吗", text(rows, 0, R.id.tv_recent_content));
        assertEquals(String.valueOf(unread + 1), text(rows, 0, R.id.txt_point_red));

        // Tapping the row's message area starts ChatActivity from MainActivity, carrying the
        // patient as a NimUserInfo extra.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ly_user_message).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("p20005", ((NimUserInfo) chat.getSerializableExtra("NimUserInfo")).getAccount());

        deleteChat(others, "p20005");
        // Checked without waiting, so the row must leave the adapter as soon as the delete is
        // tapped.
        assertEquals(-1, rowOf(others, "p20005"));
        // the server forgets the chat too: a reload doesn't bring it back
        Thread.sleep(300);
        ((HomeFragment) main.getSupportFragmentManager().getFragments().get(0)).getPatientMessage();
        // The row of p20004 coming back to the top marks that the reloaded list has arrived before
        // p20005's absence is checked.
        AppTestSupport.waitUntil(() -> rowOf(others, "p20004") == 0);
        assertEquals(-1, rowOf(others, "p20005"));
        // Also deletes the other chat so later tests start without these two rows.
        deleteChat(others, "p20004");
    }

    @Test
    public void eachHomeEntryOpensItsScreen() {
        View home = main.getSupportFragmentManager().getFragments().get(0).getView();
        // entries and screens are parallel arrays: the entry at index i must start the screen at
        // index i, so both must keep the same order and length.
        int[] entries = {R.id.tv_invite_patient, R.id.tv_medication_record, R.id.tv_drug_manger, R.id.tv_my_order,
                R.id.tv_crowd_message, R.id.tv_system_message, R.id.tv_system_notice};
        Class<? extends Activity>[] screens = new Class[]{InvitePatientActivity.class, MedicationRecordActivity.class, DrugmangerActivity.class,
                MyOrderActivity.class, CrowdMessageActivity.class, SystemMessageActivity.class, SystemNoticeActivity.class};
        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            // Some entries may start their screen only after a reply, so the loop waits.
            // getNextStartedActivity then removes the intent, leaving the queue empty for the next
            // entry.
            AppTestSupport.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Building the started screen from its intent checks it does not finish during setup.
            assertFalse(Robolectric.buildActivity(screens[i], next).setup().get().isFinishing());
        }
        // An empty queue shows that no entry started more than one screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
