/*
 * Checks that a new doctor's avatar and nickname, edited on the personal-info screen opened from
 * the owner tab, are kept in three places. It reads the login_bean object that
 * SharedPreferencesUtil holds right after saving and fetches the avatar URL over HTTP with OkHttp.
 * It then logs in again to see that the server returns the same name and icon. The server is
 * started before each test and torn down through AppTestSupport.endTest after it.
 */
package com.garsavex.sweetdew.ui.owner;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.garsavex.sweetdew.AppTestSupport;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.bean.LoginBean;
import com.garsavex.sweetdew.ui.MainActivity;
import com.garsavex.sweetdew.ui.tobe.LoginActivity;
import com.garsavex.sweetdew.utils.SharedPreferencesUtil;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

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
public class PersonalInfoActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.endTest();
    }

    @Test
    public void aNewAvatarAndNameAreSavedAndShownOnTheTab() throws Exception {
        String phone = OwnerScreens.newDoctor();
        ActivityController<MainActivity> main = OwnerScreens.logInToOwnerTab(phone);
        Intent started = OwnerScreens.tap(main.get(), OwnerScreens.ownerTab(main.get()).findViewById(R.id.ll_personal_info),
                PersonalInfoActivity.class);
        PersonalInfoActivity info = OwnerScreens.open(PersonalInfoActivity.class, started);
        EditText name = info.findViewById(R.id.et_name);
        // A freshly registered doctor has no nickname yet, so the name field starts out holding
        // the phone number.
        assertEquals(phone, name.getText().toString());

        // The avatar is set first, so the saved icon below must be an uploaded file and not an
        // empty value.
        OwnerScreens.takePhoto(info, info.findViewById(R.id.ll_head));
        name.setText("");
        // An empty name is refused with a toast before any save request, and the screen stays open
        // for the next attempt.
        assertEquals("请输入您的名字", OwnerScreens.toastOnTap(info.findViewById(R.id.ntb_right_text)));
        name.setText("吴医生");
        assertEquals("保存成功", OwnerScreens.toastOnTap(info.findViewById(R.id.ntb_right_text)));
        // A successful save closes the screen by itself.
        assertTrue(info.isFinishing());

        LoginBean login = SharedPreferencesUtil.getInstance().getObject("login_bean", LoginBean.class);
        assertEquals("吴医生", login.getNickName());
        // The icon is the assertion message, so a failure prints the URL; it must lie under the
        // files/ path of the host that the sweetdew.host property names.
        assertTrue(login.getIcon(), login.getIcon().startsWith(System.getProperty("sweetdew.host") + "files/"));
        // try-with-resources closes the response; a 200 with a non-empty body shows the uploaded
        // picture can really be downloaded.
        try (Response avatar = new OkHttpClient().newCall(new Request.Builder().url(login.getIcon()).build()).execute()) {
            assertEquals(200, avatar.code());
            assertTrue(avatar.body().bytes().length > 0);
        }
        // Pausing and resuming the main screen makes the owner tab reload, which is how the new
        // name reaches txt_name.
        main.pause().resume();
        assertEquals("吴医生", ((TextView) OwnerScreens.ownerTab(main.get()).findViewById(R.id.txt_name)).getText().toString());

        // the server keeps them: the next login gives them
        LoginActivity relogin = AppTestSupport.logIn(phone, "123456");
        // logIn returns before the reply arrives; once the login screen starts its next screen,
        // login_bean has been written again from the server.
        AppTestSupport.waitUntil(() -> shadowOf(relogin).peekNextStartedActivity() != null);
        LoginBean again = SharedPreferencesUtil.getInstance().getObject("login_bean", LoginBean.class);
        assertEquals("吴医生", again.getNickName());
        assertEquals(login.getIcon(), again.getIcon());
    }
}
