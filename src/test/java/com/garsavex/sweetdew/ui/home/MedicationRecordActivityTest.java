package com.garsavex.sweetdew.ui.home;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsavex.sweetdew.AppTestSupport;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.bean.MedicationRecordBean;
import com.garsavex.sweetdew.ui.MainActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.garsavex.sweetdew.ui.patient.recommend.RecommendDrugActivityTest.click;
import static com.garsavex.sweetdew.ui.patient.recommend.RecommendDrugActivityTest.row;
import static com.garsavex.sweetdew.ui.patient.recommend.RecommendDrugActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MedicationRecordActivityTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        main = AppTestSupport.logInToMain();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // nothing of this test's
        }
    }

    @After
    public void tearDown() {
        AppTestSupport.endTest();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void theRecipesSentArePagedAndOpenInDetail() {
        main.findViewById(R.id.tv_medication_record).performClick();
        AppTestSupport.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent start = shadowOf(main).getNextStartedActivity();
        assertEquals(MedicationRecordActivity.class.getName(), start.getComponent().getClassName());
        MedicationRecordActivity records = Robolectric.buildActivity(MedicationRecordActivity.class, start).setup().get();
        RecyclerView list = records.findViewById(R.id.recycler_view);
        AppTestSupport.waitUntil(() -> rows(list).size() == 10);

        // Scrolling to the end loads the next page, which ends with the oldest recipe.
        row(list, 9);
        AppTestSupport.waitUntil(() -> rows(list).size() > 10);
        List<?> all = rows(list);
        MedicationRecordBean.RecordsBean oldest = (MedicationRecordBean.RecordsBean) all.get(all.size() - 1);
        assertEquals(1, oldest.getRxId());
        View last = row(list, all.size() - 1);
        assertEquals("编号:  202611020001", text(last, R.id.tv_number));
        assertEquals("性别:   男", text(last, R.id.tv_sex));
        assertEquals("支付状态:  已购买", text(last, R.id.tv_pay_status));

        click(last.findViewById(R.id.txt_detail));
        AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("姓名: 张伟        性别: 男", text(detail.getWindow().getDecorView(), R.id.tv_name_age));
        assertEquals("临床诊断: 慢性胃炎", text(detail.getWindow().getDecorView(), R.id.tv_rfcd));
        assertEquals("2026-11-02", text(detail.getWindow().getDecorView(), R.id.tv_time));
        assertEquals("调配药师/士: 周药师", text(detail.getWindow().getDecorView(), R.id.tv_pharAllo));
        LinearLayout drugs = detail.findViewById(R.id.ll_drug);
        assertEquals(2, drugs.getChildCount());
        assertEquals("奥美拉唑肠溶胶囊", text(drugs.getChildAt(0), R.id.tv_drug_name));
        assertEquals("x2", text(drugs.getChildAt(0), R.id.tv_num));
        assertTrue(text(drugs.getChildAt(0), R.id.tv_usage).startsWith("饭前服用 每日两次"));
    }
}
