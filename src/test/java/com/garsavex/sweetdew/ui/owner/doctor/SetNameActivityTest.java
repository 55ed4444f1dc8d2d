/*
 * Checks that the set-name screen confirms from the right text on its title bar and hands the
 * typed name back as its result.
 */
package com.garsavex.sweetdew.ui.owner.doctor;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.garsavex.sweetdew.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetNameActivityTest {

    /** The screen listens with setOnRightImagListener but shows a right text: tapping the text confirms. */
    @Test
    public void tappingTheTitleBarsConfirmTextReturnsTheName() {
        // No server is started here, because this screen only returns what was typed.
        SetNameActivity setName = Robolectric.setupActivity(SetNameActivity.class);
        ((EditText) setName.findViewById(R.id.clear_edit)).setText("王医生");
        TextView confirm = setName.findViewById(R.id.ntb_right_text);
        assertEquals("确定", confirm.getText().toString());

        confirm.performClick();

        assertTrue(setName.isFinishing());
        // The name comes back with RESULT_OK under the doc_name extra, which is where the caller
        // reads it.
        assertEquals(Activity.RESULT_OK, shadowOf(setName).getResultCode());
        assertEquals("王医生", shadowOf(setName).getResultIntent().getStringExtra("doc_name"));
    }
}
