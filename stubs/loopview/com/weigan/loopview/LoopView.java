// Stand-in for LoopView (not served by any registry): only the members this app calls,
// written from the app's callers.
package com.weigan.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items: the item in the middle is the selected one. Dragging turns the wheel, and on release it
 * stops on the nearest item; a tap on an item above or below the middle turns it there. Either way the listener
 * gets the new index. By default the wheel loops from the last item back to the first.
 */
public class LoopView extends View {

    private static final int VISIBLE_ITEMS = 7;

    private List<String> items = new ArrayList<>();
    private boolean loop = true;
    private OnItemSelectedListener listener;
    private int selected;
    /** Scroll of the wheel in px: selected * itemHeight while at rest. */
    private float scroll;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final int touchSlop;
    private float downY;
    private float lastY;
    private boolean moved;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        centerPaint.setColor(0xff313131);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setColor(0xffafafaf);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xffc5c5c5);
        setTextSize(16);
    }

    /** Size in sp. */
    public void setTextSize(float size) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        centerPaint.setTextSize(px);
        outerPaint.setTextSize(px);
        requestLayout();
        invalidate();
    }

    /** The wheel stops at the first and the last item instead of looping. */
    public void setNotLoop() {
        loop = false;
    }

    public void setItems(List<String> items) {
        this.items = items;
        if (selected >= items.size()) {
            selected = 0;
        }
        scroll = selected * itemHeight();
        invalidate();
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Turns the wheel to position without telling the listener. */
    public void setCurrentPosition(int position) {
        if (position >= 0 && position < items.size()) {
            selected = position;
            scroll = position * itemHeight();
            invalidate();
        }
    }

    public int getSelectedItem() {
        return selected;
    }

    private float itemHeight() {
        return centerPaint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float center = getHeight() / 2f;
        float x = getWidth() / 2f;
        canvas.drawLine(0, center - h / 2, getWidth(), center - h / 2, linePaint);
        canvas.drawLine(0, center + h / 2, getWidth(), center + h / 2, linePaint);
        int n = items.size();
        if (n == 0) return;
        int middle = (int) Math.floor(scroll / h);
        int half = (int) Math.ceil(center / h) + 1;
        for (int k = middle - half; k <= middle + half; k++) {
            int index = k;
            if (loop) {
                index = ((k % n) + n) % n;
            } else if (k < 0 || k >= n) {
                continue;
            }
            float y = center + k * h - scroll;
            Paint paint = Math.abs(y - center) < h / 2 ? centerPaint : outerPaint;
            canvas.drawText(items.get(index), x, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                moved = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - downY) > touchSlop) {
                    moved = true;
                }
                scroll -= event.getY() - lastY;
                lastY = event.getY();
                if (!loop) {
                    scroll = Math.max(0, Math.min(scroll, (items.size() - 1) * itemHeight()));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!moved && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // a tap: turn to the item tapped
                    scroll += Math.round((event.getY() - getHeight() / 2f) / itemHeight()) * itemHeight();
                }
                settle();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** Stops on the item nearest the middle and tells the listener. */
    private void settle() {
        int n = items.size();
        int k = Math.round(scroll / itemHeight());
        selected = loop ? ((k % n) + n) % n : Math.max(0, Math.min(k, n - 1));
        scroll = selected * itemHeight();
        invalidate();
        if (listener != null) {
            listener.onItemSelected(selected);
        }
    }
}
