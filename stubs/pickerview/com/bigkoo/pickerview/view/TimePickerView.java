// Stand-in for Android-PickerView 4.x (not served by any registry): only the members this app calls,
// written from the app's callers.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A dialog at the bottom of the screen with a wheel for each shown field (year 1900-2100, month, day, hour,
 * minute, second) between 取消 and 确定; 确定 gives the picked time to the listener. It opens at the current time.
 */
public class TimePickerView {

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final Dialog dialog;
    private final String[] labels;
    /** year, month, day, hour, minute, second */
    private final LoopView[] wheels = new LoopView[6];

    public TimePickerView(Context context, final OnTimeSelectListener listener, boolean[] type, String[] labels,
                          int submitColor, int cancelColor) {
        this.labels = labels;
        // This picker always opens in a Dialog, unlike Android-PickerView, which by default lays
        // the picker over the activity's own content with a dimmed backdrop and uses a dialog only
        // when the builder asks for one.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(0xfff5f5f5);
        TextView cancel = button(context, "取消", cancelColor);
        TextView submit = button(context, "确定", submitColor);
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout row = new LinearLayout(context);
        int[][] ranges = {{START_YEAR, END_YEAR}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < wheels.length; i++) {
            LoopView wheel = new LoopView(context);
            wheel.setNotLoop();
            wheel.setItems(items(ranges[i][0], ranges[i][1], i));
            wheel.setVisibility(type[i] ? View.VISIBLE : View.GONE);
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, i == 0 ? 1.4f : 1));
            wheels[i] = wheel;
        }
        // the days follow the year and month
        OnItemSelectedListener daysFollow = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDays();
            }
        };
        wheels[0].setListener(daysFollow);
        wheels[1].setListener(daysFollow);
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onTimeSelect(getTime().getTime(), null);
                }
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        setDate(Calendar.getInstance());
    }

    private static TextView button(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(16);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad * 2, pad, pad * 2, pad);
        return view;
    }

    private List<String> items(int from, int to, int field) {
        List<String> list = new ArrayList<>();
        for (int v = from; v <= to; v++) {
            list.add((field >= 3 && v < 10 ? "0" + v : String.valueOf(v)) + labels[field]);
        }
        return list;
    }

    /** Cuts the day wheel to the days of the picked month, keeping the day where it can. */
    private void updateDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(START_YEAR + wheels[0].getSelectedItem(), wheels[1].getSelectedItem(), 1);
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = Math.min(wheels[2].getSelectedItem(), days - 1);
        wheels[2].setItems(items(1, days, 2));
        wheels[2].setCurrentPosition(day);
    }

    /** Turns the wheels to date. */
    public void setDate(Calendar date) {
        wheels[0].setCurrentPosition(date.get(Calendar.YEAR) - START_YEAR);
        wheels[1].setCurrentPosition(date.get(Calendar.MONTH));
        updateDays();
        wheels[2].setCurrentPosition(date.get(Calendar.DAY_OF_MONTH) - 1);
        wheels[3].setCurrentPosition(date.get(Calendar.HOUR_OF_DAY));
        wheels[4].setCurrentPosition(date.get(Calendar.MINUTE));
        wheels[5].setCurrentPosition(date.get(Calendar.SECOND));
    }

    private Calendar getTime() {
        Calendar time = Calendar.getInstance();
        time.clear();
        time.set(START_YEAR + wheels[0].getSelectedItem(), wheels[1].getSelectedItem(), wheels[2].getSelectedItem() + 1,
                wheels[3].getSelectedItem(), wheels[4].getSelectedItem(), wheels[5].getSelectedItem());
        return time;
    }

    public void show() {
        dialog.show();
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
