/*
 * Tests inviting patients by SMS. The nested Contacts provider is registered under the contacts
 * authority, so the screens read its three fixed rows. The first test goes from the QR invite
 * screen to the mobile invite screen, where it chooses two contacts, sends to them and types a
 * number in the input dialog. It then searches contacts on SearchContractActivity and sends to a
 * result. Every send is checked by assertSms against the next SMS intent. The second test removes
 * a contact from the strip of chosen contacts and checks that the list row's check mark still
 * shows for the contact that stays chosen.
 */
package com.garsavex.sweetdew.ui.home;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.garsavex.sweetdew.AppTestSupport;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.bean.SortModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InviteMobilePatientActivityTest {

    /** The phone's contacts provider, holding the contacts the test puts in. */
    public static class Contacts extends ContentProvider {
        /**
         * Each row is a name and a number; the third number has dashes, and the SMS address keeps
         * them as they are.
         */
        static final String[][] ROWS = {{"张三", "13911110001"}, {"李四", "13911110002"}, {"王五", "139-1111-0003"}};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every query gets all three rows, whatever the URI, projection, selection or sort
            // order. The sort_key column repeats the display name.
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER, "sort_key"});
            for (String[] row : ROWS) {
                cursor.addRow(new Object[]{row[0], row[1], row[0]});
            }
            return cursor;
        }

        /**
         * Only query is used by the screens; the type lookup and the write methods return null or
         * 0 and change nothing.
         */
        @Override
        public String getType(Uri uri) {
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
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.logInToMain();
        // Registered under ContactsContract.AUTHORITY, so content resolver queries to contacts
        // URIs reach this class.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // Granting both permissions lets the screens' permission checks pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS);
    }

    @After
    public void tearDown() {
        AppTestSupport.endTest();
    }

    /** The SMS composer the screen opened, addressed to the numbers, with the server's invitation. */
    private static void assertSms(Activity from, String numbers) {
        // The composer may start only after a reply, so the helper waits before taking the intent.
        // Taking it also removes it, so each call sees the next send.
        AppTestSupport.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent sms = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // Several numbers are joined with semicolons after the smsto: scheme.
        assertEquals("smsto:" + numbers, sms.getDataString());
        assertEquals("李医生邀请您成为TA的患者，下载应用后即可在线咨询。", sms.getStringExtra("sms_body"));
    }

    private static void typeNumber(Activity screen, String number) {
        screen.findViewById(R.id.txt_input_mobile).performClick();
        // The click opens the number dialog, which is then the latest dialog.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.input_phone)).setText(number);
        input.findViewById(R.id.txt_ok).performClick();
        // The dialog must close after OK even when the number is rejected, since typeNumber
        // asserts this for both numbers.
        assertFalse(input.isShowing());
    }

    @Test
    public void chosenContactsATypedNumberAndASearchedContactGetTheInvitation() {
        InvitePatientActivity qr = Robolectric.buildActivity(InvitePatientActivity.class).setup().get();
        ImageView code = qr.findViewById(R.id.iv_rq_code);
        // Waits for the QR code image to load before leaving the screen.
        AppTestSupport.waitUntil(() -> code.getDrawable() != null);
        qr.findViewById(R.id.txt_mobile).performClick();
        Intent next = shadowOf(qr).getNextStartedActivity();
        InviteMobilePatientActivity invite = Robolectric.buildActivity(InviteMobilePatientActivity.class, next).setup().get();

        ListView list = invite.findViewById(R.id.listview);
        assertEquals(3, list.getAdapter().getCount());
        // The first list item is 李四 although the provider returns 张三 first, so the list is
        // reordered by name.
        assertEquals("李四", ((SortModel) list.getAdapter().getItem(0)).getName());
        for (int position : new int[]{0, 1}) {
            // Positions 0 and 1 choose the two contacts whose numbers the SMS is later addressed
            // to.
            list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        }
        // The strip of chosen contacts fills after the clicks, so the test waits for two items.
        AppTestSupport.waitUntil(() -> ((RecyclerView) invite.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, invite.findViewById(R.id.rl_buttom).getVisibility());
        invite.findViewById(R.id.btn).performClick();
        assertSms(invite, "13911110002;139-1111-0003");

        // a number that isn't a mobile one sends nothing: the next composer is the valid number's
        typeNumber(invite, "1391111");
        typeNumber(invite, "13911119999");
        assertSms(invite, "13911119999");

        invite.findViewById(R.id.edt_keyword).performClick();
        SearchContractActivity search = Robolectric.buildActivity(SearchContractActivity.class,
                shadowOf(invite).getNextStartedActivity()).setup().get();
        EditText keyword = search.findViewById(R.id.edt_keyword);
        RecyclerView found = search.findViewById(R.id.recycler_view);
        AppTestSupport.waitUntil(() -> {
            // Clearing and retyping the keyword on each poll fires the text listener again, so the
            // search repeats until the contacts are loaded and exactly one contact matches.
            keyword.setText("");
            keyword.setText("王");
            return found.getAdapter().getItemCount() == 1;
        });
        // Laid out so the single result has a view holder to click.
        found.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        found.layout(0, 0, 1080, 1920);
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping a search result sends the invitation straight away, from the search screen.
        assertSms(search, "139-1111-0003");
    }

    @Test
    public void aStripClickKeepsTheMarkOfARowStillChosen() {
        InviteMobilePatientActivity invite = Robolectric.buildActivity(InviteMobilePatientActivity.class).setup().get();
        ListView list = invite.findViewById(R.id.listview);
        // The row made for position 0 is passed back as the recycled view for position 1, and row
        // is reassigned to the result, so the final check reads the row bound to position 1.
        View row = list.getAdapter().getView(0, null, list);
        list.performItemClick(row, 0, 0);
        row = list.getAdapter().getView(1, row, list);
        list.performItemClick(row, 1, 1);
        RecyclerView strip = invite.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> strip.getAdapter().getItemCount() == 2);
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 1080, 200);
        // Tapping the first strip item removes the first chosen contact, leaving only the one at
        // list position 1.
        strip.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(1, strip.getAdapter().getItemCount());
        // The mark on position 1's row must stay selected, since that contact is still chosen.
        assertTrue(row.findViewById(R.id.is_check).isSelected());
    }
}
