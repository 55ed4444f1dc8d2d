/*
 * Tests the third page of MainActivity, the owner tab found through OwnerScreens.ownerTab. Once
 * the server's replies fill the certification, filing and version labels, the first test checks
 * their texts and colours. It then taps each row through OwnerScreens.tap, which returns the
 * started intent, and checks the target screen and its extras; the dial row is checked through the
 * plain started intent. The second test lowers the installed versionCode to 0 before logging in,
 * so the version label shows the newer-version text in red. A private field of OwnerFragment is
 * read by reflection to know when the filing reply is in.
 */
package com.garsavex.sweetdew.ui.fragment;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;

import com.garsavex.sweetdew.AppTestSupport;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.ui.MainActivity;
import com.garsavex.sweetdew.ui.WebViewActivity;
import com.garsavex.sweetdew.ui.owner.InviteDoctorActivity;
import com.garsavex.sweetdew.ui.owner.OwnerScreens;
import com.garsavex.sweetdew.ui.owner.PersonalInfoActivity;
import com.garsavex.sweetdew.ui.owner.bill.MyBillActivity;
import com.garsavex.sweetdew.ui.owner.card.BankCardActivity;
import com.garsavex.sweetdew.ui.owner.doctor.DoctorHelpActivity;
import com.garsavex.sweetdew.ui.owner.doctor.DoctorInfoActivity;
import com.garsavex.sweetdew.ui.owner.doctor.DoctorSureActivity;
import com.garsavex.sweetdew.ui.owner.pay.PaySettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OwnerFragmentTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.endTest();
    }

    @Test
    public void theTabShowsTheStatusAndVersionAndOpensEachRow() throws Exception {
        MainActivity main = AppTestSupport.logInToMain();
        // Index 2 selects the third page, where the owner tab lives.
        main.setCurrentPage(2);
        View tab = OwnerScreens.ownerTab(main);
        TextView had = tab.findViewById(R.id.tv_had);
        TextView version = tab.findViewById(R.id.tv_version);
        TextView filed = tab.findViewById(R.id.txt_internet_state);
        // tv_had's text comes from two replies, its colour only from the status reply, which fills txt_internet_state
        AppTestSupport.waitUntil(() -> "已认证".equals(had.getText().toString()) && "已备案".equals(filed.getText().toString())
                && version.getText().toString().equals("版本1.0"));
        // The version label is dark grey when the installed version is not older than the
        // server's.
        assertEquals(Color.parseColor("#333333"), version.getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.green_tab), had.getCurrentTextColor());
        assertEquals("已备案", ((TextView) tab.findViewById(R.id.txt_internet_state)).getText().toString());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ly_internet).getVisibility());

        OwnerScreens.tap(main, tab.findViewById(R.id.ll_personal_info), PersonalInfoActivity.class);
        // the filing row hands on the filing once its own reply (0010112) is in, which shows nowhere
        Field professional = OwnerFragment.class.getDeclaredField("certificationBean");
        professional.setAccessible(true);
        // get() throws NoSuchElementException if MainActivity holds no OwnerFragment.
        Object owner = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OwnerFragment).findFirst().get();
        AppTestSupport.waitUntil(() -> {
            try {
                return professional.get(owner) != null;
            } catch (IllegalAccessException e) {
                // The supplier cannot throw checked exceptions, so the reflective one is wrapped
                // in an AssertionError.
                throw new AssertionError(e);
            }
        });
        Intent filing = OwnerScreens.tap(main, tab.findViewById(R.id.ly_internet), DoctorInfoActivity.class);
        // The value 33 comes from the server's filing reply and checks that the tap passes on the
        // whole bean.
        assertEquals(33, ((com.garsavex.sweetdew.bean.DoctorCertifiedStatusBean)
                filing.getSerializableExtra("DoctorCertifiedStatusBean")).getMultAuth());
        OwnerScreens.tap(main, tab.findViewById(R.id.ly_doctor), DoctorSureActivity.class);
        OwnerScreens.tap(main, tab.findViewById(R.id.txt_bankcard), BankCardActivity.class);
        OwnerScreens.tap(main, tab.findViewById(R.id.txt_invite), InviteDoctorActivity.class);
        OwnerScreens.tap(main, tab.findViewById(R.id.txt_help), DoctorHelpActivity.class);
        OwnerScreens.tap(main, tab.findViewById(R.id.txt_set_money), PaySettingActivity.class);
        OwnerScreens.tap(main, tab.findViewById(R.id.tv_my_bill), MyBillActivity.class);
        // Each web-page row starts WebViewActivity with a url extra; the privacy and agreement
        // rows also pass a title extra.
        assertTrue(OwnerScreens.tap(main, tab.findViewById(R.id.txt_study), WebViewActivity.class)
                .getStringExtra("url").endsWith("/view/help/index.xhtml"));
        assertTrue(OwnerScreens.tap(main, tab.findViewById(R.id.tv_about_us), WebViewActivity.class)
                .getStringExtra("url").endsWith("/view/help/about.xhtml"));
        Intent privacy = OwnerScreens.tap(main, tab.findViewById(R.id.tv_privacy), WebViewActivity.class);
        assertTrue(privacy.getStringExtra("url").endsWith("/view/protocol/privacy.xhtml"));
        assertEquals("隐私政策", privacy.getStringExtra("title"));
        Intent agreement = OwnerScreens.tap(main, tab.findViewById(R.id.tv_user_protocol), WebViewActivity.class);
        assertTrue(agreement.getStringExtra("url").endsWith("/view/protocol/doctor.xhtml"));
        assertEquals("用户协议", agreement.getStringExtra("title"));

        tab.findViewById(R.id.ll_contact_us).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void theVersionLabelIsRedWhenTheServerHasANewerOne() {
        Application app = RuntimeEnvironment.getApplication();
        // Changing the shadowed package's versionCode makes the app see version 0 as installed, so
        // the server's version counts as newer.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        MainActivity main = AppTestSupport.logInToMain();
        main.setCurrentPage(2);
        TextView version = OwnerScreens.ownerTab(main).findViewById(R.id.tv_version);
        AppTestSupport.waitUntil(() -> version.getText().toString().equals("有新版本1.0"));
        // The label turns red together with the newer-version text.
        assertEquals(Color.parseColor("#F94E3D"), version.getCurrentTextColor());
    }
}
