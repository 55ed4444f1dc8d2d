/*
 * Offers three bottom-sheet wheel pickers on one instance: dialogShow with two wheels over caller
 * lists, dialogShow2 with a fixed list of weeks, months and years, and dialogShowPrice with a
 * fixed price list. Each wheel's listener writes the chosen index into a shared field, and the OK
 * button reads those fields to pass the matching string to OnSelectedListener, and in dialogShow
 * also to OnSelectedListener2. The text view and wheel fields are overwritten each time a dialog
 * opens, and the listeners must be set before OK is pressed.
 */
package com.garsavex.sweetdew.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.dungcong.common.baseapp.ScreenUtil;
import com.garsavex.sweetdew.R;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 时间轮播
 */

public class DialogWheelChoose {

    /**
     * Receives the first wheel's string from every picker.
     */
    private OnSelectedListener listener;
    /**
     * Used only by dialogShow, for the second wheel's string.
     */
    private OnSelectedListener2 listener2;
    /**
     * Each show method reassigns these to the views of the dialog it opens, so they refer to the
     * latest dialog only.
     */
    private TextView txt_ok;

    private TextView txt_cancle;
    /**
     * Set only by dialogShow2 and dialogShowPrice; dialogShow uses local wheels instead.
     */
    private LoopView loopView;

    /**
     * position and checkde are shared by all three dialogs; only dialogShowPrice resets position when it opens.
     * A wheel the user does not scroll reports the index left by an earlier use of this instance,
     * or 0 the first time.
     */
    private int position = 0;
    private int checkde  = 0;

