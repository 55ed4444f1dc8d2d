/*
 * Walks a certified doctor through filing: from the owner tab to DoctorInfoActivity, then
 * DoctorIdCardActivity, first saving a draft and then submitting it. Each form checks its fields
 * in a fixed order, and each toast shows the previous field passed. openFiling taps the tab's
 * filing row until the intent it starts carries a certification bean with the expected name, since
 * the tab's data arrives asynchronously. The uploaded picture URLs are read by reflection from the
 * picture screen's private map and compared with the fields of the draft the server returns, so a
 * picture stored under the wrong field fails. After submitting, the state changes and the reopened
 * screens are locked.
 */
package com.garsavex.sweetdew.ui.owner.doctor;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.garsavex.sweetdew.AppTestSupport;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.bean.ProfessionalCertificationBean;
import com.garsavex.sweetdew.ui.MainActivity;
import com.garsavex.sweetdew.ui.dialog.AreaDialog;
import com.garsavex.sweetdew.ui.owner.OwnerScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DoctorInfoActivityTest {
    /** A certified doctor of the seeds who has not filed yet. */
    private static final String PHONE = "13800000002";

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.endTest();
    }

    /**
     * Reads a TextView on the owner tab of the given main screen.
     */
    private static String text(MainActivity main, int id) {
        return ((TextView) OwnerScreens.ownerTab(main).findViewById(id)).getText().toString();
    }

    /** Taps ly_internet until the tab has the filing data of the server, and returns what it starts. */
    private static Intent openFiling(MainActivity main, String name) {
        // A one-element array, because the lambda below cannot assign a local variable.
        Intent[] started = new Intent[1];
        AppTestSupport.waitUntil(() -> {
            // Each attempt taps and takes the intent just started, so stale intents from earlier
            // attempts do not pile up.
            OwnerScreens.ownerTab(main).findViewById(R.id.ly_internet).performClick();
            started[0] = shadowOf(main).getNextStartedActivity();
            ProfessionalCertificationBean bean = (ProfessionalCertificationBean) started[0].getSerializableExtra("certificationBean");
            // String.valueOf turns null into "null" on both sides, so passing null for name
            // matches a bean with no name yet, meaning no draft.
            return bean != null && String.valueOf(name).equals(String.valueOf(bean.getName()));
        });
        assertEquals(DoctorInfoActivity.class.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    @Test
    public void aDraftKeepsEachPictureInItsPlaceAndASubmitLocksTheFiling() throws Exception {
        ActivityController<MainActivity> main = OwnerScreens.logInToOwnerTab(PHONE);
        // The state reads as not filed, and the filing row is visible because this doctor is
        // already certified.
        AppTestSupport.waitUntil(() -> "未备案".equals(text(main.get(), R.id.txt_internet_state)));
        assertEquals(View.VISIBLE, OwnerScreens.ownerTab(main.get()).findViewById(R.id.ly_internet).getVisibility());
        DoctorInfoActivity info = OwnerScreens.open(DoctorInfoActivity.class, openFiling(main.get(), null));
        assertEquals(PHONE, ((EditText) info.findViewById(R.id.edit_phone)).getText().toString());
        // The first missing field is the picture; each later toast names the next missing field in
        // order.
        assertEquals("图像不能为空!", OwnerScreens.toastOnTap(info.findViewById(R.id.txt_ok)));
        OwnerScreens.pickPicture(info, info.findViewById(R.id.img_head));
        assertEquals("姓名不能为空!", OwnerScreens.toastOnTap(info.findViewById(R.id.txt_ok)));
        ((EditText) info.findViewById(R.id.tv_doc_name)).setText("周医生");
        ((EditText) info.findViewById(R.id.tv_id_card)).setText("110101198001010021");
        ((EditText) info.findViewById(R.id.edit_number)).setText("110000000001");
        ((EditText) info.findViewById(R.id.edit_intro)).setText("儿科临床工作二十年。");
        assertEquals("执业地点不能为空!", OwnerScreens.toastOnTap(info.findViewById(R.id.txt_ok)));
        // Retried until the area dialog opens, because the area list comes from the server.
        AppTestSupport.waitUntil(() -> {
            info.findViewById(R.id.ll_areas).performClick();
            return ShadowDialog.getLatestDialog() instanceof AreaDialog;
        });
        Dialog areas = ShadowDialog.getLatestDialog();
        GridView grid = areas.findViewById(R.id.myGridView);
        // Picks the entry at position 1, the second area, whose name must then show in tv_areas.
        grid.performItemClick(null, 1, 1);
        assertEquals("市中心医院互联网医院", ((TextView) info.findViewById(R.id.tv_areas)).getText().toString());

        Intent started = OwnerScreens.tap(info, info.findViewById(R.id.txt_ok), DoctorIdCardActivity.class);
        DoctorIdCardActivity cards = OwnerScreens.open(DoctorIdCardActivity.class, started);
        assertEquals("请上传身份证正面", OwnerScreens.toastOnTap(cards.findViewById(R.id.tv_temporary_storage)));
        // Eight slots filled in a loop; the signature slot is left out so that its own message can
        // be checked next.
        int[] slots = {R.id.ll_face, R.id.ll_back, R.id.ll_pro_2, R.id.ll_cer_1, R.id.ll_cer_2, R.id.ll_qual_1,
                R.id.ll_qual_2, R.id.ll_pro_1};
        for (int slot : slots) {
            OwnerScreens.pickPicture(cards, cards.findViewById(slot));
        }
        assertEquals("请上传医生签名", OwnerScreens.toastOnTap(cards.findViewById(R.id.tv_temporary_storage)));
        OwnerScreens.pickPicture(cards, cards.findViewById(R.id.ll_sign_name));
        // The private field "map" holds the uploaded URL for each picture, keyed by picture name;
        // it is read once every upload is done.
        Field field = DoctorIdCardActivity.class.getDeclaredField("map");
        field.setAccessible(true);
        Map<?, ?> uploaded = (Map<?, ?>) field.get(cards);
        // Saving the draft closes both the picture screen and the info screen.
        assertEquals("提交认证成功!", OwnerScreens.toastOnTap(cards.findViewById(R.id.tv_temporary_storage)));
        assertTrue(cards.isFinishing());
        assertTrue(info.isFinishing());

        // the draft is kept, each picture as what it shows: 资格证 (congye) and 执业证 (zhiye)
        main.pause().resume();
        Intent filing = openFiling(main.get(), "周医生");
        ProfessionalCertificationBean draft = (ProfessionalCertificationBean) filing.getSerializableExtra("certificationBean");
        // Each key must land in its own field: ivCongye to the quality card pair, ivZhiye to the
        // profession card pair and ivZhicheng1 to the job card, so a swapped pair fails here.
        assertEquals(uploaded.get("ivCongye1"), draft.getQualityCard());
        assertEquals(uploaded.get("ivCongye2"), draft.getQualityCardBack());
        assertEquals(uploaded.get("ivZhiye1"), draft.getProfessionCard());
        assertEquals(uploaded.get("ivZhiye2"), draft.getProfessionCardBack());
        assertEquals(uploaded.get("ivZhicheng1"), draft.getJobCard());
        assertEquals("市中心医院互联网医院", draft.getChartered());
        // A draft alone does not change the filing state.
        assertEquals("未备案", text(main.get(), R.id.txt_internet_state));

        DoctorInfoActivity again = OwnerScreens.open(DoctorInfoActivity.class, filing);
        cards = OwnerScreens.open(DoctorIdCardActivity.class, OwnerScreens.tap(again, again.findViewById(R.id.txt_ok), DoctorIdCardActivity.class));
        // tv_submit_audit sends the draft for audit and shows the same success toast as the draft
        // save.
        assertEquals("提交认证成功!", OwnerScreens.toastOnTap(cards.findViewById(R.id.tv_submit_audit)));
        main.pause().resume();
        // After submitting, the tab's state changes to awaiting audit.
        AppTestSupport.waitUntil(() -> "审核中".equals(text(main.get(), R.id.txt_internet_state)));
        filing = openFiling(main.get(), "周医生");
        // The submitted filing still carries the picture URLs saved with the draft.
        assertEquals(uploaded.get("ivCongye1"), ((ProfessionalCertificationBean) filing.getSerializableExtra("certificationBean")).getQualityCard());
        DoctorInfoActivity locked = OwnerScreens.open(DoctorInfoActivity.class, filing);
        // While awaiting audit, both screens are read-only: the area row and the picture slots are
        // disabled and the commit bar is hidden.
        assertFalse(locked.findViewById(R.id.ll_areas).isEnabled());
        cards = OwnerScreens.open(DoctorIdCardActivity.class, OwnerScreens.tap(locked, locked.findViewById(R.id.txt_ok), DoctorIdCardActivity.class));
        assertEquals(View.GONE, cards.findViewById(R.id.ll_commit).getVisibility());
        assertFalse(cards.findViewById(R.id.ll_qual_1).isEnabled());
    }
}
