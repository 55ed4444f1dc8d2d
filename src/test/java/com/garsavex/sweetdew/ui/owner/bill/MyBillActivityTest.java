/*
 * Checks the bills screen against seeded server data: the balance and settlement amounts, two
 * MyBillFragment tabs, paged loading in the second tab, and the detail screen opened from a row of
 * the first tab. The rows helper counts adapter data rather than views, so rows not yet laid out
 * are counted as well. After login, setUp drains the intents the main screen started, so that the
 * started helper from BankCardActivityTest sees only the detail screen's intent. The consult and
 * inspection bill screens are only started, to show that they create without error.
 */
package com.garsavex.sweetdew.ui.owner.bill;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsavex.sweetdew.AppTestSupport;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.bean.MyBillBean;
import com.garsavex.sweetdew.ui.MainActivity;
import com.garsavex.sweetdew.ui.fragment.MyBillFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.garsavex.sweetdew.ui.owner.card.BankCardActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyBillActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        MainActivity main = AppTestSupport.logInToMain();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drops what the main screen started
        }
    }

    @After
    public void tearDown() {
        AppTestSupport.endTest();
    }

    /**
     * Reads the BaseQuickAdapter's data list; the cast fails at once if a list ever uses another
     * adapter.
     */
    private static List<?> rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    @Test
    public void theBillsShowTheBalanceBothTabsPagedAndADetail() {
        MyBillActivity bills = Robolectric.setupActivity(MyBillActivity.class);
        TextView balance = bills.findViewById(R.id.tv_balance);
        // The text gains its currency sign only once the reply is shown, so the check waits for
        // that rather than for a fixed time.
        AppTestSupport.waitUntil(() -> balance.getText().toString().startsWith("￥"));
        assertEquals("￥200.00", balance.getText().toString());
        assertEquals("￥72.50", ((TextView) bills.findViewById(R.id.tv_settlement)).getText().toString());

        // Two fragments are expected: index 0 is the tab with pending bills and index 1 the
        // settled tab.
        List<Fragment> tabs = bills.getSupportFragmentManager().getFragments();
        assertEquals(2, tabs.size());
        RecyclerView pending = ((MyBillFragment) tabs.get(0)).getView().findViewById(R.id.recycler);
        RecyclerView settled = ((MyBillFragment) tabs.get(1)).getView().findViewById(R.id.recycler);
        // The first page holds 10 settled rows, while the pending tab has 3 in all.
        AppTestSupport.waitUntil(() -> rows(pending).size() == 3 && rows(settled).size() == 10);
        // Scrolling to position 10, past the last of 10 rows, triggers the next page; a total of
        // 11 means the second page brought one more row.
        settled.scrollToPosition(10);
        AppTestSupport.waitUntil(() -> rows(settled).size() == 11);
        assertEquals("提现", ((MyBillBean) rows(settled).get(3)).getBody());

        // The second pending row is tapped; its detail screen loads that order and its two item
        // rows from the server.
        pending.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cl_content).performClick();
        MyBillDetailActivity detail = Robolectric.buildActivity(MyBillDetailActivity.class,
                started(bills, MyBillDetailActivity.class)).setup().get();
        TextView code = detail.findViewById(R.id.tv_code);
        // The order code is filled in only after the detail reply, so its length is polled.
        AppTestSupport.waitUntil(() -> code.length() > 0);
        assertEquals("ORD20261215002", code.getText().toString());
        // The total and the charge are formatted differently, one decimal place against two, and
        // both formats are pinned here.
        assertEquals("125.0", ((TextView) detail.findViewById(R.id.tv_total_money)).getText().toString());
        assertEquals("12.50", ((TextView) detail.findViewById(R.id.tv_charge)).getText().toString());
        assertEquals(2, rows(detail.findViewById(R.id.rcy_item)).size());

        Robolectric.setupActivity(ConsultBillActivity.class);
        Robolectric.setupActivity(InspectionBillActivity.class);
    }
}
