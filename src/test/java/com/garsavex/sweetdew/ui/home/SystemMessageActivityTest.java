/*
 * Drives the system-message and platform-notice list screens after logging in. The test opens the
 * message list and pulls up twice: the first pull adds a second page, and the second pull reaches
 * the end of the list. It then checks the last row's title and opens the first row's detail to
 * check its fields. Last, it opens the notice list and the second notice's detail. The helpers lay
 * each list out at a fixed size so that rows have view holders, and each wait lasts until the
 * server's reply is on screen.
 */
package com.garsavex.sweetdew.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsavex.sweetdew.AppTestSupport;
import com.garsavex.sweetdew.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SystemMessageActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.logInToMain();
    }

    @After
    public void tearDown() {
        AppTestSupport.endTest();
    }

    private static RecyclerView rows(Activity screen) {
        RecyclerView rows = screen.findViewById(R.id.recycler);
        // Without a measure and layout, the RecyclerView creates no view holders, so
        // findViewHolderForAdapterPosition would return null and the tap in openDetail would
        // throw. Because rows is called again inside each wait, rows added since the last call are
        // laid out too.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows;
    }

    private static String text(Activity screen, int id) {
        // The cast assumes the id names a TextView; any other view makes it throw
        // ClassCastException.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Pulls the list up and waits out the screen's 2 s delay before it asks for the next page. */
    private static void loadMore(Activity screen) {
        ((SmartRefreshLayout) screen.findViewById(R.id.refreshLayout)).autoLoadmore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static boolean noMore(Activity screen) {
        // Only the refresh layout's direct children are checked, not nested views. The end of the
        // list counts as reached once one of them is a TextView reading 没有更多数据.
        ViewGroup layout = screen.findViewById(R.id.refreshLayout);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof TextView && "没有更多数据".equals(((TextView) child).getText().toString())) {
                return true;
            }
        }
        return false;
    }

    /** Taps the row and opens the detail screen it asks for. */
    private static Activity openDetail(Activity screen, int position) {
        // getNextStartedActivity removes the intent from the queue, so the next call sees only a
        // screen started after this tap.
        rows(screen).findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(SystemDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail is built from the started intent itself, so whatever extras the list put in
        // it reach the detail screen.
        Activity shown = Robolectric.buildActivity(SystemDetailActivity.class, detail).setup().get();
        // The detail's body fills in only after its own load, so the checks wait for non-empty
        // content.
        AppTestSupport.waitUntil(() -> text(shown, R.id.tv_content).length() > 0);
        return shown;
    }

    @Test
    public void systemMessagesLoadPageByPageAndOpenTheirDetail() {
        Activity messages = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        // The first page holds five messages.
        AppTestSupport.waitUntil(() -> rows(messages).getAdapter().getItemCount() == 5);
        loadMore(messages);
        // The first pull-up adds one row, making six.
        AppTestSupport.waitUntil(() -> rows(messages).getAdapter().getItemCount() == 6);
        loadMore(messages);
        // The second pull-up finds nothing more, so the count stays at six once the end text
        // shows.
        AppTestSupport.waitUntil(() -> noMore(messages));
        assertEquals(6, rows(messages).getAdapter().getItemCount());
        assertEquals("系统消息6", ((TextView) rows(messages).findViewHolderForAdapterPosition(5).itemView
                .findViewById(R.id.tv_title)).getText().toString());

        Activity detail = openDetail(messages, 0);
        // The title bar's id comes from the common module's resources, not the app's.
        assertEquals("消息详情", text(detail, com.app.dungcong.common.R.id.ntb_title));
        assertEquals("系统消息1", text(detail, R.id.tv_title_bar));
        assertEquals("系统消息1的全文：请及时查看患者的问诊。", text(detail, R.id.tv_content));
        assertEquals("2026-12-10 09:00:00", text(detail, R.id.tv_time));

        Activity notices = Robolectric.buildActivity(SystemNoticeActivity.class).setup().get();
        // The notice list holds two notices, so position 1 is the second one.
        AppTestSupport.waitUntil(() -> rows(notices).getAdapter().getItemCount() == 2);
        Activity notice = openDetail(notices, 1);
        assertEquals("公告详情", text(notice, com.app.dungcong.common.R.id.ntb_title));
        assertEquals("平台公告2", text(notice, R.id.tv_title_bar));
    }
}
