/*
 * Drives recommendation screens that are started here straight from their intents, as a user would
 * tap through them, using the view helpers shared from RecommendDrugActivityTest. Each hop runs in
 * the same order: tap a view, build the activity the tap asked for with next, act on it, then hand
 * its result back with returns. Results come back innermost first, so each caller receives its
 * result before it returns its own. The first test covers adding and deleting an inspection and
 * switching to the drug tab. The second walks the drug search, the medication list and the service
 * fee screen.
 */
package com.garsavex.sweetdew.ui.patient.recommend;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.garsavex.sweetdew.AppTestSupport;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.bean.AddInspectionDescBean;
import com.garsavex.sweetdew.ui.fragment.recommend.InspectionFragment;
import com.garsavex.sweetdew.ui.fragment.recommend.RecommendDrugsFragment;
import com.garsavex.sweetdew.ui.patient.EspecialServerActivity;
import com.garsavex.sweetdew.ui.patient.EspecialServerShowActivity;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.garsavex.sweetdew.ui.patient.recommend.RecommendDrugActivityTest.click;
import static com.garsavex.sweetdew.ui.patient.recommend.RecommendDrugActivityTest.fragment;
import static com.garsavex.sweetdew.ui.patient.recommend.RecommendDrugActivityTest.row;
import static com.garsavex.sweetdew.ui.patient.recommend.RecommendDrugActivityTest.rows;
import static com.garsavex.sweetdew.ui.patient.recommend.RecommendDrugActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The recommend screens that nothing in the app starts yet, opened from their intents. */
@RunWith(RobolectricTestRunner.class)
public class RecommendDrugActivity1Test {

    @After
    public void tearDown() {
        // Closes out whatever state AppTestSupport set up, so that one test's state does not leak
        // into the next.
        AppTestSupport.endTest();
    }

