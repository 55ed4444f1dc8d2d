/*
 * Tests the paid-consultation price settings against the test server after logging in through
 * AppTestSupport.logInToMain. Each test starts from a PaySettingActivity whose general price and
 * single group row have loaded. Tests change prices and group members through the screens, then
 * check the result either by reloading the screen with reload or by asking the server directly,
 * through contacts or a raw OkHttp post. Prices that a test changes are set back to the values it
 * first read before the test ends.
 */
package com.garsavex.sweetdew.ui.owner.pay;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garsavex.sweetdew.AppTestSupport;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.bean.AddContactBean;
import com.garsavex.sweetdew.bean.DoctorPaySettingList;
import com.garsavex.sweetdew.ui.MainActivity;
import com.garsavex.sweetdew.ui.WebViewActivity;
import com.garsavex.sweetdew.utils.PhoneUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static com.garsavex.sweetdew.ui.owner.card.BankCardActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tall screen, so that the groups below the prices all fit in the page's scroll view. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class PaySettingActivityTest {
    /**
     * The controller is kept so that tests can pause and resume the same screen instance; resuming
     * refills the price field, which reload and the last test wait for.
     */
    private ActivityController<PaySettingActivity> controller;
    private PaySettingActivity pay;
    private EditText price;
    private RecyclerView groups;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        MainActivity main = AppTestSupport.logInToMain();
        // Empties the queue of started activities, so that later started(pay, …) lookups do not
        // meet intents the main screen sent during login.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drops what the main screen started
        }
        // setup() takes the screen through create, start and resume; the controller stays
        // available for the later pause and resume.
        controller = Robolectric.buildActivity(PaySettingActivity.class).setup();
        pay = controller.get();
        price = pay.findViewById(R.id.edit_common_price);
        groups = pay.findViewById(R.id.listview);
        // Setup is complete only once the general price is filled and exactly one group row
        // exists, the starting state every test assumes.
        AppTestSupport.waitUntil(() -> price.length() > 0 && groups.getAdapter().getItemCount() == 1);
    }

    @After
    public void tearDown() {
        AppTestSupport.endTest();
    }

    /** The logged-in doctor's patients as getPayContactList gives them, straight from the server. */
    private static JsonElement contacts() throws IOException {
        // The session id comes from the login in setUp, so the server answers for that account;
        // the body asks for consultType 2.
        String json = "{\"head\":{\"sessionId\":\"" + PhoneUtil.getSessionId() + "\"},\"body\":{\"consultType\":2}}";
        // The path is appended to the sweetdew.host property, the same base the screens are
        // pointed at.
        Request request = new Request.Builder().url(System.getProperty("sweetdew.host") + "online/30010001/0020512")
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // Returns body.records from the reply, a JSON array that labelOf indexes by row;
            // try-with-resources closes the response.
            return JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("body").get("records");
        }
    }

    private static String labelOf(JsonElement records, int row) {
        JsonObject patient = records.getAsJsonArray().get(row).getAsJsonObject();
        // A patient record without labelName yields null, which the tests read as the patient
        // being in no group.
        return patient.has("labelName") ? patient.get("labelName").getAsString() : null;
    }

    private View groupRow(int row, int id) {
        // Only rows that have been laid out have a view holder, so callers reach this after a wait
        // or reload that makes the row exist.
        return groups.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    private void reload() {
        // Clearing the price first lets the wait below tell freshly loaded data from the old
        // value.
        price.setText("");
        // Pausing and resuming the same instance makes it load again without building a new
        // activity.
        controller.pause().resume();
        // The wait also covers the last row's view holder, so groupRow can read any row right
        // after this returns.
        AppTestSupport.waitUntil(() -> price.length() > 0
                && groups.findViewHolderForAdapterPosition(groups.getAdapter().getItemCount() - 1) != null);
    }

    @Test
    public void theGeneralPriceLoadsAndSavesAndAnEmptyOneIsRefused() {
        // Loaded values: general price 30, the unit, the 24-hour note, and ¥20 on the one existing
        // group row.
        assertEquals("30", price.getText().toString());
        assertEquals("元/次", ((TextView) pay.findViewById(R.id.tv_unit)).getText().toString());
        assertEquals("付费咨询说明：24小时", ((TextView) pay.findViewById(R.id.tv_instru)).getText().toString());
        assertTrue(((TextView) pay.findViewById(R.id.tv_explain)).getText().toString().contains("24小时内与医生图文交流"));
        assertEquals("¥20", ((TextView) groupRow(0, R.id.edit_add_price)).getText().toString());

        // A lone space counts as no price, and the save is refused with a toast.
        price.setText(" ");
        // Resetting first makes the latest toast the one caused by this click.
        ShadowToast.reset();
        pay.findViewById(R.id.btn_ok).performClick();
        assertEquals("请设置通用价格!", ShadowToast.getTextOfLatestToast());

        price.setText("35");
        // An always-true wait just gives queued main-thread work a turn after the text change,
        // before the save click.
        AppTestSupport.waitUntil(() -> true);
        pay.findViewById(R.id.btn_ok).performClick();
        AppTestSupport.waitUntil(() -> "保存成功!".equals(ShadowToast.getTextOfLatestToast()));
        // Reloading from the server shows whether 35 was really stored, not just left in the
        // field.
        reload();
        assertEquals("35", price.getText().toString());

        // Restores 30, the value this test found at the start.
        price.setText("30");
        AppTestSupport.waitUntil(() -> true);
        ShadowToast.reset();
        pay.findViewById(R.id.btn_ok).performClick();
        AppTestSupport.waitUntil(() -> "保存成功!".equals(ShadowToast.getTextOfLatestToast()));

        pay.findViewById(R.id.txt_set_name).performClick();
        // started returns the intent sent to WebViewActivity, whose url must point at the price
        // help page.
        Intent page = started(pay, WebViewActivity.class);
        assertTrue(page.getStringExtra("url").endsWith("/view/help/price.xhtml"));
    }

    @Test
    public void aGroupPriceIsAddedEditedAndDeleted() throws Exception {
        pay.findViewById(R.id.iv_add_price).performClick();
        Intent addIntent = started(pay, AddContactActivity.class);
        AddContactActivity add = Robolectric.buildActivity(AddContactActivity.class, addIntent).setup().get();
        ListView patients = add.findViewById(R.id.listview);
        // At least two patients are needed, because rows 0 and 1 are clicked below.
        AppTestSupport.waitUntil(() -> patients.getAdapter().getCount() >= 2);
        ShadowToast.reset();
        // Confirm checks the fields in order: the price, then the label name, then that at least
        // one patient is chosen. Each missing one gives its own toast, and a field is only checked
        // once the one before it is filled.
        add.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请先填写个人定制价格", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_price)).setText("25");
        AppTestSupport.waitUntil(() -> true);
        add.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请先填写标签名字", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_tag)).setText("复诊");
        AppTestSupport.waitUntil(() -> true);
        add.findViewById(R.id.tv_confirm).performClick();
        assertEquals("患者信息不能为空", ShadowToast.getTextOfLatestToast());

        // Choosing the first two patients puts both into the new 复诊 group.
        shadowOf(patients).performItemClick(0);
        shadowOf(patients).performItemClick(1);
        AppTestSupport.waitUntil(() -> true);
        add.findViewById(R.id.tv_confirm).performClick();
        AppTestSupport.waitUntil(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // contacts is called afresh each time, so both labels are read from the server rather than
        // from the screen.
        assertEquals("复诊", labelOf(contacts(), 0));
        assertEquals("复诊", labelOf(contacts(), 1));

        reload();
        // After the reload there are two group rows: the original one and the new group at index
        // 1.
        assertEquals(2, groups.getAdapter().getItemCount());
        DoctorPaySettingList._$2Bean.PersonsBeanX group = (DoctorPaySettingList._$2Bean.PersonsBeanX)
                ((BaseQuickAdapter<?, ?>) groups.getAdapter()).getItem(1);
        assertEquals("复诊", group.getLabelName());
        // The group price shows with a ¥ prefix, the same format as the ¥20 row.
        assertEquals("¥25", ((TextView) groupRow(1, R.id.edit_add_price)).getText().toString());

        groupRow(1, R.id.tv_add_contact).performClick();
        AddContactActivity edit = Robolectric.buildActivity(AddContactActivity.class,
                started(pay, AddContactActivity.class)).setup().get();
        ListView members = edit.findViewById(R.id.listview);
        AppTestSupport.waitUntil(() -> members.getAdapter().getCount() >= 2);
        // Row 1 is shown as already in the group; clicking row 0 takes that patient out, leaving
        // one, which the confirm text counts as 确定(1).
        assertTrue(members.getChildAt(1).findViewById(R.id.is_check).isSelected());
        shadowOf(members).performItemClick(0);
        TextView confirm = edit.findViewById(R.id.ntb_right_text);
        assertEquals("确定(1)", confirm.getText().toString());
        confirm.performClick();
        AppTestSupport.waitUntil(edit::isFinishing);
        // Taking patient 0 out of the group clears his label on the server, while patient 1 keeps
        // 复诊.
        assertEquals(null, labelOf(contacts(), 0));
        assertEquals("复诊", labelOf(contacts(), 1));

        reload();
        groupRow(1, R.id.tv_delete).performClick();
        // The delete asks for confirmation in a dialog, whose tv_exit view is the button that
        // carries the deletion out.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_exit).performClick();
        AppTestSupport.waitUntil(() -> groups.getAdapter().getItemCount() == 1);
        // Deleting the group frees the label of its last remaining member, and the pay screen
        // stays open.
        assertEquals(null, labelOf(contacts(), 1));
        assertFalse(pay.isFinishing());
    }

    /** The phone tab (consult type 1), as a pager would show it, and the label screen. */
    @Test
    public void thePhoneTabSavesItsPriceAndTheLabelScreenAddsALabel() {
        // The fragment is added straight into the pay screen's content view and then marked
        // visible to the user, as a pager does when it shows a page; the wait below then sees its
        // price load.
        PhoneAppointmentFragment phone = new PhoneAppointmentFragment();
        pay.getSupportFragmentManager().beginTransaction().add(android.R.id.content, phone).commitNow();
        phone.setUserVisibleHint(true);
        EditText phonePrice = phone.getView().findViewById(R.id.edit_common_price);
        AppTestSupport.waitUntil(() -> phonePrice.length() > 0);
        // The phone tab loads 50 with a 15-minute note, separate from the 30 on the general tab.
        assertEquals("50", phonePrice.getText().toString());
        assertEquals("付费咨询说明：15分钟", ((TextView) phone.getView().findViewById(R.id.tv_instru)).getText().toString());
        phonePrice.setText("55");
        ShadowToast.reset();
        phone.getView().findViewById(R.id.btn_ok).performClick();
        AppTestSupport.waitUntil(() -> "保存成功!".equals(ShadowToast.getTextOfLatestToast()));
        // Restores 50, the value this fragment loaded.
        phonePrice.setText("50");
        ShadowToast.reset();
        AppTestSupport.waitUntil(() -> true);
        phone.getView().findViewById(R.id.btn_ok).performClick();
        AppTestSupport.waitUntil(() -> "保存成功!".equals(ShadowToast.getTextOfLatestToast()));

        // One patient is handed in under the list extra, so the chosen-patients list must show
        // exactly one row.
        AddContactBean.RecordsBean patient = new AddContactBean.RecordsBean();
        patient.setName("王小明");
        ArrayList<AddContactBean.RecordsBean> list = new ArrayList<>();
        list.add(patient);
        AddLableActivity label = Robolectric.buildActivity(AddLableActivity.class,
                new Intent(pay, AddLableActivity.class).putExtra("list", list)).setup().get();
        RecyclerView chosen = label.findViewById(R.id.recycler);
        assertEquals(1, chosen.getAdapter().getItemCount());
        label.findViewById(R.id.btn_ok).performClick();
        // An empty label is refused with a toast before anything else happens.
        assertEquals("标签不能为空!", ShadowToast.getTextOfLatestToast());
        ((EditText) label.findViewById(R.id.edit_lable)).setText("复诊");
        AppTestSupport.waitUntil(() -> true);
        label.findViewById(R.id.btn_ok).performClick();
        // After saving, the label appears as one chip in ly_auto and the screen finishes.
        assertEquals(1, ((android.view.ViewGroup) label.findViewById(R.id.ly_auto)).getChildCount());
        assertTrue(label.isFinishing());
    }

    @Test
    public void aGroupDeletedElsewhereLeavesTheListOnReload() throws Exception {
        // Deletes label 1 on the server directly, outside the screen, using the same session.
        String json = "{\"head\":{\"sessionId\":\"" + PhoneUtil.getSessionId() + "\"},\"body\":{\"labelId\":1}}";
        Request request = new Request.Builder().url(System.getProperty("sweetdew.host") + "online/30010001/0020514")
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertTrue(response.isSuccessful());
        }
        price.setText("");
        controller.pause().resume();
        AppTestSupport.waitUntil(() -> price.length() > 0);
        // The group row that setUp waited for is gone after the reload, leaving zero rows.
        assertEquals(0, groups.getAdapter().getItemCount());
    }
}
