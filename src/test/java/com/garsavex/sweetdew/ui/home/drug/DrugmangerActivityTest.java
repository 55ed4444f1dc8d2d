/*
 * Exercises the drug-management screens against the server after logging in: the favourites list,
 * the category catalogue, search results, the drug detail and the history search. Static helpers
 * carry most of the work. started checks and consumes the next started intent, open builds that
 * screen from it, and row lays a list out tall until a row's view holder exists. serverHolds reads
 * a server table through reflection to learn when a write has landed. Tests set the sweetdew.host
 * property to an address that does not answer, so loads fail, then restore it before retrying.
 */
package com.garsavex.sweetdew.ui.home.drug;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsavex.sweetdew.AppTestSupport;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.bean.DoctorGoodsBean;
import com.garsavex.sweetdew.bean.SearchGoodsBean;
import com.garsavex.sweetdew.ui.MainActivity;
import com.garsavex.sweetdew.ui.fragment.HomeFragment;
import com.garsavex.sweetdew.ui.patient.bigphoto.BigPhotoActivity;
import com.garsavex.sweetdew.ui.patient.recommend.AddDrugsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrugmangerActivityTest {
    /**
     * The logged-in main screen; drugScreen opens the drug screen from its home tab.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        main = AppTestSupport.logInToMain();
    }

    /** 药品管理, opened from the home tab by the certified demo doctor. */
    public static ActivityController<DrugmangerActivity> drugScreen(MainActivity main) {
        // fragment throws AssertionError if the main screen holds no HomeFragment.
        HomeFragment home = fragment(main.getSupportFragmentManager().getFragments(), HomeFragment.class);
        home.getView().findViewById(R.id.tv_drug_manger).performClick();
        // The click may start the screen only after more main-looper work, so the wait lasts until
        // an intent is queued. peekNextStartedActivity leaves that intent in place for started to
        // consume.
        AppTestSupport.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(DrugmangerActivity.class, started(main, DrugmangerActivity.class)).setup();
    }

    @After
    public void tearDown() {
        AppTestSupport.endTest();
    }

    /** The next screen the activity started, checked and consumed. */
    public static Intent started(Activity from, Class<?> screen) {
        // Each call removes one intent from the queue, so calls see started screens in order. If
        // nothing was started, next is null and the following line throws NullPointerException
        // instead of failing the assertion.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    public static <T extends Activity> T open(Activity from, Class<T> screen) {
        // setup takes the new screen through creation to resumed and visible before it is
        // returned.
        return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
    }

    /** The row's view; a list on a page not shown, or inside a scroll view, is laid out as on a tall screen. */
    public static View row(RecyclerView list, int position) {
        // Until the adapter has data there is nothing to bind, so no layout could produce the row.
        AppTestSupport.waitUntil(() -> !data(list).isEmpty());
        // a reply landing while the looper idles may lay the list out again at its own size, or
        // replace its data: the row is looked up with no idling between the layout and the tap
        long end = System.currentTimeMillis() + 15000;
        // The list is laid out 4000 pixels tall, which holds more rows than a normal screen.
        // Positions further down still come back null.
        while (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            // The 15-second limit is checked only after a layout fails to produce the row, so a
            // row found on the first try never reaches the assertion.
            if (list.findViewHolderForAdapterPosition(position) == null) {
                assertTrue("row " + position + " is laid out", System.currentTimeMillis() < end);
                AppTestSupport.waitUntil(() -> true);
            }
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Whether the stand-in server's table has a row with this value (what the app doesn't show). */
    private static boolean serverHolds(String table, String key, int value) {
        try {
            // The server is reached through AppTestSupport's private static field server. Its
            // store exposes rows only through a private table(String) method returning a
            // JsonArray.
            Field server = AppTestSupport.class.getDeclaredField("server");
            server.setAccessible(true);
            Object store = ((StubServer) server.get(null)).store();
            Method rows = store.getClass().getDeclaredMethod("table", String.class);
            rows.setAccessible(true);
            // The store's lock is held while iterating, so the scan cannot overlap other code that
            // locks the same object.
            synchronized (store) {
                for (JsonElement row : (JsonArray) rows.invoke(store, table)) {
                    // Every row must have the key; a row without it gives get a null, and getAsInt
                    // then throws NullPointerException.
                    if (row.getAsJsonObject().get(key).getAsInt() == value) {
                        return true;
                    }
                }
            }
            return false;
        } catch (ReflectiveOperationException e) {
            // Wrapping reflection failures in AssertionError makes them fail the test like any
            // other failed check.
            throw new AssertionError(e);
        }
    }

    public static List<?> data(RecyclerView list) {
        // This only works for lists whose adapter is a BaseQuickAdapter; any other adapter throws
        // ClassCastException.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    public static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object o : data(list)) {
            // Favourites rows are DoctorGoodsBean and give their goods name. Anything else is cast
            // to SearchGoodsBean and gives its self-defined name.
            names.add(o instanceof DoctorGoodsBean ? ((DoctorGoodsBean) o).getGoodsName()
                    : ((SearchGoodsBean) o).getSelfDefineName());
        }
        return names;
    }

    /**
     * Returns the first fragment of the type in list order, and throws AssertionError if there is
     * none.
     */
    public static <T extends Fragment> T fragment(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * The favourites list belongs to CommonDrugFragment. The tests find it both in
     * DrugmangerActivity and in AddDrugsActivity.
     */
    private static RecyclerView favourites(android.support.v4.app.FragmentActivity host) {
        return fragment(host.getSupportFragmentManager().getFragments(), CommonDrugFragment.class)
                .getView().findViewById(R.id.listview);
    }

    @Test
    public void pickingAFavouriteRefusesOneOutOfStockOrOffTheShelf() {
        AddDrugsActivity add = Robolectric.buildActivity(AddDrugsActivity.class).setup().get();
        ((android.support.v4.view.ViewPager) add.findViewById(R.id.vp_drugs)).setCurrentItem(2);
        RecyclerView list = favourites(add);
        // The wait is for the drug tapped later, not just for any data.
        AppTestSupport.waitUntil(() -> names(list).contains("氨溴索口服溶液"));
        ShadowToast.reset();
        // Row positions follow data order, so indexOf on the current names gives the row to tap.
        row(list, names(list).indexOf("复方消化酶胶囊")).findViewById(R.id.ll_common_drug).performClick();
        // An out-of-stock drug and an off-the-shelf drug each give their own toast. The final
        // check shows that neither one started a screen.
        assertEquals("该药品暂时缺货", ShadowToast.getTextOfLatestToast());
        row(list, names(list).indexOf("氨溴索口服溶液")).findViewById(R.id.ll_common_drug).performClick();
        assertEquals("该药品已下架", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(add).getNextStartedActivity());
    }

    @Test
    public void theCatalogueOpensALeafOrAChildCategoryAndRetriesAfterAFailure() {
        DrugmangerActivity drugs = drugScreen(main).get();
        drugs.findViewById(R.id.txt_all_drug).performClick();
        AllTypeDrugActivity all = open(drugs, AllTypeDrugActivity.class);
        AdapterView<?> grid = all.findViewById(R.id.mygridview);
        // The catalogue shows three top-level categories once its load arrives.
        AppTestSupport.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);

        // Category 2 has no children, so a tap opens its results directly. Category 0 has
        // children, so a tap shows a dialog instead.
        grid.performItemClick(null, 2, 0);
        DrugSearchResultActivity leaf = open(all, DrugSearchResultActivity.class);
        RecyclerView found = leaf.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> !data(found).isEmpty());
        assertEquals(List.of("维生素C片"), names(found));

        grid.performItemClick(null, 0, 0);
        Dialog children = ShadowDialog.getLatestDialog();
        AdapterView<?> childGrid = children.findViewById(R.id.mygrid_view);
        // Category 0's child grid holds two categories; tapping the second opens its results.
        assertEquals(2, childGrid.getAdapter().getCount());
        childGrid.performItemClick(null, 1, 0);
        // The child tap starts its screen from the catalogue activity, so the intent is taken from
        // that activity.
        DrugSearchResultActivity child = open(all, DrugSearchResultActivity.class);
        RecyclerView childFound = child.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> !data(childFound).isEmpty());
        assertEquals(List.of("复方消化酶胶囊"), names(childFound));

        // The old host is saved before the property is pointed at port 1 on loopback. The screen
        // built next then makes its first load to that address, and the load fails.
        String host = System.getProperty("sweetdew.host");
        System.setProperty("sweetdew.host", "http://127.0.0.1:1/");
        AllTypeDrugActivity offline = Robolectric.buildActivity(AllTypeDrugActivity.class).setup().get();
        View error = offline.findViewById(R.id.rl_error_item);
        AppTestSupport.waitUntil(() -> error.getVisibility() == View.VISIBLE
                && offline.findViewById(R.id.btn_refresh).getVisibility() == View.VISIBLE);
        // The host is restored before the retry, so the refresh reaches the server. Its three
        // categories then replace the error view.
        System.setProperty("sweetdew.host", host);
        offline.findViewById(R.id.btn_refresh).performClick();
        AdapterView<?> offlineGrid = offline.findViewById(R.id.mygridview);
        AppTestSupport.waitUntil(() -> offlineGrid.getAdapter() != null && offlineGrid.getAdapter().getCount() == 3);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void aSearchedDrugJoinsTheFavouritesWhereRowsOpenTheDetailAndAreDeletedDownToTheEmptyView() {
        // The controller is kept so the screen's lifecycle can be driven later to reload the
        // favourites.
        ActivityController<DrugmangerActivity> screen = drugScreen(main);
        DrugmangerActivity drugs = screen.get();
        RecyclerView list = favourites(drugs);
        AppTestSupport.waitUntil(() -> !data(list).isEmpty());
        // Precondition: the drug to be joined is not yet a favourite.
        assertFalse(names(list).contains("布洛芬缓释胶囊"));
        drugs.findViewById(R.id.txt_all_drug).performClick();
        // Consuming the catalogue intent leaves the search's intent as the next one for open to
        // check.
        started(drugs, AllTypeDrugActivity.class);
        ShadowLooper.idleMainLooper();
        drugs.findViewById(R.id.ly_search).performClick();
        DrugSearchResultActivity search = open(drugs, DrugSearchResultActivity.class);
        EditText keyword = search.findViewById(R.id.et_ketword);
        keyword.setText("布洛芬");
        // The search runs from the keyboard's search action, not from a button.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> !data(found).isEmpty());
        assertEquals(List.of("布洛芬缓释胶囊"), names(found));

        ((BaseQuickAdapter<?, ?>) found.getAdapter()).setNewData(new ArrayList<>());
        ((SmartRefreshLayout) search.findViewById(R.id.refreshLayout)).autoRefresh();
        // Idling for three seconds lets the refresh's delayed load run.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        AppTestSupport.waitUntil(() -> !data(found).isEmpty());
        assertEquals(List.of("布洛芬缓释胶囊"), names(found));

        // The join button's text changes as soon as it is tapped.
        TextView join = row(found, 0).findViewById(R.id.tv_add_goods);
        join.performClick();
        assertEquals("已加入常用药", join.getText().toString());
        row(found, 0).performClick();
        // 4 is the drug's id; serverHolds later checks the same id in the doctorGoods table.
        assertEquals(4, started(search, DrugDetailActivity.class).getIntExtra("id", 0));
        // searched again, the joined drug's button opens its detail
        AppTestSupport.waitUntil(() -> serverHolds("doctorGoods", "goodsId", 4));
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // isJoin of 1 marks a joined drug. From then on its button opens the detail rather than
        // adding it again.
        AppTestSupport.waitUntil(() -> !data(found).isEmpty() && ((SearchGoodsBean) data(found).get(0)).getIsJoin() == 1);
        row(found, 0).findViewById(R.id.tv_add_goods).performClick();
        assertEquals(4, started(search, DrugDetailActivity.class).getIntExtra("id", 0));

        // a new search that matches nothing clears the list, so the empty view shows
        keyword.setText("青霉素");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.waitUntil(() -> data(found).isEmpty());
        found.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        found.layout(0, 0, 1080, 4000);
        // The empty view is the first child of the list's first child, and its second child holds
        // the text.
        ViewGroup empty = (ViewGroup) ((ViewGroup) found.getChildAt(0)).getChildAt(0);
        assertEquals("暂无数据", ((TextView) empty.getChildAt(1)).getText().toString());

        // the join's reply shows nothing, and a reload that the server answers first misses it:
        // reload once the server holds the favourite
        AppTestSupport.waitUntil(() -> serverHolds("doctorGoods", "goodsId", 4));
        // Pausing through to resuming again makes the favourites screen reload, now after the
        // server already holds the new favourite.
        screen.pause().stop().restart().start().resume();
        AppTestSupport.waitUntil(() -> names(list).contains("布洛芬缓释胶囊"));
        int at = names(list).indexOf("布洛芬缓释胶囊");
        row(list, at).findViewById(R.id.ll_common_drug).performClick();
        assertEquals(4, started(drugs, DrugDetailActivity.class).getIntExtra("id", 0));
        // After the delete, a fresh drug screen is opened so that its reload from the server shows
        // the delete was stored.
        row(list, at).findViewById(R.id.tv_delete).performClick();
        AppTestSupport.waitUntil(() -> !names(list).contains("布洛芬缓释胶囊"));
        RecyclerView reloaded = favourites(drugScreen(main).get());
        AppTestSupport.waitUntil(() -> !data(reloaded).isEmpty());
        assertFalse(names(reloaded).contains("布洛芬缓释胶囊"));

        // Rows are deleted from the top one at a time. The size is recorded before each tap and
        // the loop waits for it to drop, so row 0 is always a row still present.
        while (!data(list).isEmpty()) {
            int left = data(list).size();
            row(list, 0).findViewById(R.id.tv_delete).performClick();
            AppTestSupport.waitUntil(() -> data(list).size() < left);
        }
        // The empty view with its add button appears only after a layout, so the list is laid out
        // inside the wait.
        AppTestSupport.waitUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            return list.findViewById(R.id.add_drug) != null;
        });
        list.findViewById(R.id.add_drug).performClick();
        // The empty view's add button opens the catalogue.
        started(drugs, AllTypeDrugActivity.class);
    }

    @Test
    public void theDetailShowsTheDrugAndItsPictureOpensLarge() {
        // The detail loads the drug whose id is passed in the intent; here that is 2.
        Intent intent = new Intent().putExtra("id", 2);
        DrugDetailActivity detail = Robolectric.buildActivity(DrugDetailActivity.class, intent).setup().get();
        TextView name = detail.findViewById(R.id.tv_self_defineName);
        AppTestSupport.waitUntil(() -> name.length() > 0);
        assertEquals("铝碳酸镁咀嚼片", name.getText().toString());
        assertEquals("18.0 元", ((TextView) detail.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("0.5g*20片", ((TextView) detail.findViewById(R.id.tv_specificationName)).getText().toString());
        RecyclerView specs = detail.findViewById(R.id.recyclerView);
        // The third row of the spec list shows its role text.
        assertEquals("华泰药业", ((TextView) row(specs, 2).findViewById(R.id.tv_role)).getText().toString());

        // The banner's first child holds its pages, which are added once the pictures load.
        ViewGroup pages = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.banner)).getChildAt(0);
        AppTestSupport.waitUntil(() -> pages.getChildCount() > 0);
        pages.getChildAt(0).performClick();
        // Tapping the first page opens the large picture at position 0.
        assertEquals(0, started(detail, BigPhotoActivity.class).getIntExtra("position", -1));
    }

    @Test
    public void theHistorySearchReturnsTheTappedName() {
        HistorySearchActivity history = Robolectric.buildActivity(HistorySearchActivity.class).setup().get();
        ((EditText) history.findViewById(R.id.edt_keyword)).setText("维生素");
        RecyclerView found = history.findViewById(R.id.recycler_view);
        AppTestSupport.waitUntil(() -> found.getAdapter().getItemCount() > 0);
        row(found, 0).performClick();
        // Tapping a row finishes the screen with RESULT_OK and the row's name in the name extra.
        assertTrue(history.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(history).getResultCode());
        assertEquals("维生素C片", shadowOf(history).getResultIntent().getStringExtra("name"));
    }
}