    /** Starts the activity that from's last startActivity asked for. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Pops the queued intent, so a second call sees the next one or null; a null here fails
        // with a NullPointerException on getComponent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Checking the class name first turns a wrong screen into a clear assertion failure rather
        // than a cast or layout error later on.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built from the real intent so that its extras, such as searchContent, reach the new
        // activity.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands done's result back to from, as the system does when done finishes. */
    private static void returns(Activity from, Activity done) {
        // The result is only meaningful once the screen has called finish, so an unfinished screen
        // fails here.
        assertTrue(done.isFinishing());
        // The request intent passed is done's own start intent, which is what the caller's
        // onActivityResult is matched against.
        shadowOf(from).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    @Test
    public void anInspectionIsAddedWithItsGoalAndTheDrugTabPicks() {
        // The activity is built with no extras, so it starts on its default tab with the
        // inspection fragment in place.
        RecommendDrugActivity1 recommend = Robolectric.setupActivity(RecommendDrugActivity1.class);
        InspectionFragment inspections = fragment(recommend, InspectionFragment.class);
        click(inspections.getView().findViewById(R.id.tv_add_inspection));
        AddInspectionDescActivity pick = next(recommend, AddInspectionDescActivity.class);
        RecyclerView projects = pick.findViewById(R.id.rcy_inspect);
        // The picker lists three projects; the tap on row 1 picks the second one.
        assertEquals(3, rows(projects).size());
        click(row(projects, 1).findViewById(R.id.ll_project));
        // The next-step tap only starts the description screen once a project has been picked.
        click(pick.findViewById(R.id.tv_next));

        InspectionDescActivity desc = next(pick, InspectionDescActivity.class);
        // The description screen shows the project name carried from the picker, so this confirms
        // the pick crossed the intent.
        assertEquals("MR平扫 1.5T（950元）", text(desc, R.id.tv_inspect_name));
        // Cleared so that the toast read below can only come from this save.
        ShadowToast.reset();
        click(desc.findViewById(R.id.tv_save));
        // Saving with an empty goal is refused with a toast, and the goal field is checked before
        // the attention field.
        assertEquals("请输入检查目的", ShadowToast.getTextOfLatestToast());
        ((EditText) desc.findViewById(R.id.et_inspect_goal)).setText("排查胆囊结石");
        click(desc.findViewById(R.id.tv_save));
        // With the goal filled, the same save now stops at the empty attention field.
        assertEquals("请输入注意事项", ShadowToast.getTextOfLatestToast());
        ((EditText) desc.findViewById(R.id.et_attention)).setText("空腹");
        click(desc.findViewById(R.id.tv_save));
        // Results go back innermost first: the description screen returns to the picker, and the
        // picker then returns to the recommend screen.
        returns(pick, desc);
        returns(recommend, pick);

        RecyclerView added = inspections.getView().findViewById(R.id.rcy_inspection);
        List<?> list = rows(added);
        assertEquals(1, list.size());
        // The row's bean keeps the goal typed on the description screen.
        assertEquals("排查胆囊结石", ((AddInspectionDescBean) list.get(0)).getCheckGoal());
        assertEquals("70 元", ((TextView) row(added, 0).findViewById(R.id.tv_cost)).getText().toString());
        click(row(added, 0).findViewById(R.id.tv_delete));
        // Deleting the only row empties the adapter's data.
        assertEquals(0, rows(added).size());

        ((android.widget.RadioButton) recommend.findViewById(R.id.rb_drug)).setChecked(true);
        // The tab change swaps fragments through a transaction posted to the main looper, so it
        // must run before the fragment is looked up.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        RecommendDrugsFragment drugs = fragment(recommend, RecommendDrugsFragment.class);
        // The fragments are shown and hidden rather than replaced, so the inspection fragment
        // stays attached but hidden.
        assertTrue(drugs.isVisible() && inspections.isHidden());
        click(drugs.getView().findViewById(R.id.tv_add_drug));
        AddDrugsActivity1 add = next(recommend, AddDrugsActivity1.class);
        // Tapping next with nothing picked still finishes the picker.
        click(add.findViewById(R.id.tv_next));
        returns(recommend, add);
        // An empty pick adds no rows to the drug list.
        assertEquals(0, rows(drugs.getView().findViewById(R.id.rcy_drug)).size());

        click(recommend.findViewById(R.id.tv_save_send));
        assertTrue(recommend.isFinishing());
    }

    @Test
    public void theDrugSearchAndListScreensAndTheServiceFeeScreenOpen() {
        // Started bare, as the drug tab would start it, with no extras.
        AddDrugsActivity1 add = Robolectric.setupActivity(AddDrugsActivity1.class);
        click(add.findViewById(R.id.ll_search));
        DrugSearchActivity search = next(add, DrugSearchActivity.class);
        // The history area is filled with ten entries when the screen is created.
        assertEquals(10, ((FlexboxLayout) search.findViewById(R.id.fl_history)).getChildCount());
        click(search.findViewById(R.id.tv_search));
        // An empty search box starts nothing.
        assertEquals(null, shadowOf(search).getNextStartedActivity());
        ((EditText) search.findViewById(R.id.et_drug)).setText("感冒");
        click(search.findViewById(R.id.tv_search));
        DrugSearchResultActivity result = next(search, DrugSearchResultActivity.class);
        // The typed query travels to the result screen as the searchContent extra.
        assertEquals("感冒", result.getIntent().getStringExtra("searchContent"));

        click(result.findViewById(R.id.tv_medication_list));
        MedicationListActivity medication = next(result, MedicationListActivity.class);
        RecyclerView drugs = medication.findViewById(R.id.rcy_medication_list);
        assertEquals(2, rows(drugs).size());
        click(row(drugs, 0).findViewById(R.id.tv_edit));
        // The edit tap shows a dialog rather than starting a screen, so it is fetched from the
        // shadow as the latest one.
        Dialog edit = ShadowDialog.getLatestDialog();
        EditText count = edit.findViewById(R.id.et_num);
        count.setText("");
        click(edit.findViewById(R.id.iv_plus));
        // With the count cleared, plus leaves it empty instead of producing a number.
        assertEquals("", count.getText().toString());
        count.setText("2");
        click(edit.findViewById(R.id.iv_minus));
        // Minus steps 2 down to 1.
        assertEquals("1", count.getText().toString());
        click(row(drugs, 0).findViewById(R.id.tv_delete));
        // Deleting row 0 leaves one of the two rows.
        assertEquals(1, rows(drugs).size());
        click(medication.findViewById(R.id.tv_next));
        assertTrue(medication.isFinishing());

        // 下一步 goes back through the search to the picker, which returns what it collected.
        click(result.findViewById(R.id.tv_next));
        // The result screen finishes back to the search, which then finishes back to the picker,
        // so results are delivered in that order.
        returns(search, result);
        returns(add, search);
        assertTrue(add.isFinishing());
        // The picker's result carries its collected list under the data extra, and here that list
        // is empty.
        assertEquals(0, ((List<?>) shadowOf(add).getResultIntent().getSerializableExtra("data")).size());

        EspecialServerActivity fee = Robolectric.setupActivity(EspecialServerActivity.class);
        click(fee.findViewById(R.id.txt_show));
        // The show screen is only checked to start; next fails if any other screen is asked for.
        next(fee, EspecialServerShowActivity.class);
    }
}
