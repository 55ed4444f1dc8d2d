/*
 * Drives the doctor profile screens under Robolectric, with the test server that AppTestSupport
 * starts running before each test and AppTestSupport.endTest called after it. The single test
 * first only creates three screens. It then works from the more-info screen: it opens the
 * visiting-hours list, edits the specialty and the introduction on their own screens, and waits
 * for both texts to come back to the more-info screen. Last, it picks a picture on the new
 * practising-certificate screen and checks that its preview now holds a bitmap.
 */
package com.garsavex.sweetdew.ui.owner.doctor;

import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garsavex.sweetdew.AppTestSupport;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.ui.owner.InviteDoctorActivity;
import com.garsavex.sweetdew.ui.owner.MoreInfoActivity;
import com.garsavex.sweetdew.ui.owner.OwnerScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The screens of this area that show and edit locally: more info, visiting hours, the practising certificate. */
@RunWith(RobolectricTestRunner.class)
public class MoreDoctorInfoActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.endTest();
    }

    @Test
    public void theOtherScreensOpenAndDoWhatTheirCodeDoes() throws Exception {
        // Each of these is only created, started and resumed, and nothing is asserted on them, so
        // passing means only that none of them throws while starting.
        Robolectric.setupActivity(InviteDoctorActivity.class);
        Robolectric.setupActivity(MoreInfoActivity.class);
        Robolectric.setupActivity(DoctorHelpActivity.class);

        MoreDoctorInfoActivity more = Robolectric.setupActivity(MoreDoctorInfoActivity.class);
        // The tap on the more-info row, given the screen class it should start, feeds open, which
        // yields the OutTimeActivity instance that the lines below inspect.
        OutTimeActivity outTime = OwnerScreens.open(OutTimeActivity.class,
                OwnerScreens.tap(more, more.findViewById(R.id.txt_out_time), OutTimeActivity.class));
        ListView days = outTime.findViewById(R.id.listview);
        // The list has exactly five rows, and the last one, at index 4, reads 星期五.
        assertEquals(5, days.getAdapter().getCount());
        assertEquals("星期五", days.getAdapter().getItem(4));
        EditGoodAtActivity goodAt = OwnerScreens.open(EditGoodAtActivity.class,
                OwnerScreens.tap(more, more.findViewById(R.id.txt_good_at), EditGoodAtActivity.class));
        ((EditText) goodAt.findViewById(R.id.edit_good)).setText("糖尿病");
        goodAt.findViewById(R.id.ntb_right_text).performClick();
        EditIntroActivity intro = OwnerScreens.open(EditIntroActivity.class,
                OwnerScreens.tap(more, more.findViewById(R.id.txt_intro), EditIntroActivity.class));
        ((EditText) intro.findViewById(R.id.edit_intro)).setText("内分泌科医生。");
        intro.findViewById(R.id.ntb_right_text).performClick();
        // Only the introduction is waited for; the specialty, confirmed earlier, is then expected
        // to be showing on the more-info screen already.
        AppTestSupport.waitUntil(() -> "内分泌科医生。".equals(((TextView) more.findViewById(R.id.tv_intro)).getText().toString()));
        assertEquals("糖尿病", ((TextView) more.findViewById(R.id.tv_good)).getText().toString());
        // Both edit screens close themselves after their confirm click.
        assertTrue(goodAt.isFinishing() && intro.isFinishing());

        DoctorPracticingActivity practicing = Robolectric.setupActivity(DoctorPracticingActivity.class);
        OwnerScreens.tap(practicing, practicing.findViewById(R.id.txt_old_p), DoctorPracticingOldActivity.class);
        DoctorPracticingNewActivity newer = OwnerScreens.open(DoctorPracticingNewActivity.class,
                OwnerScreens.tap(practicing, practicing.findViewById(R.id.txt_new_p), DoctorPracticingNewActivity.class));
        ImageView preview = newer.findViewById(R.id.im_practicing);
        // The picture is chosen from the upload view, and the preview image view, looked up before
        // the choice, is expected to be filled with a bitmap afterwards.
        OwnerScreens.choosePicture(newer, newer.findViewById(R.id.up_practicing));
        assertTrue(preview.getDrawable() instanceof BitmapDrawable);
    }
}
