/*
 * Tests the bank card list and its add-card form against the seeded doctor, who starts with one
 * card. A card number is looked up as the user types to show its bank, a chooser of five banks can
 * set the bank instead, and the saved card then reloads the list. The static started helper is
 * shared by other tests: it waits for a screen to start, pops that intent and checks its target
 * class. Because each screen is built on its own, results between screens are handed over with
 * receiveResult. The last step opens a new list screen, so what it shows comes from the server and
 * not from the old adapter.
 */
package com.garsavex.sweetdew.ui.owner.card;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garsavex.sweetdew.AppTestSupport;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.bean.BankListBean;
import com.garsavex.sweetdew.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BankCardActivityTest {
    /**
     * A number that the lookup resolves to a bank; the number in the form-refusal test differs
     * only in its last digit and gets no bank name.
     */
    private static final String NEW_CARD = "6222029876543210003";

    private BankCardActivity cards;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        MainActivity main = AppTestSupport.logInToMain();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drops what the main screen started
        }
        cards = Robolectric.setupActivity(BankCardActivity.class);
        list = cards.findViewById(R.id.listview);
        // The seeded account has exactly one card, and every test starts from that state.
        AppTestSupport.waitUntil(() -> list.getAdapter().getCount() == 1);
    }

    @After
    public void tearDown() {
        AppTestSupport.endTest();
    }

    /**
     * peek waits without removing the intent, then get pops it, so each call consumes one intent
     * and the next call sees the following one.
     */
    public static Intent started(Activity from, Class<?> screen) {
        AppTestSupport.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private boolean isDefault(int row) {
        // getChildAt indexes visible rows, so the row number equals the card's position only while
        // every row is on screen, as it is with two cards.
        return list.getChildAt(row).findViewById(R.id.tv_defalt_check).isSelected();
    }

    @Test
    public void anAddedCardIsListedOnceAndCanBeMadeDefaultAndDeleted() {
        cards.findViewById(R.id.txt_add_card).performClick();
        Intent addIntent = started(cards, AddCardActivity.class);
        AddCardActivity add = Robolectric.buildActivity(AddCardActivity.class, addIntent).setup().get();
        TextView bankName = add.findViewById(R.id.tv_bank_name);
        ((EditText) add.findViewById(R.id.tv_name)).setText("李医生");
        ((EditText) add.findViewById(R.id.edit_card)).setText(NEW_CARD);
        // The bank name is filled asynchronously from the number, with no bank chosen by hand.
        AppTestSupport.waitUntil(() -> bankName.length() > 0);
        assertEquals("中国工商银行", bankName.getText().toString());

        add.findViewById(R.id.ly_choose_card_type).performClick();
        Intent chooseIntent = started(add, ChooseCardTypeActivity.class);
        ChooseCardTypeActivity choose = Robolectric.buildActivity(ChooseCardTypeActivity.class, chooseIntent).setup().get();
        RecyclerView banks = choose.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> banks.getAdapter().getItemCount() == 5);
        // Picking the first bank must end the chooser with RESULT_OK.
        banks.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        // Robolectric does not pass results between separately built screens, so the chooser's
        // result intent is handed to the form here; the name stays the same.
        shadowOf(add).receiveResult(chooseIntent, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        assertEquals("中国工商银行", bankName.getText().toString());

        ((EditText) add.findViewById(R.id.edit_bank_name)).setText("广东省广州市增城支行");
        ((EditText) add.findViewById(R.id.edit_bank_phone)).setText("13900001111");
        add.findViewById(R.id.ntb_right_text).performClick();
        // The save is asynchronous, and the form finishes with RESULT_OK only after the server
        // accepts the card.
        AppTestSupport.waitUntil(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // The list reacts to RESULT_OK alone, so null data is enough to make it reload.
        shadowOf(cards).receiveResult(addIntent, Activity.RESULT_OK, null);
        // The wait ends on any change, and the exact assertion that follows then reports a wrong
        // count by its value.
        AppTestSupport.waitUntil(() -> list.getAdapter().getCount() != 1);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(NEW_CARD, ((BankListBean) list.getAdapter().getItem(1)).getCardNo());
        // Adding a card leaves the existing card as the default.
        assertTrue(isDefault(0));

        // Tapping a row makes that card the default and clears the mark on the other row.
        shadowOf(list).performItemClick(1);
        AppTestSupport.waitUntil(() -> isDefault(1));
        assertFalse(isDefault(0));
        shadowOf(list).performItemClick(0);
        AppTestSupport.waitUntil(() -> isDefault(0));

        // The default was moved back to row 0 first, so the card that remains after deleting row 1
        // is the default.
        list.getChildAt(1).findViewById(R.id.tv_delete).performClick();
        AppTestSupport.waitUntil(() -> list.getAdapter().getCount() == 1);
        ListView reloaded = Robolectric.setupActivity(BankCardActivity.class).findViewById(R.id.listview);
        AppTestSupport.waitUntil(() -> reloaded.getAdapter().getCount() == 1);
        // getDef is 1 for the default card as the server stores it.
        assertEquals(1, ((BankListBean) reloaded.getAdapter().getItem(0)).getDef());
    }

    @Test
    public void theCardFormRefusesAnInvalidNumberAnIncompleteFormAndAnInvalidPhone() {
        AddCardActivity add = Robolectric.setupActivity(AddCardActivity.class);
        TextView bankName = add.findViewById(R.id.tv_bank_name);
        ((EditText) add.findViewById(R.id.tv_name)).setText("李医生");
        ((EditText) add.findViewById(R.id.edit_bank_name)).setText("广东省广州市增城支行");
        ((EditText) add.findViewById(R.id.edit_card)).setText("6222029876543210004");
        ((EditText) add.findViewById(R.id.edit_bank_phone)).setText("13900001111");
        // Waits a fixed 300 ms to give a lookup time to answer, then expects the bank name still
        // empty for this number.
        long end = System.currentTimeMillis() + 300;
        AppTestSupport.waitUntil(() -> System.currentTimeMillis() > end);
        assertEquals("", bankName.getText().toString());
        ShadowToast.reset();
        // With no bank name, the form counts as incomplete even though every text field is filled.
        add.findViewById(R.id.ntb_right_text).performClick();
        assertEquals("银行信息必须填写完整!", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.edit_card)).setText(NEW_CARD);
        AppTestSupport.waitUntil(() -> bankName.length() > 0);
        ((EditText) add.findViewById(R.id.edit_bank_phone)).setText("1390000111");
        add.findViewById(R.id.ntb_right_text).performClick();
        assertEquals("手机号码格式不正确!", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void aChangedCardNumberShowsTheBankOfTheNewNumber() {
        AddCardActivity add = Robolectric.setupActivity(AddCardActivity.class);
        TextView bankName = add.findViewById(R.id.tv_bank_name);
        ((EditText) add.findViewById(R.id.edit_card)).setText(NEW_CARD);
        AppTestSupport.waitUntil(() -> bankName.length() > 0);
        ((EditText) add.findViewById(R.id.edit_card)).setText("6217001234567890007");
        // The lookup runs again on every change, replacing the earlier bank name with the one for
        // the new number.
        AppTestSupport.waitUntil(() -> "中国建设银行".equals(bankName.getText().toString()));
    }
}
