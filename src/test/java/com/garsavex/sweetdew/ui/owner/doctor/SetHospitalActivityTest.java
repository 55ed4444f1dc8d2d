package com.garsavex.sweetdew.ui.owner.doctor;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsavex.sweetdew.AppTestSupport;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.bean.HospitalBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SetHospitalActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.endTest();
    }

    /** Scrolls to the end of the list until it holds this many rows, the server's last page included. */
    private static void scrollToTheEnd(Activity screen, int rows) {
        RecyclerView list = screen.findViewById(R.id.recycler);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        AppTestSupport.waitUntil(() -> {
            list.scrollToPosition(adapter.getItemCount() - 1);
            list.measure(0, 0);
            list.layout(0, 0, 480, 800);
            return adapter.getData().size() == rows;
        });
        for (int i = 0; i < 5; i++) {
            list.scrollToPosition(adapter.getItemCount() - 1);
            list.layout(0, 0, 480, 800);
            AppTestSupport.waitUntil(() -> true);
        }
        assertEquals(rows, adapter.getData().size());
    }

    /** Both lists page on past the second of the server's pages of ten, and stop at the last. */
    @Test
    public void theHospitalListsLoadEveryPage() {
        SetHospitalActivity all = Robolectric.setupActivity(SetHospitalActivity.class);
        scrollToTheEnd(all, 25);

        SearchHospitalActivity search = Robolectric.setupActivity(SearchHospitalActivity.class);
        ((EditText) search.findViewById(R.id.edt_keyword)).setText("医院");
        scrollToTheEnd(search, 24);

        // a new keyword typed on the same screen starts again at the first page
        ((EditText) search.findViewById(R.id.edt_keyword)).setText("城区");
        BaseQuickAdapter<?, ?> found = (BaseQuickAdapter<?, ?>) ((RecyclerView) search.findViewById(R.id.recycler)).getAdapter();
        AppTestSupport.waitUntil(() -> found.getData().size() == 4);
        for (Object row : found.getData()) {
            assertTrue(((HospitalBean.RecordsBean) row).getHospName().contains("城区"));
        }
    }

    /** A next page that fails to load is asked for again from the load-more row, and no page is skipped. */
    @Test
    public void aFailedPageIsAskedForAgainWhenTheLoadMoreRowIsTapped() throws Exception {
        SetHospitalActivity all = Robolectric.setupActivity(SetHospitalActivity.class);
        RecyclerView list = all.findViewById(R.id.recycler);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        AppTestSupport.waitUntil(() -> adapter.getData().size() == 10);

        // the server goes away (a port where nothing listens) before the second page is asked for
        String host = System.getProperty("sweetdew.host");
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("sweetdew.host", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        list.scrollToPosition(adapter.getItemCount() - 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        AppTestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        list.layout(0, 0, 480, 800);
        TextView row = (TextView) list.findViewHolderForAdapterPosition(adapter.getItemCount() - 1).itemView;
        assertEquals("加载失败，点击重试", row.getText().toString());
        assertEquals(10, adapter.getData().size());

        System.setProperty("sweetdew.host", host);
        row.performClick();
        scrollToTheEnd(all, 25);
        Set<Integer> ids = new HashSet<>();
        for (Object hospital : adapter.getData()) {
            ids.add(((HospitalBean.RecordsBean) hospital).getHospId());
        }
        assertEquals(25, ids.size());
    }
}
