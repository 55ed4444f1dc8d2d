/*
 * Walks a patient's case records against the test server: the case page reached from the patient
 * list, picking his groups, opening a case's details, building a new case field by field with
 * pictures, saving it through the case preview, and the big-photo viewer. Screens are built one at
 * a time with Robolectric. When a screen starts another, started reads the intent it sent, the
 * child is built from that intent, and back hands the child's result to the parent. Server state
 * is checked either through freshly loaded screens or by direct OkHttp calls.
 */
package com.garsavex.sweetdew.ui.patient;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsavex.sweetdew.AppTestSupport;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.bean.CaseBean;
import com.garsavex.sweetdew.bean.CasePreviewBean;
import com.garsavex.sweetdew.bean.PatientInfoBean;
import com.garsavex.sweetdew.bean.SortModel;
import com.garsavex.sweetdew.ui.home.SummaryActivity;
import com.garsavex.sweetdew.ui.home.recipe.DiagnoseActivity;
import com.garsavex.sweetdew.ui.MainActivity;
import com.garsavex.sweetdew.ui.dialog.TipDialog;
import com.garsavex.sweetdew.ui.patient.bigphoto.BigPhotoActivity;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static com.garsavex.sweetdew.ui.patient.PatientsTest.open;
import static com.garsavex.sweetdew.ui.patient.PatientsTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A patient's case records: the case page, its groups, details, and adding a case with pictures. */
@RunWith(RobolectricTestRunner.class)
public class CasesTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.endTest();
    }

    /** 王小明's case page, opened from his row on the 患者 tab. */
    private static CaseActivity casePage() {
        // Each call logs in and builds a new main screen, so every casePage result is a fresh case
        // page that loads from the server.
        MainActivity main = AppTestSupport.logInToMain();
        ListView list = main.findViewById(R.id.listview);
        // The click waits until the patient list has at least six rows; position 3 is the row
        // whose case page the tests expect.
        AppTestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 6);
        list.performItemClick(null, 3, 3);
        // The case page is built from the intent the main screen sent, so it carries whatever
        // extras the row click put in.
        return Robolectric.buildActivity(CaseActivity.class, started(main, CaseActivity.class)).setup().get();
    }

    private static List<CaseBean.RecordsBean> cases(CaseActivity page) {
        RecyclerView recycler = page.findViewById(R.id.recycler);
        @SuppressWarnings("unchecked")
        List<CaseBean.RecordsBean> data = ((BaseQuickAdapter<CaseBean.RecordsBean, ?>) recycler.getAdapter()).getData();
        return data;
    }

    /** The case page's row views laid out; child 0 is the header. */
    private static RecyclerView laidOut(CaseActivity page) {
        RecyclerView recycler = page.findViewById(R.id.recycler);
        // An exact 1080 width and a height of up to 6000 let the rows lay out as real views;
        // without layout, findViewHolderForAdapterPosition would find nothing to click.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        recycler.layout(0, 0, 1080, 6000);
        return recycler;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Hands what the screen finished with to the one that started it for a result. */
    private static void back(Activity to, Intent request, Activity from) {
        // Passing the same request intent the parent started with lets the parent see its own
        // request come back, with the child's result code and data.
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** A click that ButterKnife takes: its re-enable runs when the main looper idles. */
    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Idling the main looper after the click lets the re-enable run, so a later tap on the
        // same screen is not dropped.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void save(Activity screen) {
        // The right text on the common library's title bar is the save action on these editing
        // screens.
        screen.findViewById(com.app.dungcong.common.R.id.ntb_right_text).performClick();
    }

    @Test
    public void theCasePageShowsThePatientKeepsHisGroupsAndOpensDetails() {
        CaseActivity page = casePage();
        TextView groups = page.findViewById(R.id.choose_group);
        // Waits for both the groups text and the case list, since they arrive separately.
        AppTestSupport.waitUntil(() -> groups.getText().length() > 0 && !cases(page).isEmpty());
        assertEquals("地区 北京市东城区", text(page, R.id.tv_area));
        assertEquals("王小明", text(page, R.id.txt_name));
        assertEquals("高血压", groups.getText().toString());
        // The last record, which the details screen opens further down, has 慢性胃炎 as its second
        // info value.
        assertEquals("慢性胃炎", cases(page).get(cases(page).size() - 1).getInfo().get(1).getValue());

        groups.performClick();
        Intent request = started(page, PatientGroupActivity.class);
        PatientGroupActivity picker = Robolectric.buildActivity(PatientGroupActivity.class, request).setup().get();
        ListView list = picker.findViewById(R.id.listview);
        AppTestSupport.waitUntil(() -> list.getAdapter().getCount() >= 2);
        // getView builds a fresh row view for position 0 rather than reading the list's children;
        // its check box shows the patient already in that group.
        CheckBox hypertension = list.getAdapter().getView(0, null, list).findViewById(R.id.img_state);
        assertTrue(hypertension.isChecked());
        // Checking row 1 adds a second group, and after the result comes back the two names are
        // joined with a comma.
        list.getAdapter().getView(1, null, list).findViewById(R.id.img_state).performClick();
        save(picker);
        AppTestSupport.waitUntil(picker::isFinishing);
        back(page, request, picker);
        assertEquals("高血压,糖尿病", groups.getText().toString());
        // A second case page, loaded anew, shows that the server kept both groups.
        CaseActivity reopened = casePage();
        TextView saved = reopened.findViewById(R.id.choose_group);
        AppTestSupport.waitUntil(() -> saved.getText().length() > 0);
        assertEquals("高血压,糖尿病", saved.getText().toString());

        page.findViewById(R.id.txt_send).performClick();
        // The chat screen gets the patient's info bean, whose accid p20001 identifies him.
        assertEquals("p20001", ((PatientInfoBean) started(page, ChatActivity.class).getSerializableExtra("NimUserInfo")).getAccid());
        // The header takes adapter position 0, so position cases(page).size() is the last record,
        // the one checked above.
        laidOut(page).findViewHolderForAdapterPosition(cases(page).size()).itemView.performClick();
        CaseDetailsActivity details = Robolectric.buildActivity(CaseDetailsActivity.class, started(page, CaseDetailsActivity.class)).setup().get();
        AppTestSupport.waitUntil(() -> text(details, R.id.txt_name).contains("王小明"));
        assertEquals("上腹痛三天\n现病史:饭后加重", text(details, R.id.txt_main_case));
        assertEquals("慢性胃炎", text(details, R.id.txt_diagnose));
        // This record has no previous history, so its row is hidden.
        assertEquals(View.GONE, details.findViewById(R.id.txt_previous_history).getVisibility());
    }

    /** Three picture files, listed by the device's media store as the picker reads it. */
    private static List<String> pictures() throws Exception {
        // Writes three small JPEGs into the app's files directory, exposes them through a
        // media-store provider the picker can query, and grants storage permissions.
        Application app = RuntimeEnvironment.getApplication();
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File file = new File(app.getFilesDir(), "photo" + i + ".jpg");
            // Widths of 8, 9 and 10 pixels make the three files differ from one another.
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8 + i, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", file);
            paths.add(file.getPath());
        }
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
                // Every query, whatever its uri, projection or selection, gets back the three
                // paths in the DATA column, in the order they were written.
                MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
                for (String path : paths) {
                    cursor.addRow(new Object[]{path});
                }
                return cursor;
            }

            @Override
            public String getType(Uri uri) {
                // The provider supports nothing beyond queries; inserts, deletes and updates
                // change nothing.
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        // Without these permissions the picker would not read the media store.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        return paths;
    }

    /** The picker and preview stand-ins build their views in code: root, its bar, the bar's n-th view. */
    private static View bar(Activity screen, int n) {
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        return ((ViewGroup) root.getChildAt(0)).getChildAt(n);
    }

    @Test
    public void aCaseWithPicturesIsAddedAndShownOnTheCasePage() throws Exception {
        List<String> paths = pictures();
        CaseActivity page = casePage();
        AppTestSupport.waitUntil(() -> text(page, R.id.txt_name).length() > 0 && !cases(page).isEmpty());
        // The case count is noted so that the single new record can be detected after saving.
        int before = cases(page).size();

        page.findViewById(R.id.txt_add).performClick();
        Intent addRequest = started(page, AddCaseActivity.class);
        AddCaseActivity add = Robolectric.buildActivity(AddCaseActivity.class, addRequest).setup().get();
        AppTestSupport.waitUntil(() -> text(add, R.id.tv_main_suit_title).equals("主诉/现病史"));
        assertEquals("既往史", text(add, R.id.tv_ph_title));
        // Saving before any field is filled is refused with a toast.
        tap(add, R.id.btn_ok);
        assertEquals("请完善病历信息！", ShadowToast.getTextOfLatestToast());

        tap(add, R.id.ll_case);
        // The template chooser opens in a popup window, found as the application's latest one.
        View templates = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView kinds = templates.findViewById(R.id.listview);
        AppTestSupport.waitUntil(() -> kinds.getAdapter().getItemCount() == 2);
        kinds.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        kinds.layout(0, 0, 1080, 2000);
        // The list must be laid out before child 1 exists; choosing it selects 肝病病历模板, which also
        // shows the extra checks row.
        kinds.getChildAt(1).findViewById(R.id.is_check).performClick();
        templates.findViewById(R.id.btn_ok).performClick();
        assertEquals("肝病病历模板", text(add, R.id.tv_case));
        assertEquals(View.VISIBLE, add.findViewById(R.id.txt_other_check).getVisibility());
        tap(add, R.id.ll_sex);
        shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_women).performClick();
        assertEquals("女", text(add, R.id.edit_sex));

        tap(add, R.id.txt_main_case);
        Intent request = started(add, MainCaseActivity.class);
        MainCaseActivity mainCase = Robolectric.buildActivity(MainCaseActivity.class, request).setup().get();
        ((EditText) mainCase.findViewById(R.id.edit_zhu_su)).setText("头晕两天");
        ((EditText) mainCase.findViewById(R.id.edit_medical_history)).setText("晨起明显");
        save(mainCase);
        back(add, request, mainCase);
        // The complaint and the history come back joined by a newline and a 现病史: prefix.
        assertEquals("头晕两天\n现病史:晨起明显", text(add, R.id.txt_main_case));

        tap(add, R.id.txt_add_previous_history);
        request = started(add, PreviousHisActivity.class);
        PreviousHisActivity history = Robolectric.buildActivity(PreviousHisActivity.class, request).setup().get();
        ViewGroup chips = history.findViewById(R.id.auto1);
        ((ViewGroup) chips.getChildAt(0)).getChildAt(0).performClick();
        save(history);
        back(add, request, history);
        assertEquals("高血压", text(add, R.id.txt_add_previous_history));

        tap(add, R.id.txt_check_target);
        request = started(add, CheckTargetActivity.class);
        CheckTargetActivity target = Robolectric.buildActivity(CheckTargetActivity.class, request).setup().get();
        ((EditText) target.findViewById(R.id.edit_body_temperature)).setText("36.8");
        save(target);
        back(add, request, target);
        // The text is trimmed before comparing, as it may carry surrounding whitespace.
        assertEquals("体温:36.8度", text(add, R.id.txt_check_target).trim());

        tap(add, R.id.txt_summary);
        request = started(add, SummaryActivity.class);
        SummaryActivity summary = Robolectric.buildActivity(SummaryActivity.class, request).setup().get();
        tap(summary, R.id.txt_check_time);
        // Confirming the date dialog without choosing a date leaves the next visit as 无 in the
        // summary.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok).performClick();
        ((EditText) summary.findViewById(R.id.edit_summary)).setText("注意休息");
        save(summary);
        back(add, request, summary);
        assertEquals("下次复诊时间:无\n注意休息", text(add, R.id.txt_summary));

        tap(add, R.id.txt_diagnose);
        request = started(add, DiagnoseActivity.class);
        DiagnoseActivity diagnose = Robolectric.buildActivity(DiagnoseActivity.class, request).setup().get();
        AdapterView<?> side = diagnose.findViewById(R.id.listview_side);
        AppTestSupport.waitUntil(() -> side.getAdapter() != null && side.getAdapter().getCount() > 0);
        // The side list is scanned by name, so the click does not depend on where 感冒 sits in it.
        for (int i = 0; i < side.getAdapter().getCount(); i++) {
            if ("感冒".equals(((SortModel) side.getAdapter().getItem(i)).getName())) {
                side.performItemClick(null, i, 0);
            }
        }
        tap(diagnose, com.app.dungcong.common.R.id.ntb_right_text);
        back(add, request, diagnose);
        assertEquals("感冒", text(add, R.id.txt_diagnose));

        ViewGroup photos = add.findViewById(R.id.snpl_moment_add_photos);
        // Child 0 of the still-empty photo layout is clicked to start the picker, and the intent
        // it sends is used to build the picker screen.
        photos.getChildAt(0).performClick();
        request = started(add, null);
        Activity picker = Robolectric.buildActivity(BGAPhotoPickerActivity.class, request).setup().get();
        // The grid is the second child of the picker's root; positions 1 to 3 are clicked, one per
        // written file.
        GridView grid = (GridView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        for (int i = 1; i <= 3; i++) {
            grid.performItemClick(null, i, i);
        }
        bar(picker, 1).performClick();
        back(add, request, picker);
        // The photo layout now holds all three paths, in the order the store listed them.
        assertEquals(paths, ((BGASortableNinePhotoLayout) photos).getData());
        // Child 2 opens the preview on the third picture; after bar views 1 and 2 are clicked and
        // the result is handed back, only the first two paths remain.
        photos.getChildAt(2).performClick();
        request = started(add, null);
        Activity preview = Robolectric.buildActivity(BGAPhotoPickerPreviewActivity.class, request).setup().get();
        bar(preview, 1).performClick();
        bar(preview, 2).performClick();
        back(add, request, preview);
        assertEquals(paths.subList(0, 2), ((BGASortableNinePhotoLayout) photos).getData());

        tap(add, R.id.btn_ok);
        request = started(add, CasePreviewActivity.class);
        // The preview gets the whole case as one serializable bean, so the chosen values can be
        // checked before saving.
        CasePreviewBean previewed = (CasePreviewBean) request.getSerializableExtra("case_preview_bean");
        assertEquals("高血压", previewed.getJiWangShi());
        assertEquals("感冒", previewed.getDiagnosis());
        assertEquals("女", previewed.getSex());
        CasePreviewActivity casePreview = Robolectric.buildActivity(CasePreviewActivity.class, request).setup().get();
        casePreview.findViewById(R.id.btn_save).performClick();
        AppTestSupport.waitUntil(casePreview::isFinishing);
        back(add, request, casePreview);
        // Handing the preview's result back makes the add screen finish too.
        assertTrue(add.isFinishing());
        back(page, addRequest, add);
        // The case page only shows the new record after it receives the add screen's result, so
        // the wait is on the count growing by one.
        AppTestSupport.waitUntil(() -> cases(page).size() == before + 1);

        // The new case is read from index 0, ahead of the older ones.
        CaseBean.RecordsBean added = cases(page).get(0);
        assertEquals("主诉/现病史", added.getInfo().get(0).getPropType());
        assertEquals("头晕两天\n现病史:晨起明显", added.getInfo().get(0).getValue());
        assertEquals("既往史", added.getInfo().get(1).getPropType());
        // Five info entries are stored, starting with the complaint and then the previous history.
        assertEquals(5, added.getInfo().size());
        List<String> urls = added.getImgs().get(3);
        assertEquals(2, urls.size());
        // The second uploaded picture's url is fetched straight from the server and must return a
        // non-empty body.
        try (Response served = new OkHttpClient().newCall(new Request.Builder().url(urls.get(1)).build()).execute()) {
            assertEquals(200, served.code());
            assertTrue(served.body().bytes().length > 0);
        }
        // Child 1 is the new record's row (child 0 is the header); its second image opens the
        // big-photo screen at position 1 with the same url list.
        laidOut(page).getChildAt(1).findViewById(R.id.iv_image2).performClick();
        Intent big = started(page, BigPhotoActivity.class);
        assertEquals(urls, big.getStringArrayListExtra("bigimage"));
        assertEquals(1, big.getIntExtra("position", -1));

        laidOut(page).getChildAt(1).performClick();
        CaseDetailsActivity details = Robolectric.buildActivity(CaseDetailsActivity.class, started(page, CaseDetailsActivity.class)).setup().get();
        RecyclerView strip = details.findViewById(R.id.recycler);
        // The details screen's picture strip shows the two kept pictures.
        AppTestSupport.waitUntil(() -> strip.getAdapter().getItemCount() == 2);
        assertEquals("高血压", text(details, R.id.txt_previous_history));
        assertEquals("感冒", text(details, R.id.txt_diagnose));
        assertEquals("下次复诊时间:无\n注意休息", text(details, R.id.txt_summary));
    }

    @Test
    public void aDoctorNotYetCertifiedIsAskedToCertify() throws Exception {
        String phone = "13700000011";
        // These posts set up a new account for this phone with password 123456; the second one
        // carries the code that AppTestSupport.smsCode reports.
        post("online/30010001/0010802", "{\"head\":{},\"body\":{\"mobile\":\"" + phone + "\"}}");
        post("online/30010001/0010101", "{\"head\":{},\"body\":{\"account\":\"" + phone + "\",\"passwd\":\"123456\",\"mobile\":\""
                + phone + "\",\"checkCode\":\"" + AppTestSupport.smsCode(phone) + "\"}}");
        Activity login = AppTestSupport.logIn(phone, "123456");
        // Login is done once it starts its next screen.
        AppTestSupport.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);

        CasePreviewBean bean = new CasePreviewBean();
        bean.setAccid("p20001");
        bean.setUserId(20001);
        bean.setName("王小明");
        bean.setSex("男");
        bean.setAge("32岁");
        bean.setZhuSu("头晕");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CasePreviewActivity.class).putExtra("case_preview_bean", bean);
        CasePreviewActivity preview = Robolectric.buildActivity(CasePreviewActivity.class, intent).setup().get();
        preview.findViewById(R.id.btn_save).performClick();
        // For this new, uncertified account, saving shows a TipDialog and leaves the preview open.
        AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof TipDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!preview.isFinishing());
    }

    private static void post(String path, String json) throws Exception {
        Request request = new Request.Builder().url(System.getProperty("sweetdew.host") + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // The call counts as done only when the reply holds a bzflag of 200.
            assertTrue(response.body().string().contains("\"bzflag\":\"200\""));
        }
    }

    @Test
    public void bigPhotoPagesFromTheTappedPictureAndSavesTheShownOne() throws Exception {
        // Uploads the three pictures as img form parts; the reply's body array gives each stored
        // picture's path.
        okhttp3.MultipartBody.Builder form = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM);
        for (String path : pictures()) {
            form.addFormDataPart("img", new File(path).getName(), RequestBody.create(MediaType.parse("image/jpeg"), new File(path)));
        }
        ArrayList<String> urls = new ArrayList<>();
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(System.getProperty("sweetdew.host") + "online/30010001/0010806").post(form.build()).build()).execute()) {
            for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonArray("body")) {
                urls.add(e.getAsJsonObject().get("path").getAsString());
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BigPhotoActivity.class)
                .putStringArrayListExtra("bigimage", urls).putExtra("position", 1).putExtra("showDownload", true);
        BigPhotoActivity big = Robolectric.buildActivity(BigPhotoActivity.class, intent).setup().get();
        // With the index count starting at 1, position 1 of three reads 2/3, and moving to item 2
        // reads 3/3.
        assertEquals("2/3", text(big, R.id.tv_index));
        ((android.support.v4.view.ViewPager) big.findViewById(R.id.vp_photo)).setCurrentItem(2);
        assertEquals("3/3", text(big, R.id.tv_index));

        big.findViewById(R.id.tv_download).performClick();
        // The expected file sits in the public Pictures directory, named after the last path
        // segment of the shown url.
        File saved = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES),
                Uri.parse(urls.get(2)).getLastPathSegment());
        // a request left by the test before fails when its server stops, and may toast that here:
        // wait for the download's own toast, saved or failed
        String shown = "图片已保存到" + saved.getAbsolutePath();
        AppTestSupport.waitUntil(() -> ShadowToast.showedToast(shown) || ShadowToast.showedToast("保存失败"));
        assertTrue(ShadowToast.showedToast(shown));
        // The saved file must be non-empty as well as announced.
        assertTrue(saved.length() > 0);
    }
}
