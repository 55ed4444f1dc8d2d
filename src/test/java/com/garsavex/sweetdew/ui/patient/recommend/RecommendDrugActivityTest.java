/*
 * Exercises the doctor's recipe screen against the test server: building a recipe for a patient
 * and sending it into their chat, reopening a sent recipe read-only, editing a drug's usage, and
 * adding drugs from each tab of the drug picker. Every test logs in first and then opens
 * RecommendDrugActivity the way a chat does, either with an accid or with an rxId. Screens are
 * chained by hand: a tap queues an intent, the test builds that activity, drives it, and feeds its
 * result back to the caller with receiveResult. The static helpers text, click, row, rows and
 * fragment are also used by RecommendDrugActivity1Test.
 */
package com.garsavex.sweetdew.ui.patient.recommend;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsavex.sweetdew.AppTestSupport;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.bean.EditRecipeBean;
import com.garsavex.sweetdew.chatmodule.extention.RecipeAttachment;
import com.garsavex.sweetdew.ui.fragment.AllMedicinesFragment;
import com.garsavex.sweetdew.ui.fragment.ContinuationFragment;
import com.garsavex.sweetdew.ui.fragment.RecipeFragment;
import com.garsavex.sweetdew.ui.home.drug.CommonDrugFragment;
import com.garsavex.sweetdew.ui.home.drug.DrugSearchResultActivity;
import com.garsavex.sweetdew.ui.home.recipe.DiagnoseActivity;
import com.garsavex.sweetdew.ui.home.recipe.UsageAndDosageActivity;
import com.garsavex.sweetdew.widget.MyGridView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecommendDrugActivityTest {

    @Before
    public void setUp() throws Exception {
        // The server must be up before logging in, since logInToMain goes through it.
        AppTestSupport.startServer();
        Activity main = AppTestSupport.logInToMain();
        // Each call pops one intent, so this loop drains everything queued during login; the
        // getNextStartedActivity calls in the tests then see only intents the test itself caused.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // nothing of this test's
        }
    }

    @After
    public void tearDown() {
        AppTestSupport.endTest();
    }

    /** The screen as ChatActivity opens it: with the patient's accid, or with a sent recipe's rxId. */
    static RecommendDrugActivity open(String key, Object value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendDrugActivity.class);
        // The Integer and String overloads of putExtra store different types, so an rxId must go
        // in as an Integer and an accid as a String for the screen to read it back.
        if (value instanceof Integer) {
            intent.putExtra(key, (Integer) value);
        } else {
            intent.putExtra(key, (String) value);
        }
        RecommendDrugActivity rx = Robolectric.buildActivity(RecommendDrugActivity.class, intent).setup().get();
        // The patient's name arrives asynchronously, so the screen counts as ready once the name
        // view is non-empty.
        AppTestSupport.waitUntil(() -> text(rx, R.id.tv_name).length() > 0);
        return rx;
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void click(View v) {
        v.performClick();
        // Runs the main-looper work the click posted, such as fragment changes or adapter updates,
        // before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    /** A row of the list, laid out so that its views can be clicked. */
    public static View row(RecyclerView list, int position) {
        // A RecyclerView only creates view holders for rows it has laid out, so it is measured and
        // laid out at a fixed tall size; a position that is not laid out would give a null holder
        // and a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static List<?> rows(RecyclerView list) {
        // Reads the adapter's backing list rather than the views, so it works without layout; any
        // adapter that is not a BaseQuickAdapter fails the cast.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    public static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        // Returns the first attached fragment of the type, in the fragment manager's order, and
        // raises an AssertionError when there is none.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps 添加用药, copies the patient's past recipe at position in 续方, and hands the pick back. */
    private static void addFromContinuation(RecommendDrugActivity rx, int position) {
        click(rx.findViewById(R.id.tv_add_drug));
        Intent start = shadowOf(rx).getNextStartedActivity();
        // Fails early if the tap opened anything other than the drug picker.
        assertEquals(AddDrugsActivity.class.getName(), start.getComponent().getClassName());
        AddDrugsActivity add = Robolectric.buildActivity(AddDrugsActivity.class, start).setup().get();
        RecyclerView list = fragment(add, ContinuationFragment.class).getView().findViewById(R.id.rcy_continuetion);
        // The continuation tab loads the patient's two past recipes from the server; copying
        // earlier would find no rows.
        AppTestSupport.waitUntil(() -> rows(list).size() == 2);
        // A plain performClick is used here because the copy finishes the picker through async
        // work that waitUntil covers.
        row(list, position).findViewById(R.id.tv_copy_drug).performClick();
        AppTestSupport.waitUntil(add::isFinishing);
        // The start intent is the request that the recipe screen's onActivityResult matches
        // against.
        shadowOf(rx).receiveResult(start, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
    }

    private static EditRecipeBean.RecipeDetail drug(RecyclerView list, int i) {
        return (EditRecipeBean.RecipeDetail) rows(list).get(i);
    }

    @Test
    public void aRecipeBuiltForThePatientIsSentIntoTheirChat() {
        RecommendDrugActivity rx = open("accid", "p20004");
        // Formats today's date the way the screen shows it; the code line is expected to start
        // with the same date with its dashes removed.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals("刘芳", text(rx, R.id.tv_name));
        assertEquals("女", text(rx, R.id.tv_sex));
        assertEquals("51岁", text(rx, R.id.tv_age));
        assertEquals(today, text(rx, R.id.tv_time));
        assertTrue(text(rx, R.id.tv_code).startsWith("编号:" + today.replace("-", "")));

        ShadowToast.reset();
        click(rx.findViewById(R.id.tv_send));
        // Sending with no diagnosis is refused first, before drugs are even checked.
        assertEquals("请输入临床诊断", ShadowToast.getTextOfLatestToast());
        click(rx.findViewById(R.id.ll_diagnose));
        Intent diagnose = shadowOf(rx).getNextStartedActivity();
        assertEquals(DiagnoseActivity.class.getName(), diagnose.getComponent().getClassName());
        // Stands in for the diagnosis screen's reply, which the screen reads from the rfcd extra.
        shadowOf(rx).receiveResult(diagnose, Activity.RESULT_OK, new Intent().putExtra("rfcd", "消化不良"));
        assertEquals("消化不良", text(rx, R.id.tv_diagnose));
        click(rx.findViewById(R.id.tv_send));
        // With a diagnosis set, the next refusal is for the empty drug list.
        assertEquals("请添加药品", ShadowToast.getTextOfLatestToast());

        // 刘芳's past recipes, newest first: 布洛芬缓释胶囊 x1, then 铝碳酸镁咀嚼片 x2.
        RecyclerView list = rx.findViewById(R.id.listview);
        // Copying the same past recipe twice merges into one row; with 2 per copy, 2 + 2 gives the
        // quantity 4 asserted below.
        addFromContinuation(rx, 1);
        addFromContinuation(rx, 1);
        assertEquals(1, rows(list).size());
        assertEquals("铝碳酸镁咀嚼片", drug(list, 0).getGoodsName());
        assertEquals("4", drug(list, 0).getQty());
        // A deleted drug stays deleted when the next one is added.
        click(row(list, 0).findViewById(R.id.tv_delete));
        // Only the newly copied drug appears, so a deleted line is not brought back by a later
        // add.
        addFromContinuation(rx, 0);
        assertEquals(1, rows(list).size());
        assertEquals("布洛芬缓释胶囊", drug(list, 0).getGoodsName());

        click(row(list, 0).findViewById(R.id.tv_edit));
        // Sets the quantity to 3 through the usage screen, which the row then shows as x3.
        usage(rx, "布洛芬缓释胶囊", "3");
        assertEquals("x3", ((TextView) row(list, 0).findViewById(R.id.tv_num)).getText().toString());

        click(rx.findViewById(R.id.tv_send));
        Dialog ask = ShadowDialog.getLatestDialog();
        // Confirming in the dialog sends the recipe, and the screen finishes once sending is done.
        click(ask.findViewById(R.id.tv_exit));
        AppTestSupport.waitUntil(rx::isFinishing);

        // The patient's chat now ends with the recipe card, and the recipe reads back as sent.
        AtomicReference<List<RecentContact>> chats = new AtomicReference<>();
        // The chat service answers through a callback, so the list is passed out through an
        // AtomicReference.
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallback<List<RecentContact>>() {
            @Override
            public void onSuccess(List<RecentContact> result) {
                // Only a success sets the reference; both failure callbacks leave it null, so the
                // wait below ends only on success.
                chats.set(result);
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable e) {
            }
        });
        AppTestSupport.waitUntil(() -> chats.get() != null);
        // The test expects the first recent contact to be this patient's chat, with the recipe
        // card as its last message.
        RecentContact chat = chats.get().get(0);
        assertEquals("p20004", chat.getContactId());
        RecipeAttachment card = (RecipeAttachment) chat.getAttachment();
        assertEquals("消化不良", card.getRfcd());

        // Reopening by the card's rxId reads the recipe back from the server, showing what was
        // actually stored.
        RecommendDrugActivity sent = open("rxId", card.getRxId());
        RecyclerView lines = sent.findViewById(R.id.listview);
        AppTestSupport.waitUntil(() -> rows(lines).size() == 1);
        assertEquals("布洛芬缓释胶囊", drug(lines, 0).getGoodsName());
        assertEquals("3", drug(lines, 0).getQty());
        assertEquals("消化不良", text(sent, R.id.tv_diagnose));
    }

    @Test
    public void aSentRecipeOpensReadOnly() {
        // Opening by rxId shows a recipe that has already been sent; this one has two lines.
        RecommendDrugActivity rx = open("rxId", 1);
        RecyclerView list = rx.findViewById(R.id.listview);
        AppTestSupport.waitUntil(() -> rows(list).size() == 2);
        assertEquals("张伟", text(rx, R.id.tv_name));
        assertEquals("男", text(rx, R.id.tv_sex));
        assertEquals("2026-11-02", text(rx, R.id.tv_time));
        assertEquals("慢性胃炎", text(rx, R.id.tv_diagnose));
        assertEquals("x2", ((TextView) row(list, 0).findViewById(R.id.tv_num)).getText().toString());
        assertEquals("￥51.0", ((TextView) row(list, 0).findViewById(R.id.tv_price)).getText().toString());
        // In read-only mode the send, add and delete controls are hidden.
        assertEquals(View.GONE, rx.findViewById(R.id.tv_send).getVisibility());
        assertEquals(View.GONE, rx.findViewById(R.id.tv_add_drug).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_delete).getVisibility());
        click(row(list, 0).findViewById(R.id.tv_edit));
        // The edit tap on a sent recipe opens nothing.
        assertEquals(null, shadowOf(rx).getNextStartedActivity());
    }

    /** Copies 刘芳's 布洛芬缓释胶囊 (每次1粒, 盒), taps its 编辑, and waits out the dictionary reply. */
    private static UsageAndDosageActivity editIbuprofen(RecommendDrugActivity rx) {
        // Copies from row 0, the newest past recipe.
        addFromContinuation(rx, 0);
        click(row(rx.findViewById(R.id.listview), 0).findViewById(R.id.tv_edit));
        UsageAndDosageActivity usage = Robolectric.buildActivity(UsageAndDosageActivity.class,
                shadowOf(rx).getNextStartedActivity()).setup().get();
        // The usage screen shows a loading dialog while it fetches its dictionary, and returns
        // only once that dialog is gone so later taps act on loaded data.
        Dialog loading = ShadowDialog.getLatestDialog();
        AppTestSupport.waitUntil(() -> !loading.isShowing());
        return usage;
    }

    @Test
    public void aClearedQuantityIsLeftAloneByPlusAndMinus() {
        UsageAndDosageActivity usage = editIbuprofen(open("accid", "p20004"));
        EditText qty = usage.findViewById(R.id.edit_num);
        // With the quantity cleared, plus and minus both leave it empty instead of producing a
        // number.
        qty.setText("");
        click(usage.findViewById(R.id.iv_num_add));
        click(usage.findViewById(R.id.iv_num_cut));
        assertEquals("", qty.getText().toString());
    }

    @Test
    public void anEditedDrugKeepsItsOwnUnitsOverTheDictionaryDefaults() {
        RecommendDrugActivity rx = open("accid", "p20004");
        UsageAndDosageActivity usage = editIbuprofen(rx);
        // Confirms without changing anything, so any unit change could only come from the
        // dictionary defaults.
        click(usage.findViewById(R.id.btn_ok));
        shadowOf(rx).receiveResult(usage.getIntent(), shadowOf(usage).getResultCode(), shadowOf(usage).getResultIntent());
        EditRecipeBean.RecipeDetail line = drug(rx.findViewById(R.id.listview), 0);
        // The units come back as the copied recipe had them rather than the dictionary's defaults.
        assertEquals("粒", line.getEveryUnit());
        assertEquals("盒", line.getUnit());
    }

    /** Taps 添加用药 and opens AddDrugsActivity on the tab at position. */
    private static AddDrugsActivity addDrugs(RecommendDrugActivity rx, int tab) {
        click(rx.findViewById(R.id.tv_add_drug));
        Intent start = shadowOf(rx).getNextStartedActivity();
        AddDrugsActivity add = Robolectric.buildActivity(AddDrugsActivity.class, start).setup().get();
        ((ViewPager) add.findViewById(R.id.vp_drugs)).setCurrentItem(tab);
        // Lets the tab's fragment be created and attached before the caller looks it up.
        ShadowLooper.idleMainLooper();
        return add;
    }

    /** Sets the quantity in 用法用量, once its drug is known, and confirms. */
    private static void usage(Activity from, String name, String qty) {
        Intent start = shadowOf(from).getNextStartedActivity();
        assertEquals(UsageAndDosageActivity.class.getName(), start.getComponent().getClassName());
        UsageAndDosageActivity usage = Robolectric.buildActivity(UsageAndDosageActivity.class, start).setup().get();
        // Waits until the screen shows the named drug and its unit, so the quantity is typed into
        // a loaded screen.
        AppTestSupport.waitUntil(() -> text(usage, R.id.tv_good_name).equals(name) && text(usage, R.id.tv_unit_num).length() > 0);
        ((EditText) usage.findViewById(R.id.edit_num)).setText(qty);
        click(usage.findViewById(R.id.btn_ok));
        // The result goes to from, which may be the drug picker or the search result screen, not
        // always the recipe screen.
        shadowOf(from).receiveResult(start, shadowOf(usage).getResultCode(), shadowOf(usage).getResultIntent());
    }

    private static void returns(RecommendDrugActivity rx, AddDrugsActivity add) {
        // The picker must have finished on its own before its result is passed back.
        assertTrue(add.isFinishing());
        shadowOf(rx).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
    }

    @Test
    public void theCommonRecipeCommonDrugAndCatalogueTabsAddTheirDrugs() {
        RecommendDrugActivity rx = open("accid", "p20005");
        RecyclerView list = rx.findViewById(R.id.listview);

        // 常用处方: the doctor's 胃溃疡 recipe, 奥美拉唑肠溶胶囊 x2.
        AddDrugsActivity add = addDrugs(rx, 3);
        RecyclerView recipes = fragment(add, RecipeFragment.class).getView().findViewById(R.id.rcy_continuetion);
        AppTestSupport.waitUntil(() -> rows(recipes).size() > 0);
        // Picks the last common recipe in the list.
        click(row(recipes, rows(recipes).size() - 1).findViewById(R.id.ll_content));
        AppTestSupport.waitUntil(add::isFinishing);
        returns(rx, add);

        // 常用药: the same drug again, 3 more.
        add = addDrugs(rx, 2);
        RecyclerView favourites = fragment(add, CommonDrugFragment.class).getView().findViewById(R.id.listview);
        AppTestSupport.waitUntil(() -> rows(favourites).size() == 3);
        click(row(favourites, 0).findViewById(R.id.ll_common_drug));
        // Picking a common drug opens the usage screen from the picker, not from the recipe
        // screen.
        usage(add, "奥美拉唑肠溶胶囊", "3");
        returns(rx, add);
        assertEquals(1, rows(list).size());
        // The same drug merges into one row: the recipe's 2 plus the common drug's 3 gives 5.
        assertEquals("5", drug(list, 0).getQty());

        // 所有药品: the 维生素 category, its one drug, 2 of it.
        add = addDrugs(rx, 1);
        MyGridView kinds = fragment(add, AllMedicinesFragment.class).getView().findViewById(R.id.mygridview);
        AppTestSupport.waitUntil(() -> kinds.getAdapter() != null && kinds.getAdapter().getCount() == 3);
        // Builds a fresh view for category 2 only to pass to the item click, with position and id
        // both 2.
        kinds.performItemClick(kinds.getAdapter().getView(2, null, kinds), 2, 2);
        Intent start = shadowOf(add).getNextStartedActivity();
        DrugSearchResultActivity search = Robolectric.buildActivity(DrugSearchResultActivity.class, start).setup().get();
        RecyclerView found = search.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> rows(found).size() == 1);
        click(row(found, 0).findViewById(R.id.tv_add_goods));
        usage(search, "维生素C片", "2");
        // The search result screen finishes after the usage screen returns its result.
        assertTrue(search.isFinishing());
        // The result climbs two levels, from the search screen to the picker, and then from the
        // picker to the recipe screen.
        shadowOf(add).receiveResult(start, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        returns(rx, add);

        assertEquals(2, rows(list).size());
        // The order of the two rows is not fixed, so the vitamin line is located by its goods id
        // of 6.
        EditRecipeBean.RecipeDetail vitamin = drug(list, drug(list, 0).getGoodsId().equals("6") ? 0 : 1);
        assertEquals("维生素C片", vitamin.getGoodsName());
        assertEquals("2", vitamin.getQty());
        assertEquals("6.5", vitamin.getPrice());
    }
}
