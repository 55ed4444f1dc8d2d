/*
 * Draws the letters in equal-height rows and maps the touch Y to a row. The selected row is kept
 * in choose and drawn bold in the accent colour. A letter is reported only when the finger enters
 * a new row, and lifting or cancelling clears the selection and hides the dialog view.
 */
package com.garsavex.sweetdew.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧字母索引条 A-Z and #. Touching or sliding over a letter reports it to the listener and shows
 * it in the TextView given by setTextView until the finger lifts.
 */
public class SideBar extends View {

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * -1 means that no row is selected; comparing against it stops the same letter being reported
     * twice while the finger stays in one row.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView mTextDialog;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextView(TextView textDialog) {
        this.mTextDialog = textDialog;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        float singleHeight = (float) getHeight() / LETTERS.length;
        // The text size is 80% of the smaller of row height and bar width, so each letter fits
        // both ways.
        paint.setTextSize(Math.min(singleHeight * 0.8f, width * 0.8f));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#00ac97") : Color.parseColor("#666666"));
            paint.setFakeBoldText(i == choose);
            float x = width / 2f - paint.measureText(LETTERS[i]) / 2;
            // The baseline is the row centre plus a third of the text size, which roughly centres
            // the glyph; a height of 540 gives rows of 20, so row 0 has its baseline at 10 +
            // size/3.
            float y = singleHeight * i + singleHeight / 2 + paint.getTextSize() / 3;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // At height 540, Y 95 gives 95/540*27 = 4.75, which truncates to 4 (E). A small negative Y
        // truncates to 0, while values further out fall outside 0..26 and are skipped below.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (mTextDialog != null) {
                mTextDialog.setVisibility(View.INVISIBLE);
            }
            invalidate();
            // Every event is consumed here without calling super, so no onTouchEvent or
            // OnTouchListener of this view runs.
            return true;
        }
        if (index != choose && index >= 0 && index < LETTERS.length) {
            if (onTouchingLetterChangedListener != null) {
                onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (mTextDialog != null) {
                mTextDialog.setText(LETTERS[index]);
                mTextDialog.setVisibility(View.VISIBLE);
            }
            choose = index;
            invalidate();
        }
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
