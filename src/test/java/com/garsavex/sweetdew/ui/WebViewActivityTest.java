/*
 * Tests the in-app web page screen under Robolectric. The first test walks from the login screen
 * through registration's agreement link into WebViewActivity. It then fetches the loaded URL over
 * HTTP, reads the page's <title>, hands it to the WebView's chrome client and checks the title
 * bar. The second test seeds the WebView's back history and checks that the back key steps back
 * within the page instead of closing the screen. Each test runs between AppTestSupport.startServer
 * and endTest, and the host comes from the sweetdew.host system property.
 */
package com.garsavex.sweetdew.ui;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.garsavex.sweetdew.AppTestSupport;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.ui.tobe.LoginActivity;
import com.garsavex.sweetdew.ui.tobe.RegisterActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.endTest();
    }

    @Test
    public void theAgreementLinkShowsTheServersPageUnderItsTitle() throws Exception {
        // setupActivity takes the login screen through create, start and resume. Clicks only
        // record the next intent in the activity's shadow, so each following screen is built by
        // hand from that intent.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.txt_regiest).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        register.findViewById(R.id.tv_agreement).performClick();
        next = shadowOf(register).getNextStartedActivity();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();

        WebView web = page.findViewById(R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();
        // The expected URL is the host property with a relative path appended, so the property
        // must end with a slash.
        assertEquals(System.getProperty("sweetdew.host") + "view/protocol/doctor.xhtml", url);

        // what the WebView fetches and reports
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Robolectric's WebView only records the URL it was asked to load, so the test fetches the
        // page itself to get what a real WebView would receive.
        assertEquals(200, connection.getResponseCode());
        assertTrue(connection.getContentType().startsWith("text/html"));
        String html;
        try (InputStream in = connection.getInputStream()) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body as one token; an empty body would throw NoSuchElementException.
            html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
        // Without DOTALL, (.*) cannot cross a line break, so a title split over lines would make
        // find() fail; the greedy match also assumes one closing tag on that line.
        Matcher title = Pattern.compile("<title>(.*)</title>").matcher(html);
        assertTrue(title.find());
        // The chrome client is never called by the shadow, so the test delivers the title as the
        // WebView would; the screen must copy it into its title bar for the next assertion.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, title.group(1));

        // The title bar's id comes from another module's R class, not this app's.
        TextView shown = page.findViewById(com.app.dungcong.common.R.id.ntb_title);
        assertEquals("用户协议", shown.getText().toString());
    }

    @Test
    public void backGoesToThePreviousPageBeforeItClosesTheScreen() {
        String host = System.getProperty("sweetdew.host");
        Intent open = new Intent().putExtra("url", host + "view/protocol/doctor.xhtml");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        WebView web = page.findViewById(R.id.webview);
        // the page loaded, then a second page it went on to
        shadowOf(web).pushEntryToHistory(host + "view/protocol/doctor.xhtml");
        shadowOf(web).pushEntryToHistory(host + "view/protocol/privacy.xhtml");

        // Sending the key straight to onKeyDown skips dispatch. With two history entries the
        // WebView can go back, so the screen must call goBack rather than finish.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(page.isFinishing());
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        // After one goBack, the shadow's current entry is the first one pushed.
        assertEquals(host + "view/protocol/doctor.xhtml", web.getOriginalUrl());
    }
}
