package com.garsavex.sweetdew.ui.owner.doctor;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.garsavex.sweetdew.AppTestSupport;
import com.garsavex.sweetdew.bean.ChooseOfficeBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChooseOfficeActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.endTest();
    }

    @Test
    public void aHospitalsDepartmentAndOfficeAreReturned() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseOfficeActivity.class).putExtra("hospitalId", 2);
        ChooseOfficeActivity choose = Robolectric.buildActivity(ChooseOfficeActivity.class, intent).setup().get();
        ListView departments = choose.findViewById(com.garsavex.sweetdew.R.id.listview1);
        ListView offices = choose.findViewById(com.garsavex.sweetdew.R.id.listview2);
        AppTestSupport.waitUntil(() -> departments.getAdapter().getCount() == 4);

        departments.performItemClick(null, 1, 1);
        assertEquals(2, offices.getAdapter().getCount());
        offices.performItemClick(null, 1, 1);

        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        Intent result = shadowOf(choose).getResultIntent();
        assertEquals("外科", ((ChooseOfficeBean.RecordsBean) result.getSerializableExtra("recordsBean")).getDeptName());
        assertEquals("骨科", ((ChooseOfficeBean.RecordsBean.ClassesBean) result.getSerializableExtra("office")).getClassName());
    }
}
