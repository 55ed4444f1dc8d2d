/*
 * Fills a fixed-layout dialog with one medication record from a MedicationDetailBean: hospital,
 * code, patient, date, diagnosis, doctor and the three pharmacist names, followed by one
 * MedicationDetailDrugView row for each drug detail. The dialog body takes four fifths of the
 * screen in each direction, and its close button dismisses it. Nothing is returned to the caller.
 */
package com.garsavex.sweetdew.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.dungcong.common.baseapp.ScreenUtil;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.bean.MedicationDetailBean;
import com.garsavex.sweetdew.utils.TimeUtil;
import com.garsavex.sweetdew.widget.MedicationDetailDrugView;

public class DialogMedicationRecord {


    public void showDialog(Context context, MedicationDetailBean layoutBean){
        final android.app.Dialog dialog = new android.app.Dialog(context, R.style.msg_dialog);
        dialog.setContentView(R.layout.dialog_medication_record);
        final TextView txt_close = (TextView) dialog.findViewById(R.id.txt_close);
        final LinearLayout ly_top = (LinearLayout) dialog
                .findViewById(R.id.ly_top);

        TextView tv_hosp = (TextView)dialog.findViewById(R.id.tv_hosp);
        tv_hosp.setText(layoutBean.getHosp());
        TextView tv_code = (TextView)dialog.findViewById(R.id.tv_code);
        tv_code.setText("编号: "+layoutBean.getCode());
        TextView tv_name_age = (TextView)dialog.findViewById(R.id.tv_name_age);
        // Only the sex value "1" gives the male label; any other value, including an empty one,
        // gives the female label, and getSex() must not be null because equals is called on it.
        if(layoutBean.getSex().equals("1"))
            tv_name_age.setText("姓名: "+layoutBean.getName()+"        性别: 男");
        else
            tv_name_age.setText("姓名: "+layoutBean.getName()+"        性别: 女");

        TextView tv_age = (TextView)dialog.findViewById(R.id.tv_age);
        tv_age.setText("年龄: "+layoutBean.getBirth());
        TextView tv_time_head = (TextView)dialog.findViewById(R.id.tv_time_head);
        // The same ctime is formatted with the same pattern twice, once for this header line and
        // once for the footer time below.
        tv_time_head.setText("时间: "+TimeUtil.getStringByFormat(layoutBean.getCtime(),"yyyy-MM-dd"));// yyyy-MM-dd
        TextView tv_rfcd = (TextView)dialog.findViewById(R.id.tv_rfcd);
        tv_rfcd.setText("临床诊断: "+layoutBean.getRfcd());
        TextView tv_doctor_name = (TextView)dialog.findViewById(R.id.tv_doctor_name);
        tv_doctor_name.setText("医生: "+layoutBean.getDoctor());

        TextView tv_hosp_name = (TextView)dialog.findViewById(R.id.tv_hosp_name);
        tv_hosp_name.setText(layoutBean.getHosp());

        TextView tv_time = (TextView)dialog.findViewById(R.id.tv_time);
        tv_time.setText(TimeUtil.getStringByFormat(layoutBean.getCtime(),"yyyy-MM-dd"));
        TextView tv_doctor = (TextView)dialog.findViewById(R.id.tv_doctor);
        // TextUtils.isEmpty covers both null and empty text, so a missing name shows the bare
        // label rather than the label followed by "null"; the three pharmacist lines below follow
        // the same rule.
        if(TextUtils.isEmpty(layoutBean.getPhysician())){
            tv_doctor.setText("医师: ");
        }else {
            tv_doctor.setText("医师: "+layoutBean.getPhysician());
        }

        TextView tv_pharAllo = (TextView)dialog.findViewById(R.id.tv_pharAllo);
        if(TextUtils.isEmpty(layoutBean.getPharAllo())){
            tv_pharAllo.setText("调配药师/士: ");
        }else {
            tv_pharAllo.setText("调配药师/士: "+layoutBean.getPharAllo());
        }
        TextView tv_pharAudi = (TextView)dialog.findViewById(R.id.tv_pharAudi);
        if(TextUtils.isEmpty(layoutBean.getPharAudi())){
            tv_pharAudi.setText("审核药师: ");
        }else {
            tv_pharAudi.setText("审核药师: "+layoutBean.getPharAudi());
        }
        TextView tv_pharCheck = (TextView)dialog.findViewById(R.id.tv_pharCheck);
        if(TextUtils.isEmpty(layoutBean.getPharCheck())){
            tv_pharCheck.setText("核对/发药药师: ");
        }else {
            tv_pharCheck.setText("核对/发药药师: "+layoutBean.getPharCheck());
        }
        LinearLayout ll_drug = (LinearLayout)dialog.findViewById(R.id.ll_drug);
        // Adds one row view for each detail and passes its zero-based index; getDetails() must be
        // non-null, and an empty list leaves the drug section with no rows.
        for (int i = 0; i <layoutBean.getDetails().size() ; i++) {
            MedicationDetailDrugView drugView = new MedicationDetailDrugView(context);
            drugView.updateData(layoutBean.getDetails().get(i),i);
            ll_drug.addView(drugView);
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ly_top.getLayoutParams();
        // Both sizes are four fifths of the screen: on a 1080 x 1920 screen the body becomes 864 x
        // 1536 px.
        params.width = ScreenUtil.screenWidth * 4 / 5;
        params.height = ScreenUtil.screenHeight * 4 / 5;
        ly_top.setLayoutParams(params);


        txt_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();

            }

        });


        dialog.show();
    }
}
