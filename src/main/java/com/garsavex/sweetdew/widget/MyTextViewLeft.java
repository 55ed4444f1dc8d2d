/*
 * Shifts the whole normal TextView drawing right so that a left compound drawable and its text sit
 * centred together; without a left drawable it draws as usual.
 */
package com.garsavex.sweetdew.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * TextView whose left drawable and text are centred together as one block.
 */
public class MyTextViewLeft extends TextView {

    public MyTextViewLeft(Context context) {
        this(context, null);
    }

    public MyTextViewLeft(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Start gravity puts the text right after the drawable at the left padding, which is where
        // the shift in onDraw starts from.
        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            float textWidth = getPaint().measureText(getText().toString());
            float bodyWidth = left.getIntrinsicWidth() + getCompoundDrawablePadding() + textWidth;
            // Example: width 300, padding 10 and 10, drawable 24, gap 8, text 100 gives free = 300
            // - 20 - 132 = 148, so the shift is 74.
            float free = getWidth() - getPaddingLeft() - getPaddingRight() - bodyWidth;
            canvas.save();
            // The max keeps text that is too wide from being moved left past the padding.
            canvas.translate(Math.max(0, free / 2), 0);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