    /**
     * 时间轮播
     */
    public void dialogShow(Context context, List<String> data1,List<String> data2){
        final android.app.Dialog dialog = new android.app.Dialog(context);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_animstyle);
        window.setBackgroundDrawable(new ColorDrawable());
        // If the framework title divider is not found, the null check skips it, and the catch
        // keeps any lookup failure from stopping the dialog.
        try {
            //获取标题分割线
            View divider = dialog.findViewById(context.getResources().getIdentifier("android:id/titleDivider", null, null));
            if(divider != null)
                divider.setBackgroundColor(0);//透明
        } catch (Exception e) {
            e.printStackTrace();
        }

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_check_time, null);
        txt_cancle = (TextView) view.findViewById(R.id.txt_cancle);
        txt_ok= (TextView)view.findViewById(R.id.txt_ok);
        LinearLayout ly_root = (LinearLayout) view.findViewById(R.id.ly_root);
        LoopView loopView1 = (LoopView)view.findViewById(R.id.loopView1);
        LoopView loopView2 = (LoopView)view.findViewById(R.id.loopView2);

        // Both wheels get the same settings; their indices go to separate fields, position for the
        // first wheel and checkde for the second.
        loopView1.setNotLoop();
        loopView1.setItems(data1);
        loopView1.setTextSize(20);

        loopView2.setNotLoop();
        loopView2.setItems(data2);
        loopView2.setTextSize(20);


        loopView1.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                DialogWheelChoose.this.position = index;
            }
        });
        loopView2.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                DialogWheelChoose.this.checkde = index;
            }
        });


        txt_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // One tap fires both callbacks, first listener and then listener2, before the
                // dialog closes.
                listener.getData(data1.get(position));
                listener2.getData2(data2.get(checkde));
                dialog.dismiss();
            }
        });



        txt_cancle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }

        });



        // The params object comes from ly_root and is handed to the inflated root with the full
        // screen width and one third of the screen height, for example 1920 / 3 = 640 px on a 1920
        // px tall screen.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ly_root.getLayoutParams();
        layoutParams.width =  ScreenUtil.screenWidth;
        layoutParams.height = ScreenUtil.screenHeight / 3;
        view.setLayoutParams(layoutParams);



        window.setContentView(view);
        dialog.setCancelable(true);

        dialog.show();
        // After show(), zero decor padding with width -1 (MATCH_PARENT) and height -2
        // (WRAP_CONTENT) lets the sheet span the screen width at the bottom.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();// 获取对话框当前的参数值
        lp.width = -1;// 宽度
        lp.height = -2;// 高度
        dialogWindow.setAttributes(lp);


    };
    /**
     * 时间轮播
     */
    public void dialogShow2(Context context){
        final android.app.Dialog dialog = new android.app.Dialog(context);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_animstyle);
        window.setBackgroundDrawable(new ColorDrawable());
        try {
            //获取标题分割线
            View divider = dialog.findViewById(context.getResources().getIdentifier("android:id/titleDivider", null, null));
            if(divider != null)
                divider.setBackgroundColor(0);//透明
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This single-wheel layout is also used by dialogShowPrice, and its wheel is kept in the
        // loopView field.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_check_time2, null);
        txt_cancle = (TextView) view.findViewById(R.id.txt_cancle);
        txt_ok= (TextView)view.findViewById(R.id.txt_ok);
        LinearLayout ly_root = (LinearLayout) view.findViewById(R.id.ly_root);
        loopView  = (LoopView)view.findViewById(R.id.loopView1);


        // The fixed list has 215 entries: indices 0-3 are 1-4 weeks, 4-14 are 1-11 months and
        // 15-214 are 1-200 years, so index 15 gives "1岁".
        List<String> datas = new ArrayList<>();
        for (int i = 1; i <5 ; i++) {
            datas.add(i+"周");
        }
        for (int i = 1; i <12 ; i++) {
            datas.add(i+"个月");
        }
        for (int i = 1; i <201 ; i++) {
            datas.add(i+"岁");
        }


        loopView.setNotLoop();
        loopView.setItems(datas);
        loopView.setTextSize(20);

        // These values are set here but applied only at the later setLayoutParams call; nothing
        // else touches the object in between, so the split does not change the result.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ly_root.getLayoutParams();
        layoutParams.width =  ScreenUtil.screenWidth;
        layoutParams.height = ScreenUtil.screenHeight / 3;


        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                DialogWheelChoose.this.position = index;
            }
        });



        txt_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only listener is called here; this picker never uses listener2.
                listener.getData(datas.get(position));
                dialog.dismiss();
            }
        });

        txt_cancle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }

        });



        view.setLayoutParams(layoutParams);



        window.setContentView(view);
        dialog.setCancelable(true);

        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();// 获取对话框当前的参数值
        lp.width = -1;// 宽度
        lp.height = -2;// 高度
        dialogWindow.setAttributes(lp);


    };


    /**
     * 价格轮播
     */
    public void dialogShowPrice(Context context){
        final android.app.Dialog dialog = new android.app.Dialog(context);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_animstyle);
        window.setBackgroundDrawable(new ColorDrawable());
        try {
            //获取标题分割线
            View divider = dialog.findViewById(context.getResources().getIdentifier("android:id/titleDivider", null, null));
            divider.setBackgroundColor(0);//透明
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reuses the dialogShow2 layout; only the item list and the position reset differ.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_check_time2, null);
        txt_cancle = (TextView) view.findViewById(R.id.txt_cancle);
        txt_ok= (TextView)view.findViewById(R.id.txt_ok);
        LinearLayout ly_root = (LinearLayout) view.findViewById(R.id.ly_root);
        loopView  = (LoopView)view.findViewById(R.id.loopView1);


        // Eight fixed entries: index 0 is the custom choice and indices 1-7 are per-use prices
        // from 0 to 149. The callback receives the label text itself, not a number.
        List<String> datas = new ArrayList<>();
        datas.add("自定义");
        datas.add("0元/次");
        datas.add("19元/次");
        datas.add("39元/次");
        datas.add("49元/次");
        datas.add("69元/次");
        datas.add("99元/次");
        datas.add("149元/次");
        // Because of this reset, pressing OK without scrolling reports datas.get(0), the first
        // entry.
        position = 0;


        loopView.setNotLoop();
        loopView.setItems(datas);
        loopView.setTextSize(20);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ly_root.getLayoutParams();
        layoutParams.width =  ScreenUtil.screenWidth;
        layoutParams.height = ScreenUtil.screenHeight / 3;


        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                DialogWheelChoose.this.position = index;
            }
        });



        txt_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.getData(datas.get(position));
                dialog.dismiss();
            }
        });

        txt_cancle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }

        });



        view.setLayoutParams(layoutParams);



        window.setContentView(view);
        dialog.setCancelable(true);

        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();// 获取对话框当前的参数值
        lp.width = -1;// 宽度
        lp.height = -2;// 高度
        dialogWindow.setAttributes(lp);


    };




    /**
     * Must be called before OK is pressed in any of the three pickers.
     */
    public void setOnSelectedListener(OnSelectedListener listener){
        this.listener = listener;
    }

    /**
     * Needed only before OK is pressed in dialogShow.
     */
    public void setOnSelectedListener2(OnSelectedListener2 listener2){
        this.listener2 = listener2;
    }

    public interface OnSelectedListener{
        void getData(String msg);
    }
    public interface OnSelectedListener2{
        void getData2(String msg);
    }
}
