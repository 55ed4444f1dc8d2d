package com.garsavex.sweetdew.ui.owner.doctor;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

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
}
