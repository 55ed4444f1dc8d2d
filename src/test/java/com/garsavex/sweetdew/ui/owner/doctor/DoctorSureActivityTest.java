/*
 * Drives the doctor certification form, DoctorSureActivity, through every sub-screen: name, sex,
 * hospital search, office, title, specialty, introduction, qualification pictures and identity
 * pictures. The OwnerScreens helpers tap a view and return the intent of the expected screen,
 * build that screen, and hand a screen's result back to the one that started it. The submit
 * button, txt_ok, checks fields in a fixed order, so each toast on it shows that all earlier steps
 * took. After submitting, the test reloads the owner tab and waits until both its status text and
 * a new status object have arrived. Only then does it check what is sent when the form opens
 * again. A second test resends a seeded certification, whose hospital comes with it.
 */
package com.garsavex.sweetdew.ui.owner.doctor;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.lang.reflect.Field;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsavex.sweetdew.AppTestSupport;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.bean.DoctorCertifiedBean;
import com.garsavex.sweetdew.bean.DoctorCertifiedStatusBean;
import com.garsavex.sweetdew.ui.MainActivity;
import com.garsavex.sweetdew.ui.fragment.OwnerFragment;
import com.garsavex.sweetdew.ui.owner.OwnerScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DoctorSureActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.endTest();
    }

    /**
     * The return type does the cast, so an id that is not a TextView fails with ClassCastException
     * where it is used.
     */
    private static TextView text(android.app.Activity screen, int id) {
        return screen.findViewById(id);
    }

    /** Checks the radio button with this label and taps the title bar's confirm text. */
    private static void choose(android.app.Activity screen, String label) {
        // Every button whose label matches is clicked; if none matches, nothing is checked, yet
        // the confirm text is still tapped.
        RadioGroup group = screen.findViewById(R.id.radio_group);
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            if (button.getText().toString().equals(label)) {
                button.performClick();
            }
        }
        screen.findViewById(R.id.ntb_right_text).performClick();
    }

    @Test
    public void aNewDoctorFillsTheFormUploadsThePicturesAndSubmits() throws Exception {
        ActivityController<MainActivity> main = OwnerScreens.logInToOwnerTab(OwnerScreens.newDoctor());
        View tab = OwnerScreens.ownerTab(main.get());
        // A new doctor is shown as uncertified, and the filing row stays hidden until
        // certification.
        AppTestSupport.waitUntil(() -> "未认证".equals(text(main.get(), R.id.tv_had).getText().toString()));
        assertEquals(View.GONE, tab.findViewById(R.id.ly_internet).getVisibility());
        Intent started = OwnerScreens.tap(main.get(), tab.findViewById(R.id.ly_doctor), DoctorSureActivity.class);
        DoctorSureActivity sure = OwnerScreens.open(DoctorSureActivity.class, started);
        // The name is the first field the submit checks.
        assertEquals("请输入姓名", OwnerScreens.toastOnTap(sure.findViewById(R.id.txt_ok)));

        started = OwnerScreens.tap(sure, sure.findViewById(R.id.ll_txt_set_name), SetNameActivity.class);
        SetNameActivity name = OwnerScreens.open(SetNameActivity.class, started);
        ((EditText) name.findViewById(R.id.clear_edit)).setText("郑医生");
        name.findViewById(R.id.ntb_right_text).performClick();
        // The name screen's result is delivered back under the intent that started it.
        OwnerScreens.returnTo(sure, started, name);

        started = OwnerScreens.tap(sure, sure.findViewById(R.id.ll_txt_set_sex), SetSexActivity.class);
        SetSexActivity sex = OwnerScreens.open(SetSexActivity.class, started);
        choose(sex, "男");
        OwnerScreens.returnTo(sure, started, sex);

        // Sex is not reported on its own; the next missing field is the hospital.
        assertEquals("请选择医院", OwnerScreens.toastOnTap(sure.findViewById(R.id.txt_ok)));
        Intent pickHospital = OwnerScreens.tap(sure, sure.findViewById(R.id.ll_txt_set_hospital), SetHospitalActivity.class);
        SetHospitalActivity hospitals = OwnerScreens.open(SetHospitalActivity.class, pickHospital);
        // Tapping the keyword field on the hospital list opens a separate search screen.
        started = OwnerScreens.tap(hospitals, hospitals.findViewById(R.id.edt_keyword), SearchHospitalActivity.class);
        SearchHospitalActivity search = OwnerScreens.open(SearchHospitalActivity.class, started);
        ((EditText) search.findViewById(R.id.edt_keyword)).setText("中心");
        BaseQuickAdapter<?, ?> found = (BaseQuickAdapter<?, ?>) ((RecyclerView) search.findViewById(R.id.recycler)).getAdapter();
        // The keyword matches exactly one seeded hospital, and the list fills asynchronously.
        AppTestSupport.waitUntil(() -> found.getData().size() == 1);
        // Calls the adapter's child-click listener directly with position 0; the view argument is
        // null, so the listener must not rely on it.
        found.getOnItemChildClickListener().onItemChildClick(found, null, 0);
        // Results go back down the chain in reverse: search to hospital list, then hospital list
        // to form.
        OwnerScreens.returnTo(hospitals, started, search);
        OwnerScreens.returnTo(sure, pickHospital, hospitals);
        // Taking the hospital result makes the form start the office chooser at once, so its
        // intent is taken below without waiting.
        assertEquals("市中心医院", text(sure, R.id.txt_set_hospital).getText().toString());

        // the hospital's offices follow; a department's office is returned
        started = shadowOf(sure).getNextStartedActivity();
        // The chosen hospital's id goes with the intent so that the chooser loads that hospital's
        // offices.
        assertEquals(2, started.getIntExtra("hospitalId", -1));
        ChooseOfficeActivity offices = OwnerScreens.open(ChooseOfficeActivity.class, started);
        ListView departments = offices.findViewById(R.id.listview1);
        AppTestSupport.waitUntil(() -> departments.getAdapter().getCount() == 4);
        // Picks the third department in the first list, then the first office in the second list;
        // the returned office name is the one shown.
        departments.performItemClick(null, 2, 2);
        ((ListView) offices.findViewById(R.id.listview2)).performItemClick(null, 0, 0);
        OwnerScreens.returnTo(sure, started, offices);
        assertEquals("小儿内科", text(sure, R.id.txt_set_office).getText().toString());
        started = OwnerScreens.tap(sure, sure.findViewById(R.id.ly_special_name), SetProfessionalNameActivity.class);
        SetProfessionalNameActivity title = OwnerScreens.open(SetProfessionalNameActivity.class, started);
        choose(title, "主治医师");
        OwnerScreens.returnTo(sure, started, title);

        // Title is set, so the next missing field is the specialty.
        assertEquals("请输入擅长", OwnerScreens.toastOnTap(sure.findViewById(R.id.txt_ok)));
        EditGoodAtActivity goodAt = OwnerScreens.open(EditGoodAtActivity.class,
                OwnerScreens.tap(sure, sure.findViewById(R.id.txt_good_at), EditGoodAtActivity.class));
        ((EditText) goodAt.findViewById(R.id.edit_good)).setText("小儿哮喘");
        // No result is handed back for this screen or the next; the wait on the intro text shows
        // both values reach the form asynchronously.
        goodAt.findViewById(R.id.ntb_right_text).performClick();
        EditIntroActivity intro = OwnerScreens.open(EditIntroActivity.class,
                OwnerScreens.tap(sure, sure.findViewById(R.id.txt_intro), EditIntroActivity.class));
        ((EditText) intro.findViewById(R.id.edit_intro)).setText("儿科医生。");
        intro.findViewById(R.id.ntb_right_text).performClick();
        AppTestSupport.waitUntil(() -> "儿科医生。".equals(text(sure, R.id.tv_intro).getText().toString()));
        assertEquals("小儿哮喘", text(sure, R.id.tv_good).getText().toString());

        assertEquals("请上传资格认证", OwnerScreens.toastOnTap(sure.findViewById(R.id.txt_ok)));
        started = OwnerScreens.tap(sure, sure.findViewById(R.id.ly_doctor_info), QualificationInfoActivity.class);
        QualificationInfoActivity quality = OwnerScreens.open(QualificationInfoActivity.class, started);
        // The qualification screen wants the work certificate first, then two certificate
        // pictures, then two practice certificate pictures.
        assertEquals("请上传工作证照片!", OwnerScreens.toastOnTap(quality.findViewById(R.id.tv_apply)));
        OwnerScreens.pickPicture(quality, quality.findViewById(R.id.ll_add_worker_certification));
        OwnerScreens.pickPicture(quality, quality.findViewById(R.id.ll_certification_1));
        OwnerScreens.pickPicture(quality, quality.findViewById(R.id.ll_certification_2));
        assertEquals("请上传执业医师执行证!", OwnerScreens.toastOnTap(quality.findViewById(R.id.tv_apply)));
        OwnerScreens.pickPicture(quality, quality.findViewById(R.id.ll_perform_certification_1));
        OwnerScreens.pickPicture(quality, quality.findViewById(R.id.ll_perform_certification_2));
        // With all five pictures picked, applying closes the screen and the form marks the
        // qualification as uploaded.
        quality.findViewById(R.id.tv_apply).performClick();
        OwnerScreens.returnTo(sure, started, quality);
        assertEquals("已上传", text(sure, R.id.tv_quality).getText().toString());

        assertEquals("请上传身份认证", OwnerScreens.toastOnTap(sure.findViewById(R.id.txt_ok)));
        started = OwnerScreens.tap(sure, sure.findViewById(R.id.ly_identity_info), IndentityInfoctivity.class);
        IndentityInfoctivity identity = OwnerScreens.open(IndentityInfoctivity.class, started);
        // The identity screen wants the front of the ID card before the back.
        assertEquals("请上传身份证正面!", OwnerScreens.toastOnTap(identity.findViewById(R.id.button_ok)));
        OwnerScreens.pickPicture(identity, identity.findViewById(R.id.ll_add_face_idcard));
        assertEquals("请上传身份证反面!", OwnerScreens.toastOnTap(identity.findViewById(R.id.button_ok)));
        OwnerScreens.pickPicture(identity, identity.findViewById(R.id.ll_add_back_idcard));
        identity.findViewById(R.id.button_ok).performClick();
        OwnerScreens.returnTo(sure, started, identity);

        // With every field set, submit succeeds and closes the form.
        assertEquals("提交认证成功!", OwnerScreens.toastOnTap(sure.findViewById(R.id.txt_ok)));
        assertTrue(sure.isFinishing());

        // tv_had's text comes from two replies; what the screen shows on reopening (txt_ok) comes
        // with the status reply alone, which shows nowhere else: wait for its new status bean too
        Field status = OwnerFragment.class.getDeclaredField("certifiedStatusBean");
        status.setAccessible(true);
        // Takes the first OwnerFragment; get() throws if the main screen holds none.
        Object owner = main.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OwnerFragment).findFirst().get();
        Object before = status.get(owner);
        main.pause().resume();
        // The wait needs both the new status text and a different status object, compared by
        // reference, so that the reopened form sees the new status.
        AppTestSupport.waitUntil(() -> {
            try {
                return "审核中".equals(text(main.get(), R.id.tv_had).getText().toString()) && status.get(owner) != before;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // the tab's three requests answer in any order: tap until the certification data has come
        Intent[] reopened = new Intent[1];
        // Retried, and each try takes the intent it just started, until that intent carries
        // certification data with a name.
        AppTestSupport.waitUntil(() -> {
            tab.findViewById(R.id.ly_doctor).performClick();
            reopened[0] = shadowOf(main.get()).getNextStartedActivity();
            return ((DoctorCertifiedBean) reopened[0].getSerializableExtra("DoctorCertifiedBean")).getDoctorName() != null;
        });
        DoctorCertifiedBean saved = (DoctorCertifiedBean) reopened[0].getSerializableExtra("DoctorCertifiedBean");
        assertEquals("郑医生", saved.getDoctorName());
        // A sex of 1 is what choosing the male option produced.
        assertEquals(1, saved.getSex());
        assertEquals("市中心医院", saved.getHospName());
        assertEquals("小儿内科", saved.getDeptName());
        assertEquals("主治医师", saved.getPositName());
        assertEquals("小儿哮喘", saved.getAdept());
        // The qualification card field is comma-separated and holds the two certificate pictures.
        assertEquals(2, saved.getQualityCard().split(",").length);
        DoctorSureActivity again = OwnerScreens.open(DoctorSureActivity.class, reopened[0]);
        // While awaiting audit, the reopened form hides its submit button.
        assertEquals(View.GONE, again.findViewById(R.id.txt_ok).getVisibility());
    }

    @Test
    public void anExistingCertificationIsSentAgainWithItsHospital() throws Exception {
        // A seeded doctor who already has a certification on the server.
        ActivityController<MainActivity> main = OwnerScreens.logInToOwnerTab("13800000002");
        View tab = OwnerScreens.ownerTab(main.get());
        // the tab's requests answer in any order: tap until the certification data has come
        Intent[] started = new Intent[1];
        AppTestSupport.waitUntil(() -> {
            tab.findViewById(R.id.ly_doctor).performClick();
            started[0] = shadowOf(main.get()).getNextStartedActivity();
            // Both checks are needed because a tap can start nothing, or start a screen before the
            // certification data is loaded.
            return started[0] != null && started[0].getSerializableExtra("DoctorCertifiedBean") != null;
        });
        // the stand-in keeps no refused certification: this one goes with a status neither approved
        // (33) nor under review (1), as PersonalInfoActivity passes, so that it can be edited
        started[0].putExtra("DoctorCertifiedStatusBean", new DoctorCertifiedStatusBean());
        // The status bean is put on the intent before the screen is built, so the screen reads it
        // while being created.
        DoctorSureActivity sure = OwnerScreens.open(DoctorSureActivity.class, started[0]);
        // The hospital comes from the existing certification without being picked on this screen.
        assertEquals("市中心医院", text(sure, R.id.txt_set_hospital).getText().toString());

        Intent upload = OwnerScreens.tap(sure, sure.findViewById(R.id.ly_doctor_info), QualificationInfoActivity.class);
        QualificationInfoActivity quality = OwnerScreens.open(QualificationInfoActivity.class, upload);
        for (int slot : new int[]{R.id.ll_add_worker_certification, R.id.ll_certification_1, R.id.ll_certification_2,
                R.id.ll_perform_certification_1, R.id.ll_perform_certification_2}) {
            OwnerScreens.pickPicture(quality, quality.findViewById(slot));
        }
        quality.findViewById(R.id.tv_apply).performClick();
        OwnerScreens.returnTo(sure, upload, quality);
        upload = OwnerScreens.tap(sure, sure.findViewById(R.id.ly_identity_info), IndentityInfoctivity.class);
        IndentityInfoctivity identity = OwnerScreens.open(IndentityInfoctivity.class, upload);
        OwnerScreens.pickPicture(identity, identity.findViewById(R.id.ll_add_face_idcard));
        OwnerScreens.pickPicture(identity, identity.findViewById(R.id.ll_add_back_idcard));
        identity.findViewById(R.id.button_ok).performClick();
        OwnerScreens.returnTo(sure, upload, identity);

        // the hospital was not picked again on this screen
        assertEquals("提交认证成功!", OwnerScreens.toastOnTap(sure.findViewById(R.id.txt_ok)));
        assertTrue(sure.isFinishing());
    }
}
