/*
 * Robolectric tests that drive the recipe screens against a server started in setUp, with a user
 * logged in to the main screen. One test builds a common recipe from the drug screen's recipe tab,
 * saves it, finds it in the list and deletes it. Others edit, refuse and empty the saved recipe
 * with docRxId 1, and exercise the usage screen's custom dosage, unit and cycle screens and the
 * diagnosis picker. A child screen is built from the intent its parent started, and its result is
 * handed back with receiveResult. The private helpers chain: recipeTab and recipes reach the
 * recipe list, addDrug walks from the catalogue through the search result to the usage screen, and
 * confirm closes it.
 */
package com.garsavex.sweetdew.ui.home.recipe;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsavex.sweetdew.AppTestSupport;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.bean.CommonRecipeBean;
import com.garsavex.sweetdew.bean.EditRecipeBean;
import com.garsavex.sweetdew.bean.RecipeDetailBean;
import com.garsavex.sweetdew.bean.SortModel;
import com.garsavex.sweetdew.ui.MainActivity;
import com.garsavex.sweetdew.ui.home.drug.AllTypeDrugActivity;
import com.garsavex.sweetdew.ui.home.drug.CommonRecipeFragment;
import com.garsavex.sweetdew.ui.home.drug.DrugSearchResultActivity;
import com.garsavex.sweetdew.ui.home.drug.DrugmangerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static com.garsavex.sweetdew.ui.home.drug.DrugmangerActivityTest.data;
import static com.garsavex.sweetdew.ui.home.drug.DrugmangerActivityTest.drugScreen;
import static com.garsavex.sweetdew.ui.home.drug.DrugmangerActivityTest.fragment;
import static com.garsavex.sweetdew.ui.home.drug.DrugmangerActivityTest.open;
import static com.garsavex.sweetdew.ui.home.drug.DrugmangerActivityTest.row;
import static com.garsavex.sweetdew.ui.home.drug.DrugmangerActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecipeMangerActivityTest {
    /**
     * Set fresh in setUp for each test and read only by recipeTab.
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

    /**
     * Gets the drug screen from main, taps rb_2 and returns only once the common recipe list holds
     * data. Rows can then be read or tapped without a further wait.
     */
    private DrugmangerActivity recipeTab() {
        DrugmangerActivity drugs = drugScreen(main).get();
        click(drugs.findViewById(R.id.rb_2));
        // The condition is satisfied only if the server lists at least one recipe.
        AppTestSupport.waitUntil(() -> !data(recipes(drugs)).isEmpty());
        return drugs;
    }

    /**
     * Finds the CommonRecipeFragment among the drug screen's fragments and returns the listview
     * inside its view.
     */
    private static RecyclerView recipes(DrugmangerActivity drugs) {
        return fragment(drugs.getSupportFragmentManager().getFragments(), CommonRecipeFragment.class)
                .getView().findViewById(R.id.listview);
    }

    /** A tap once ButterKnife takes clicks again. */
    private static void click(View view) {
        // Running the tasks queued on the main looper first means the tap lands after any pending
        // UI work.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /**
     * Scans the list's data in order and returns the first position whose CommonRecipeBean rfcd
     * equals rfcd, or -1 when none does. For example, with "胃溃疡" at 0 and "咽炎,发热" at 1, asking for
     * "咽炎,发热" returns 1.
     */
    private static int indexOf(RecyclerView list, String rfcd) {
        List<?> all = data(list);
        for (int i = 0; i < all.size(); i++) {
            if (rfcd.equals(((CommonRecipeBean) all.get(i)).getRfcd())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Unchecked because the recipe screen's recyclerView data is taken to hold DetailsBean rows.
     */
    @SuppressWarnings("unchecked")
    private static List<RecipeDetailBean.DetailsBean> rows(RecipeMangerActivity recipe) {
        return (List<RecipeDetailBean.DetailsBean>) data(recipe.findViewById(R.id.recyclerView));
    }

    /**
     * The usage screen's pickers are filled, and its units and quantities set again, by the
     * dictionary reply, which comes apart from the drug's own and shows nothing by itself.
     */
    private static boolean choicesIn(UsageAndDosageActivity usage) {
        try {
            // The field is read by name through reflection. If it is renamed, getDeclaredField
            // throws, and that surfaces as an AssertionError.
            Field cycles = UsageAndDosageActivity.class.getDeclaredField("datas4");
            cycles.setAccessible(true);
            return !((List<?>) cycles.get(usage)).isEmpty();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Looks through the dialog's gridView adapter for an item equal to choice and clicks the first
     * match. Adapter items must therefore be the strings themselves. With no match the method
     * fails rather than returning quietly.
     */
    private static void pick(Dialog dialog, String choice) {
        AdapterView<?> grid = dialog.findViewById(R.id.gridView);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (choice.equals(grid.getAdapter().getItem(i))) {
                grid.performItemClick(null, i, 0);
                return;
            }
        }
        throw new AssertionError("no choice " + choice);
    }

    /** From the catalogue the recipe opened: a category (and child), the drug's 添加, then 确定 on the usage screen. */
    private static UsageAndDosageActivity addDrug(AllTypeDrugActivity all, int category, int child, String drug) {
        AdapterView<?> grid = all.findViewById(R.id.mygridview);
        // Waits until the catalogue grid shows exactly three categories. Indexes passed as
        // category refer to that grid.
        AppTestSupport.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        grid.performItemClick(null, category, 0);
        // A negative child skips the sub-category dialog. This file calls with (2, -1) and with
        // (0, 0).
        if (child >= 0) {
            ((AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.mygrid_view)).performItemClick(null, child, 0);
        }
        DrugSearchResultActivity search = open(all, DrugSearchResultActivity.class);
        RecyclerView found = search.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> !data(found).isEmpty());
        // Advances row by row until the tv_des text equals drug. There is no upper bound, so the
        // drug is expected to be in the results.
        int at = 0;
        while (!drug.equals(((TextView) row(found, at).findViewById(R.id.tv_des)).getText().toString())) {
            at++;
        }
        // Taps the add control (tv_add_goods) on the matched row, which starts the usage screen.
        click(row(found, at).findViewById(R.id.tv_add_goods));
        UsageAndDosageActivity usage = open(search, UsageAndDosageActivity.class);
        TextView unit = usage.findViewById(R.id.tv_unit_num);
        // Both conditions are needed before returning, so that later picks in the dosage, unit or
        // cycle dialogs find their items.
        AppTestSupport.waitUntil(() -> unit.length() > 0 && choicesIn(usage));
        assertEquals(drug, ((TextView) usage.findViewById(R.id.tv_good_name)).getText().toString());
        return usage;
    }

    /**
     * From the catalogue flow, OK finishes the usage screen and starts RecipeMangerActivity. It
     * does not set a result for the caller.
     */
    private static void confirm(UsageAndDosageActivity usage) {
        click(usage.findViewById(R.id.btn_ok));
        assertTrue(usage.isFinishing());
        assertEquals(RecipeMangerActivity.class.getName(),
                shadowOf(usage).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewRecipeNeedsADiagnosisTakesDrugsFromTheCatalogueAndIsSavedListedAndDeleted() {
        DrugmangerActivity drugs = recipeTab();
        click(drugs.findViewById(R.id.add_drug_head));
        RecipeMangerActivity recipe = open(drugs, RecipeMangerActivity.class);
        // Cleared so the toast read next comes from this save tap.
        ShadowToast.reset();
        click(recipe.findViewById(R.id.ntb_right_text));
        assertEquals("请输入临床诊断", ShadowToast.getTextOfLatestToast());

        click(recipe.findViewById(R.id.edt_keyword));
        Intent diagnose = started(recipe, DiagnoseActivity.class);
        // The returned diagnosis repeats "咽炎". The next check expects the screen to keep it once:
        // "咽炎,发热,咽炎" becomes "咽炎,发热".
        shadowOf(recipe).receiveResult(diagnose, Activity.RESULT_OK, new Intent().putExtra("rfcd", "咽炎,发热,咽炎"));
        assertEquals("咽炎,发热", ((TextView) recipe.findViewById(R.id.edt_keyword)).getText().toString());

        // The add-drug control may not exist right away, so the test waits for it before tapping.
        AppTestSupport.waitUntil(() -> recipe.findViewById(R.id.txt_add_drug) != null);
        click(recipe.findViewById(R.id.txt_add_drug));
        // Category 2 with no child, then drug "维生素C片", whose dosage is set to "每日三次" before
        // confirming.
        UsageAndDosageActivity usage = addDrug(open(recipe, AllTypeDrugActivity.class), 2, -1, "维生素C片");
        click(usage.findViewById(R.id.txt_dosage));
        pick(ShadowDialog.getLatestDialog(), "每日三次");
        confirm(usage);
        assertEquals(1, rows(recipe).size());
        // ll_btn_ok reopens the catalogue. The second drug comes through category 0 and its child
        // 0.
        click(recipe.findViewById(R.id.ll_btn_ok));
        confirm(addDrug(open(recipe, AllTypeDrugActivity.class), 0, 0, "铝碳酸镁咀嚼片"));
        assertEquals(2, rows(recipe).size());
        // Adding the second drug leaves the first row's dosage as picked.
        assertEquals("每日三次", rows(recipe).get(0).getDosage());

        // Editing a row goes through a result rather than a restart. The usage screen is built
        // from the started intent, and its result is passed back by hand.
        click(row(recipe.findViewById(R.id.recyclerView), 1).findViewById(R.id.txt_use));
        Intent change = started(recipe, UsageAndDosageActivity.class);
        UsageAndDosageActivity edit = Robolectric.buildActivity(UsageAndDosageActivity.class, change).setup().get();
        EditText qty = edit.findViewById(R.id.edit_num);
        AppTestSupport.waitUntil(() -> ((TextView) edit.findViewById(R.id.tv_good_name)).length() > 0 && choicesIn(edit));
        // One tap on iv_num_add takes the quantity from 1 to 2, which the row shows as "X2".
        click(edit.findViewById(R.id.iv_num_add));
        click(edit.findViewById(R.id.btn_ok));
        shadowOf(recipe).receiveResult(change, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals(2, rows(recipe).get(1).getQty());
        assertEquals("X2", ((TextView) row(recipe.findViewById(R.id.recyclerView), 1).findViewById(R.id.tv_num)).getText().toString());

        // The save is complete once row 0 carries a server detail id, meaning not 0. The title
        // button then reads "编辑" and keeps the edited quantity.
        click(recipe.findViewById(R.id.ntb_right_text));
        AppTestSupport.waitUntil(() -> rows(recipe).size() == 2 && rows(recipe).get(0).getDocRxDetailId() != 0);
        assertEquals("编辑", ((TextView) recipe.findViewById(R.id.ntb_right_text)).getText().toString());
        assertEquals(2, rows(recipe).get(1).getQty());

        // A fresh recipe tab must list the saved recipe under its diagnosis, with "共2种药品" as its
        // count.
        DrugmangerActivity listing = recipeTab();
        RecyclerView listed = recipes(listing);
        int at = indexOf(listed, "咽炎,发热");
        assertTrue(at >= 0);
        assertEquals("共2种药品", ((TextView) row(listed, at).findViewById(R.id.tv_species)).getText().toString());
        click(row(listed, at).findViewById(R.id.ll_common_recipe));
        Intent opened = started(listing, RecipeMangerActivity.class);
        // -999 is only a default to show the docRxId extra is present.
        assertNotEquals(-999, opened.getIntExtra("docRxId", -999));
        // After the delete, the row leaves this list, and a freshly loaded tab must not show it
        // either.
        click(row(listed, at).findViewById(R.id.tv_delete));
        AppTestSupport.waitUntil(() -> indexOf(listed, "咽炎,发热") < 0);
        assertEquals(-1, indexOf(recipes(recipeTab()), "咽炎,发热"));
    }

    @Test
    public void aSavedRecipeChangesADrugsUsageAndItsDiagnosisDropsANewRowAndDeletesASavedOne() {
        // docRxId 1 loads a recipe the server already holds, with diagnosis "胃溃疡".
        RecipeMangerActivity recipe = Robolectric.buildActivity(RecipeMangerActivity.class,
                new Intent().putExtra("docRxId", 1)).setup().get();
        AppTestSupport.waitUntil(() -> !rows(recipe).isEmpty());
        assertEquals("胃溃疡", ((TextView) recipe.findViewById(R.id.edt_keyword)).getText().toString());
        // The first tap on ntb_right_text enters editing, and its label becomes "保存".
        click(recipe.findViewById(R.id.ntb_right_text));
        assertEquals("保存", ((TextView) recipe.findViewById(R.id.ntb_right_text)).getText().toString());
        RecyclerView list = recipe.findViewById(R.id.recyclerView);

        click(row(list, 0).findViewById(R.id.txt_use));
        Intent change = started(recipe, UsageAndDosageActivity.class);
        UsageAndDosageActivity usage = Robolectric.buildActivity(UsageAndDosageActivity.class, change).setup().get();
        TextView timer = usage.findViewById(R.id.txt_timer);
        // Waits for the saved cycle "14天", the unit and the dictionary choices. Otherwise the
        // later "30天" pick could be overwritten by a late reply.
        AppTestSupport.waitUntil(() -> "14天".equals(timer.getText().toString())
                && ((TextView) usage.findViewById(R.id.tv_unit_num)).length() > 0 && choicesIn(usage));
        EditText qty = usage.findViewById(R.id.edit_num);
        assertEquals("2", qty.getText().toString());
        // With the quantity emptied, OK shows "请输入药品数量" and the screen stays open.
        qty.setText("");
        ShadowToast.reset();
        click(usage.findViewById(R.id.btn_ok));
        assertEquals("请输入药品数量", ShadowToast.getTextOfLatestToast());
        assertFalse(usage.isFinishing());
        qty.setText("2");
        click(usage.findViewById(R.id.txt_timer));
        // A cycle picked from the dialog comes back to the recipe row as "30天".
        pick(ShadowDialog.getLatestDialog(), "30天");
        click(usage.findViewById(R.id.btn_ok));
        AppTestSupport.waitUntil(usage::isFinishing);
        shadowOf(recipe).receiveResult(change, shadowOf(usage).getResultCode(), shadowOf(usage).getResultIntent());
        assertEquals("30天", rows(recipe).get(0).getCycle());

        AppTestSupport.waitUntil(() -> recipe.findViewById(R.id.txt_add_drug) != null);
        click(recipe.findViewById(R.id.txt_add_drug));
        confirm(addDrug(open(recipe, AllTypeDrugActivity.class), 2, -1, "维生素C片"));
        assertEquals(2, rows(recipe).size());
        // Deleting asks for confirmation. txt_ok in the latest dialog removes the unsaved row,
        // leaving one.
        click(row(list, 1).findViewById(R.id.txt_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok));
        assertEquals(1, rows(recipe).size());
        click(recipe.findViewById(R.id.edt_keyword));
        shadowOf(recipe).receiveResult(started(recipe, DiagnoseActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("rfcd", "胃溃疡,慢性胃炎"));
        click(recipe.findViewById(R.id.ntb_right_text));
        // Waits for row 0's type to become 1, which happens once the save reply has arrived.
        AppTestSupport.waitUntil(() -> rows(recipe).get(0).getType() == 1);
        assertEquals(1, rows(recipe).size());

        // Reopening the same recipe shows that the new diagnosis, the "30天" cycle and the single
        // row were all stored.
        RecipeMangerActivity again = Robolectric.buildActivity(RecipeMangerActivity.class,
                new Intent().putExtra("docRxId", 1)).setup().get();
        AppTestSupport.waitUntil(() -> !rows(again).isEmpty());
        assertEquals("胃溃疡,慢性胃炎", ((TextView) again.findViewById(R.id.edt_keyword)).getText().toString());
        assertEquals("30天", rows(again).get(0).getCycle());
        assertEquals(1, rows(again).size());

        // Deleting the last saved row in edit mode empties the list. A reopened copy still has its
        // diagnosis but no rows.
        click(again.findViewById(R.id.ntb_right_text));
        click(row(again.findViewById(R.id.recyclerView), 0).findViewById(R.id.txt_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok));
        AppTestSupport.waitUntil(() -> rows(again).isEmpty());
        RecipeMangerActivity emptied = Robolectric.buildActivity(RecipeMangerActivity.class,
                new Intent().putExtra("docRxId", 1)).setup().get();
        AppTestSupport.waitUntil(() -> ((TextView) emptied.findViewById(R.id.edt_keyword)).length() > 0);
        assertTrue(rows(emptied).isEmpty());
    }

    @Test
    public void aSaveTheServerRefusesSaysSoAndTheRecipeCanBeEditedAgain() {
        RecipeMangerActivity recipe = Robolectric.buildActivity(RecipeMangerActivity.class,
                new Intent().putExtra("docRxId", 1)).setup().get();
        AppTestSupport.waitUntil(() -> !rows(recipe).isEmpty());
        // Editing starts before the recipe is deleted from the list, so the later save targets a
        // recipe the server no longer has.
        click(recipe.findViewById(R.id.ntb_right_text));
        RecyclerView listed = recipes(recipeTab());
        click(row(listed, indexOf(listed, "胃溃疡")).findViewById(R.id.tv_delete));
        AppTestSupport.waitUntil(() -> indexOf(listed, "胃溃疡") < 0);

        click(recipe.findViewById(R.id.edt_keyword));
        shadowOf(recipe).receiveResult(started(recipe, DiagnoseActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("rfcd", "胃溃疡,慢性胃炎"));
        ShadowToast.reset();
        click(recipe.findViewById(R.id.ntb_right_text));
        // The refused save toasts "保存失败", and no dialog is left showing.
        AppTestSupport.waitUntil(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A further tap leaves the button reading "保存", so the recipe stays editable.
        click(recipe.findViewById(R.id.ntb_right_text));
        assertEquals("保存", ((TextView) recipe.findViewById(R.id.ntb_right_text)).getText().toString());
    }

    @Test
    public void theUsageScreenTakesCustomDosageUnitAndCycleAndReturnsThePick() {
        // goodsId 6 and price 6.5 go in as numbers. The returned RecipeDetail carries them as the
        // strings "6" and "6.5".
        Intent intent = new Intent().putExtra("goodsId", 6).putExtra("from", "CommonDrugFragment").putExtra("price", 6.5);
        UsageAndDosageActivity usage = Robolectric.buildActivity(UsageAndDosageActivity.class, intent).setup().get();
        TextView name = usage.findViewById(R.id.tv_good_name);
        AppTestSupport.waitUntil(() -> name.length() > 0 && ((TextView) usage.findViewById(R.id.txt_unit)).length() > 0
                && choicesIn(usage));
        assertEquals("维生素C片", name.getText().toString());
        click(usage.findViewById(R.id.txt_unit));
        pick(ShadowDialog.getLatestDialog(), "粒");
        assertEquals("粒", ((TextView) usage.findViewById(R.id.txt_unit)).getText().toString());

        click(usage.findViewById(R.id.txt_dosage));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_diy));
        Intent dosageIntent = started(usage, CustomDosageActivity.class);
        CustomDosageActivity dosage = Robolectric.buildActivity(CustomDosageActivity.class, dosageIntent).setup().get();
        EditText times = dosage.findViewById(R.id.edit_unit);
        // An empty count stays empty when add is tapped.
        times.setText("");
        click(dosage.findViewById(R.id.img_add_unit));
        assertEquals("", times.getText().toString());
        // Count "1" plus one add gives 2, and with unit "周" the dosage reads "1周2次".
        times.setText("1");
        click(dosage.findViewById(R.id.img_add_unit));
        click(dosage.findViewById(R.id.txt_date));
        pick(ShadowDialog.getLatestDialog(), "周");
        click(dosage.findViewById(R.id.ntb_right_text));
        shadowOf(usage).receiveResult(dosageIntent, shadowOf(dosage).getResultCode(), shadowOf(dosage).getResultIntent());
        assertEquals("1周2次", ((TextView) usage.findViewById(R.id.txt_dosage)).getText().toString());

        click(usage.findViewById(R.id.txt_unit));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_diy));
        Intent unitIntent = started(usage, CustomUnitActivity.class);
        CustomUnitActivity unit = Robolectric.buildActivity(CustomUnitActivity.class, unitIntent).setup().get();
        ((EditText) unit.findViewById(R.id.edit_unit)).setText("喷");
        click(unit.findViewById(R.id.ntb_right_text));
        shadowOf(usage).receiveResult(unitIntent, shadowOf(unit).getResultCode(), shadowOf(unit).getResultIntent());
        assertEquals("喷", ((TextView) usage.findViewById(R.id.txt_unit)).getText().toString());

        click(usage.findViewById(R.id.txt_timer));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_diy));
        Intent cycleIntent = started(usage, CustomCycleActivity.class);
        CustomCycleActivity cycle = Robolectric.buildActivity(CustomCycleActivity.class, cycleIntent).setup().get();
        EditText days = cycle.findViewById(R.id.edit_every_time);
        // Cutting an empty day count leaves it empty. Then "1" plus one add gives "2日".
        days.setText("");
        click(cycle.findViewById(R.id.img_cut));
        assertEquals("", days.getText().toString());
        days.setText("1");
        click(cycle.findViewById(R.id.img_add));
        click(cycle.findViewById(R.id.ntb_right_text));
        shadowOf(usage).receiveResult(cycleIntent, shadowOf(cycle).getResultCode(), shadowOf(cycle).getResultIntent());
        assertEquals("2日", ((TextView) usage.findViewById(R.id.txt_timer)).getText().toString());

        click(usage.findViewById(R.id.btn_ok));
        assertEquals(Activity.RESULT_OK, shadowOf(usage).getResultCode());
        // The picks come back as a serializable RecipeDetail under the "data" extra.
        EditRecipeBean.RecipeDetail picked = (EditRecipeBean.RecipeDetail) shadowOf(usage).getResultIntent().getSerializableExtra("data");
        assertEquals("6", picked.getGoodsId());
        assertEquals("1周2次", picked.getDosage());
        assertEquals("喷", picked.getEveryUnit());
        assertEquals("2日", picked.getCycle());
        assertEquals("6.5", picked.getPrice());
    }

    @Test
    public void theDiagnosisPickerSuggestsRefusesRepeatsAndRemembersNewNames() {
        // addCaseBean "感冒" starts the picker with that diagnosis already chosen.
        DiagnoseActivity diagnose = Robolectric.buildActivity(DiagnoseActivity.class,
                new Intent().putExtra("addCaseBean", "感冒")).setup().get();
        AdapterView<?> side = diagnose.findViewById(R.id.listview_side);
        AppTestSupport.waitUntil(() -> side.getAdapter() != null && side.getAdapter().getCount() > 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < side.getAdapter().getCount(); i++) {
            names.add(((SortModel) side.getAdapter().getItem(i)).getName());
        }
        // The side list must order "肺炎" before "感冒" and "感冒" before "哮喘".
        assertTrue(names.indexOf("肺炎") < names.indexOf("感冒") && names.indexOf("感冒") < names.indexOf("哮喘"));
        ShadowToast.reset();
        // Choosing a diagnosis that is already a tag toasts "已添加" instead of adding it again.
        side.performItemClick(null, names.indexOf("感冒"), 0);
        assertEquals("已添加", ShadowToast.getTextOfLatestToast());
        side.performItemClick(null, names.indexOf("高血压"), 0);

        AdapterView<?> suggestions = diagnose.findViewById(R.id.listview);
        assertEquals(View.GONE, suggestions.getVisibility());
        ViewGroup tags = diagnose.findViewById(R.id.ly_auto);
        // The input is the first child of the last LinearLayout in ly_auto.
        EditText input = (EditText) ((LinearLayout) tags.getChildAt(tags.getChildCount() - 1)).getChildAt(0);
        input.setText("尿");
        // Typing "尿" must put "糖尿病" first among the suggestions.
        AppTestSupport.waitUntil(() -> suggestions.getAdapter().getCount() > 0 && "糖尿病".equals(suggestions.getAdapter().getItem(0)));
        suggestions.performItemClick(null, 0, 0);
        // The input is read again from the last tag after the suggestion is chosen, rather than
        // reusing the earlier reference.
        EditText typed = (EditText) ((LinearLayout) tags.getChildAt(tags.getChildCount() - 1)).getChildAt(0);
        typed.setText("痛风性关节炎");
        // Tapping the tag area takes the typed name as a tag, so it appears in the result.
        click(tags);

        click(diagnose.findViewById(R.id.ntb_right_text));
        assertEquals(Activity.RESULT_OK, shadowOf(diagnose).getResultCode());
        // Tags are returned comma-joined in the order they were added.
        assertEquals("感冒,高血压,糖尿病,痛风性关节炎", shadowOf(diagnose).getResultIntent().getStringExtra("rfcd"));
        assertTrue(diagnose.isFinishing());

        DiagnoseActivity next = Robolectric.buildActivity(DiagnoseActivity.class,
                new Intent().putExtra("addCaseBean", "")).setup().get();
        AdapterView<?> sideNext = next.findViewById(R.id.listview_side);
        // With N names before, a new picker lists N + 1. The typed "痛风性关节炎" is remembered, and the
        // next line checks it was not listed before.
        AppTestSupport.waitUntil(() -> sideNext.getAdapter() != null && sideNext.getAdapter().getCount() == names.size() + 1);
        assertFalse(names.contains("痛风性关节炎"));
    }

    @Test
    public void tappingALaterTagRemovesThatTag() {
        DiagnoseActivity diagnose = Robolectric.buildActivity(DiagnoseActivity.class,
                new Intent().putExtra("addCaseBean", "感冒,高血压,哮喘")).setup().get();
        ViewGroup tags = diagnose.findViewById(R.id.ly_auto);
        // After a tap on the tag area, tapping the third tag's view removes "哮喘" and leaves
        // "感冒,高血压".
        click(tags);
        click(((LinearLayout) tags.getChildAt(2)).getChildAt(0));
        click(diagnose.findViewById(R.id.ntb_right_text));
        assertEquals("感冒,高血压", shadowOf(diagnose).getResultIntent().getStringExtra("rfcd"));
    }
}
