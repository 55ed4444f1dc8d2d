/*
 * Tests the appointment list and its detail screen. The list has three OrderFragment tabs, each
 * keyed by a status argument. Helpers find a tab's fragment by that argument, read the tab's
 * adapter data, and open a row's detail after a fixed layout. serverAway points the app at a port
 * that was just freed, so requests fail, and returns the old host for restoring. The tests cover
 * loading, paging and a failed load-more; an account with no appointments; a retry after a failed
 * first load; and a confirmed time that moves an appointment from status 10 to 11.
 */
package com.garsavex.sweetdew.ui.home.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsavex.sweetdew.AppTestSupport;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.adapter.OrderingAdapter;
import com.garsavex.sweetdew.bean.OrderingListBean;
import com.garsavex.sweetdew.ui.MainActivity;
import com.garsavex.sweetdew.ui.fragment.HomeFragment;
import com.garsavex.sweetdew.ui.tobe.LoginActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {
    /**
     * The list screen under test. It is set by openOrders or by a test directly, and it must be
     * set before tab or openDetail is called.
     */
    private MyOrderActivity orders;

    @Before
    public void setUp() throws Exception {
        // Login is left to each test because one test logs in with a different account.
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.endTest();
    }

    /** Logs in and taps 我的预约 on the home tab; the doctor is certified, so the list opens. */
    private MyOrderActivity openOrders() {
        MainActivity main = AppTestSupport.logInToMain();
        Fragment home = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get();
        home.getView().findViewById(R.id.tv_my_order).performClick();
        // peekNextStartedActivity only looks, so the intent is still there for
        // getNextStartedActivity.
        AppTestSupport.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
        orders = Robolectric.buildActivity(MyOrderActivity.class, next).setup().get();
        return orders;
    }

    /** The tab's page: 0 预约中, 1 已预约, 2 已完成. */
    private View tab(int position) {
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            // The status argument is the tab position plus one. For example, tab(2) finds the
            // fragment whose status is 3.
            if (f instanceof OrderFragment && f.getArguments().getInt("status") == position + 1) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + position);
    }

    private List<OrderingListBean> rows(int position) {
        RecyclerView list = tab(position).findViewById(R.id.recyclerView);
        // Reads the tab's data straight from its OrderingAdapter, so it includes rows that are not
        // laid out.
        return ((OrderingAdapter) list.getAdapter()).getData();
    }

    /** Taps the tab's row and returns the detail screen it opens, once the detail is in. */
    private Activity openDetail(int position, int index) {
        RecyclerView list = tab(position).findViewById(R.id.recyclerView);
        // The row at index needs a view holder before it can be tapped. Rows beyond the 2000-pixel
        // height would have none.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(index).itemView.performClick();
        Intent next = shadowOf(orders).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(OrderDetailActivity.class, next).setup().get();
        TextView name = detail.findViewById(R.id.tv_name);
        AppTestSupport.waitUntil(() -> name.getText().length() > 0);
        // Comparing with the tapped row's name confirms the detail is for that row.
        assertEquals(rows(position).get(index).getName(), name.getText().toString());
        return detail;
    }

    /** Points the app at a port where nothing listens, and returns the server's address. */
    private static String serverAway() throws IOException {
        String host = System.getProperty("sweetdew.host");
        // Port 0 lets the system choose a free port. Closing the socket at the end of the block
        // leaves the port with nothing listening, so the app's requests there fail.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("sweetdew.host", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        return host;
    }

    private static List<Integer> statuses(List<OrderingListBean> rows) {
        List<Integer> list = new ArrayList<>();
        for (OrderingListBean row : rows) {
            list.add(row.getReserveStatus());
        }
        return list;
    }

    /**
     * Fails if any status is outside allowed, and the message lists all statuses. An empty list
     * passes.
     */
    private static void assertAllIn(List<Integer> statuses, Integer... allowed) {
        for (Integer s : statuses) {
            assertTrue(statuses + " in " + Arrays.toString(allowed), Arrays.asList(allowed).contains(s));
        }
    }

    /**
     * Searches depth first and returns the first TextView whose text equals the given text, or
     * null if there is none.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // Because the loop condition checks for a ViewGroup on every pass, a leaf view ends the
        // loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theTabsListTheirAppointmentsPageByPage() throws Exception {
        openOrders();
        // Tab 0 holds three appointments, tab 1 holds two, and tab 2's first page holds ten.
        AppTestSupport.waitUntil(() -> rows(0).size() == 3 && rows(1).size() == 2 && rows(2).size() == 10);
        assertAllIn(statuses(rows(0)), 10, 11, 12);
        assertAllIn(statuses(rows(1)), 20);
        assertAllIn(statuses(rows(2)), 30, 31, 32, 34);
        // The first row of tab 1, whose status is 20, shows 待沟通 on its detail.
        assertEquals("待沟通", ((TextView) openDetail(1, 0).findViewById(R.id.ordering_state)).getText().toString());

        // The third tab button selects pager page 2 and moves the underline from the first line to
        // the third.
        orders.findViewById(R.id.rb_3).performClick();
        assertEquals(2, ((android.support.v4.view.ViewPager) orders.findViewById(R.id.customViewPager)).getCurrentItem());
        assertEquals(View.VISIBLE, orders.findViewById(R.id.line3).getVisibility());
        assertEquals(View.INVISIBLE, orders.findViewById(R.id.line1).getVisibility());

        // pulling up adds the second page of the same tab
        SmartRefreshLayout refresh = tab(2).findViewById(R.id.refreshLayout);
        // A pull-up waits two seconds before asking for the next page, so the looper is idled that
        // long.
        refresh.autoLoadmore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The second page adds two rows, making twelve.
        AppTestSupport.waitUntil(() -> rows(2).size() == 12);
        assertAllIn(statuses(rows(2)), 30, 31, 32, 34);
        // Twelve distinct ids show the second page did not repeat rows from the first.
        assertEquals(12, rows(2).stream().map(OrderingListBean::getReserveId).distinct().count());

        // the next pull-up fails while the server is away; its retry gets an empty page, which
        // leaves the rows as they are
        View errorView = tab(2).findViewById(R.id.mErrorView);
        String host = serverAway();
        refresh.autoLoadmore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppTestSupport.waitUntil(() -> errorView.getVisibility() == View.VISIBLE);
        // The host is restored before the retry button is tapped, so the retry reaches the server.
        System.setProperty("sweetdew.host", host);
        tab(2).findViewById(R.id.btn_refresh).performClick();
        AppTestSupport.waitUntil(() -> errorView.getVisibility() == View.GONE);
        assertEquals(12, rows(2).size());
    }

    @Test
    public void aDoctorWithNoAppointmentsSeesNoDataOnEachTab() {
        // This account has no appointments.
        LoginActivity login = AppTestSupport.logIn("13800000002", AppTestSupport.DOCTOR_PASSWORD);
        AppTestSupport.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        // The list is built directly from the login screen's context, without going through the
        // main screen.
        orders = Robolectric.buildActivity(MyOrderActivity.class, new Intent(login, MyOrderActivity.class)).setup().get();
        for (int i = 0; i < 3; i++) {
            View page = tab(i);
            // An empty result shows the error view with 暂无数据 but hides the retry button, unlike a
            // failed load.
            AppTestSupport.waitUntil(() -> page.findViewById(R.id.mErrorView).getVisibility() == View.VISIBLE);
            assertEquals("暂无数据", ((TextView) page.findViewById(R.id.tv_title_error)).getText().toString());
            assertEquals(View.GONE, page.findViewById(R.id.btn_refresh).getVisibility());
        }
    }

    @Test
    public void aFailedLoadOffersARetryThatLoadsTheTabsOwnStatus() throws Exception {
        MainActivity main = AppTestSupport.logInToMain();
        // The server is made unreachable before the list is built, so every tab's first load
        // fails.
        String host = serverAway();
        orders = Robolectric.buildActivity(MyOrderActivity.class, new Intent(main, MyOrderActivity.class)).setup().get();
        AppTestSupport.waitUntil(() -> tab(0).findViewById(R.id.mErrorView).getVisibility() == View.VISIBLE
                && tab(0).findViewById(R.id.btn_refresh).getVisibility() == View.VISIBLE);
        System.setProperty("sweetdew.host", host);

        // Retrying on tab 0 loads that tab's own statuses, 10 to 12, not another tab's.
        tab(0).findViewById(R.id.btn_refresh).performClick();
        AppTestSupport.waitUntil(() -> !rows(0).isEmpty());
        assertEquals(View.GONE, tab(0).findViewById(R.id.mErrorView).getVisibility());
        assertEquals(3, rows(0).size());
        assertAllIn(statuses(rows(0)), 10, 11, 12);
    }

    @Test
    public void theDoctorConfirmsATimeAndTheAppointmentMovesOn() {
        openOrders();
        AppTestSupport.waitUntil(() -> rows(0).size() == 3);
        // Picks the first row with status 10, the one still awaiting the doctor's review.
        int index = statuses(rows(0)).indexOf(10);
        Activity detail = openDetail(0, index);
        assertEquals("医生审核中", ((TextView) detail.findViewById(R.id.ordering_state)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_ok).getVisibility());
        assertTrue(((TextView) detail.findViewById(R.id.tv_other)).getText().toString().startsWith("性别："));

        detail.findViewById(R.id.tv_ording_time).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirming the picker without changing it fills the time field in yyyy-MM-dd HH:mm:ss
        // form.
        withText(picker.getWindow().getDecorView(), "确定").performClick();
        String time = ((TextView) detail.findViewById(R.id.tv_ording_time)).getText().toString();
        assertTrue(time, time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        ((EditText) detail.findViewById(R.id.edit_mark)).setText("请空腹来");
        ShadowToast.reset();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once idle
        detail.findViewById(R.id.btn_ok).performClick();
        // A successful confirmation finishes the detail screen and shows 审核成功!.
        AppTestSupport.waitUntil(detail::isFinishing);
        assertEquals("审核成功!", ShadowToast.getTextOfLatestToast());

        // opened again, the list shows the new time and status
        int id = rows(0).get(index).getReserveId();
        orders = Robolectric.buildActivity(MyOrderActivity.class, new Intent(orders, MyOrderActivity.class)).setup().get();
        AppTestSupport.waitUntil(() -> rows(0).size() == 3);
        // The row is found by id rather than by index, so a change in row order cannot pick the
        // wrong one.
        OrderingListBean row = rows(0).stream().filter(r -> r.getReserveId() == id).findFirst().get();
        // Confirming moved the status from 10 to 11 and stored the picked time.
        assertEquals(11, row.getReserveStatus());
        assertEquals(time, row.getReserveTime());
    }
}
