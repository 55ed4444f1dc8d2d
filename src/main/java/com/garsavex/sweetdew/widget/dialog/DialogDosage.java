/*
 * Shows a bottom-anchored sheet with a grid of string options and passes the tapped option to
 * OnSelectedListener before closing. The caller supplies the options, the earlier choice to
 * highlight, and a flag string: one flag value hides the bottom bar, and three others choose which
 * custom-entry activity the extra button opens with startActivityForResult. The listener is read
 * only when an item is tapped, so setOnSelectedListener must be called before then.
 */
package com.garsavex.sweetdew.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.dungcong.common.baseapp.ScreenUtil;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.adapter.CommonDialogAdapter;
import com.garsavex.sweetdew.ui.home.recipe.CustomCycleActivity;
import com.garsavex.sweetdew.ui.home.recipe.CustomDosageActivity;
import com.garsavex.sweetdew.ui.home.recipe.CustomUnitActivity;
import com.garsavex.sweetdew.widget.MyGridView;

import java.util.List;

public class DialogDosage {

    /**
     * Read at tap time, not when the dialog opens, so a later setOnSelectedListener call also
     * applies to a dialog that is already showing.
     */
    private OnSelectedListener listener;

    public void dialogShow(final Activity context, List<String> data,String oldSelectedData,String flag){
        final android.app.Dialog dialog = new android.app.Dialog(context);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_animstyle);
        window.setBackgroundDrawable(new ColorDrawable());
        // The title divider id is looked up by name in the framework resources; if no view is
        // found, the null check skips it, and the catch keeps any other failure from stopping the
        // dialog.
        try {
            //获取标题分割线
            View divider = dialog.findViewById(context.getResources().getIdentifier("android:id/titleDivider", null, null));
            if(divider != null)
            divider.setBackgroundColor(0);//透明
        } catch (Exception e) {
            e.printStackTrace();
        }

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_dosage, null);
        final TextView txt_cancle = (TextView) view.findViewById(R.id.txt_cancle);
        TextView txt_ok= (TextView)view.findViewById(R.id.button_ok);
        TextView txt_diy= (TextView)view.findViewById(R.id.txt_diy);
        final TextView txt_ok_child = (TextView)view.findViewById(R.id.button_ok_child);
        LinearLayout ll_buttom = (LinearLayout)view.findViewById(R.id.ll_buttom);
        MyGridView gridView = (MyGridView)view.findViewById(R.id.gridView);
        if(flag.equals("子页面")){
            ll_buttom.setVisibility(View.GONE);
        }




        final CommonDialogAdapter adapter = new CommonDialogAdapter(context,data,R.layout.item_drug_type_detail);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String type = (String) adapter.getItem(position);
                listener.getData(type);
                dialog.dismiss();
            }
        });


        // Each entry equal to oldSelectedData is passed to setSelect; with no match, or a null
        // oldSelectedData, this loop selects nothing, and duplicate entries call setSelect once
        // per match in list order.
        for(int x=0;x<data.size();x++) {
            if(data.get(x).equals(oldSelectedData))
                adapter.setSelect(x);
        }



        txt_cancle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }

        });


        // Each flag value has its own request code (1001, 1002, 1003), so the Activity's
        // onActivityResult can tell which custom screen returned; any other flag opens nothing,
        // and the dialog is dismissed either way.
        txt_diy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //自定义跳转
                if(flag.equals("每日次数")) {
                    Intent intentR = new Intent(context, CustomDosageActivity.class);
                    context.startActivityForResult(intentR, 1001);
                }else if(flag.equals("自定义单位")){
                    Intent intentR = new Intent(context, CustomUnitActivity.class);
                    context.startActivityForResult(intentR, 1002);
                }else if(flag.equals("用药周期")){
                    Intent intentR = new Intent(context, CustomCycleActivity.class);
                    context.startActivityForResult(intentR, 1003);
                }
                dialog.dismiss();
            }
        });


        txt_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        // The params object is taken from txt_cancle, so its parent must be a LinearLayout for the
        // cast; it is then given to the root view with the width set to the full screen width.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) txt_cancle.getLayoutParams();
        layoutParams.width =  ScreenUtil.screenWidth;
        view.setLayoutParams(layoutParams);




        window.setContentView(view);
        dialog.setCancelable(true);

        dialog.show();
        Window dialogWindow = dialog.getWindow();
        // After show(), zero decor padding with width -1 (MATCH_PARENT) and height -2
        // (WRAP_CONTENT) makes the window span the screen width and be only as tall as its
        // content, held at the bottom by the gravity set earlier.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();// 获取对话框当前的参数值
        lp.width = -1;// 宽度
        lp.height = -2;// 高度
        dialogWindow.setAttributes(lp);
    };


    public void setOnSelectedListener(OnSelectedListener listener){
        this.listener = listener;
    }

    public interface OnSelectedListener{
        void getData(String msg);
    }
}
