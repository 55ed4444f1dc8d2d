/*
 * Tests the group-message screen and the screens for picking its receivers. The first test checks
 * that sending is refused first for empty content and then for missing recipients. It then picks
 * two patients in the recipient list and passes the chooser's result back to the group screen by
 * hand. After sending, it waits until each patient's chat on the main screen shows the message,
 * then deletes those chats. The second test builds each receiver screen directly and checks the
 * group count, a child row and the names it lists. The main screen from setUp is kept in a field
 * so that the first test can read its chat lists.
 */
package com.garsavex.sweetdew.ui.home.crowd;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.garsavex.sweetdew.AppTestSupport;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.bean.SortModel;
import com.garsavex.sweetdew.ui.MainActivity;
import com.garsavex.sweetdew.ui.fragment.HomeFragmentTest;
import com.garsavex.sweetdew.ui.home.chat.ChatFragment;
import com.garsavex.sweetdew.ui.home.chat.ChatingFragment;
import com.garsavex.sweetdew.utils.TimeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CrowdMessageActivityTest {
    /**
     * The logged-in main screen. The first test reads its chat fragments to see where the message
     * arrived.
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

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps 发送 and gives the toast it shows. */
    private static String send(CrowdMessageActivity crowd) {
        // Clearing the toast record makes getTextOfLatestToast return null until this click's
        // toast appears. Without it, the previous send's toast would end the wait at once.
        ShadowToast.reset();
        crowd.findViewById(R.id.txt_send).performClick();
        AppTestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aGroupMessageReachesEachChosenPatientsChat() {
        CrowdMessageActivity crowd = Robolectric.buildActivity(CrowdMessageActivity.class).setup().get();
        // The date label is compared with today's date in MM月dd日 form, so the expected value is
        // computed when the test runs.
        assertEquals(TimeUtil.getCurrentDate("MM月dd日"), text(crowd, R.id.tv_time));
        // With nothing typed, the content check fires first. After text is entered, the next
        // refusal is for missing recipients, which shows the order in which the two checks run.
        assertEquals("请输入发送的内容", send(crowd));
        ((EditText) crowd.findViewById(R.id.et_message)).setText("明天门诊停诊一天");
        assertEquals("请添加收件人", send(crowd));

        crowd.findViewById(R.id.ly_choose_patient).performClick();
        // The chooser's intent is kept so that receiveResult can be matched to the request that
        // started it.
        Intent choose = shadowOf(crowd).getNextStartedActivity();
        RecipientsActivity recipients = Robolectric.buildActivity(RecipientsActivity.class, choose).setup().get();
        RecyclerView rows = recipients.findViewById(R.id.recyclerView);
        // The recipient list holds six patients.
        AppTestSupport.waitUntil(() -> rows.getAdapter().getItemCount() == 6);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        // Tapping rows 0 and 3 picks two patients. Their names then appear in the receiver field
        // joined by a semicolon.
        for (int position : new int[]{0, 3}) {
            rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cltPatientContainer).performClick();
        }
        recipients.findViewById(com.app.dungcong.common.R.id.ntb_right_text).performClick();
        // Robolectric does not pass one activity's result to another by itself, so the chooser's
        // result code and intent are handed to the group screen by hand.
        shadowOf(crowd).receiveResult(choose, shadowOf(recipients).getResultCode(), shadowOf(recipients).getResultIntent());
        assertEquals("王小明;刘芳", text(crowd, R.id.tv_receive_person));

        assertEquals("发送成功", send(crowd));
        ChatingFragment chating = HomeFragmentTest.list(main, ChatingFragment.class);
        ChatFragment others = HomeFragmentTest.list(main, ChatFragment.class);
        // One patient's chat is listed in ChatingFragment and the other's in ChatFragment. The
        // wait lasts until both rows exist and both show the sent text as their last message.
        AppTestSupport.waitUntil(() -> HomeFragmentTest.rowOf(chating, "p20001") >= 0 && HomeFragmentTest.rowOf(others, "p20004") >= 0
                && "明天门诊停诊一天".equals(HomeFragmentTest.lastMessage(chating, "p20001"))
                && "明天门诊停诊一天".equals(HomeFragmentTest.lastMessage(others, "p20004")));
        // Removes the two chats that the send created.
        HomeFragmentTest.deleteChat(chating, "p20001");
        HomeFragmentTest.deleteChat(others, "p20004");
    }

    @Test
    public void theReceiverScreensOpenFromTheirIntents() {
        ReceiverActivity receiver = Robolectric.buildActivity(ReceiverActivity.class).setup().get();
        ExpandableListView groups = receiver.findViewById(R.id.expand_listview);
        // The expandable list starts with four groups.
        assertEquals(4, groups.getExpandableListAdapter().getGroupCount());
        groups.expandGroup(1);
        // getChildView builds the child row directly, so no layout pass is needed to read its
        // name.
        View child = groups.getExpandableListAdapter().getChildView(1, 1, true, null, groups);
        assertEquals("住院", ((TextView) child.findViewById(R.id.txt_name)).getText().toString());
        groups.expandGroup(3);
        // Expanding the fourth group is what starts ChooseReceiverActivity, so its intent is taken
        // from the started queue.
        Intent choose = shadowOf(receiver).getNextStartedActivity();
        ChooseReceiverActivity chooser = Robolectric.buildActivity(ChooseReceiverActivity.class, choose).setup().get();
        ListView names = chooser.findViewById(R.id.listview);
        assertEquals("王五", ((SortModel) names.getAdapter().getItem(0)).getName());
        assertEquals("张三", ((SortModel) names.getAdapter().getItem(1)).getName());

        Activity special = Robolectric.buildActivity(SpecialReceiverActivity.class).setup().get();
        assertEquals("指定患者收到", text(special, com.app.dungcong.common.R.id.ntb_title));
        // AddCrowdActivity is only built through setup; the test checks nothing on it beyond that
        // this does not throw.
        Robolectric.buildActivity(AddCrowdActivity.class).setup();
        Activity history = Robolectric.buildActivity(HisCrowdMessageActivity.class).setup().get();
        // The history list is checked right after setup with no wait, so its three rows are
        // present at once.
        assertEquals(3, ((RecyclerView) history.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
