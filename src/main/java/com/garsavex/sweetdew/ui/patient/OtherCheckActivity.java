/*
 * Edits three lab values (ALT, AST and HBV-DNA). The fields are prefilled from SharedPreferences,
 * and tapping the right-hand title action saves them back. Saving also builds a display string
 * from the non-empty values, stores it under "OtherCheckStr", and returns it with the raw values
 * through setResult(RESULT_OK). An optional OTHERINSPBean extra overrides the title and, when it
 * has exactly three enums, the three field labels.
 */
package com.garsavex.sweetdew.ui.patient;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.bean.AddCaseBean;
import com.garsavex.sweetdew.utils.SharedPreferencesUtil;

import java.util.List;

public class OtherCheckActivity extends BaseActivity{
    @Bind(com.app.dungcong.common.R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(R.id.tv_ALT_title)
    TextView tvALTTitle;
    @Bind(R.id.edit_ALT)
    EditText editALT;
    @Bind(R.id.tv_AST_title)
    TextView tvASTTitle;
    @Bind(R.id.edit_AST)
    EditText editAST;
    @Bind(R.id.tv_HBV_title)
    TextView tvHBVTitle;
    @Bind(R.id.edit_HBV)
    EditText editHBV;
    /**
     * Read from the "addCaseBean" extra; stays null when the caller passes none, and then the
     * layout's own labels are kept.
     */
    private AddCaseBean.OTHERINSPBean otherinspBean;

    @Override
    public int getLayoutId(){
        return R.layout.activity_other_check;
    }

    @Override
    public void initPresenter(){

    }

    @Override
    public void initView(){
        // Values from the last save; TextUtils.isEmpty treats null and "" alike, so a missing key
        // leaves that field as the layout has it.
        String alt = SharedPreferencesUtil.getInstance().getString("ALT");
        String ast = SharedPreferencesUtil.getInstance().getString("AST");
        String HBV = SharedPreferencesUtil.getInstance().getString("HBV");
        otherinspBean = (AddCaseBean.OTHERINSPBean) getIntent().getSerializableExtra("addCaseBean");
        toolbar.setTitleText("其它检查");
        toolbar.setOnBackListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                finish();
            }
        });
        if(!TextUtils.isEmpty(alt)){
            editALT.setText(alt);
        }
        if(!TextUtils.isEmpty(ast)){
            editAST.setText(ast);
        }
        if(!TextUtils.isEmpty(HBV)){
            editHBV.setText(HBV);
        }
        toolbar.setRightTitle("保存");
        toolbar.setOnRightImagListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                String aLt = editALT.getText().toString();
                String aSt = editAST.getText().toString();
                String kBV = editHBV.getText().toString();
                // All three keys are written even when empty, so clearing a field also clears its
                // saved value for the next visit.
                SharedPreferencesUtil.getInstance().putString("ALT",aLt);
                SharedPreferencesUtil.getInstance().putString("AST",aSt);
                SharedPreferencesUtil.getInstance().putString("HBV",kBV);
                // Example: ALT "40", AST empty and HBV "100" give
                // "谷丙转氨酶(ALT):40IU/ml\nHBV-DNA:100IU/ml". The HBV line has no trailing newline, so
                // when HBV is empty the string ends in "\n".
                String str = "";
                if(!TextUtils.isEmpty(aLt)){
                    str += "谷丙转氨酶(ALT):" + aLt + "IU/ml\n";
                }
                if(!TextUtils.isEmpty(aSt)){
                    str += "谷草转氨酶(AST):" + aSt + "IU/ml\n";
                }
                if(!TextUtils.isEmpty(kBV)){
                    str += "HBV-DNA:" + kBV + "IU/ml";
                }
                SharedPreferencesUtil.getInstance().putString("OtherCheckStr",str);
                // Reuses the launching intent, so its original extras, including "addCaseBean", go
                // back with the result together with the new bundle.
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                bundle.putString("resultStr",str);
                bundle.putString("ALT",aLt);
                bundle.putString("AST",aSt);
                bundle.putString("HBV",kBV);
                intent.putExtras(bundle);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        if(otherinspBean != null){
            // Runs after the fixed title was set above, so a supplied bean's name replaces it.
            toolbar.setTitleText(otherinspBean.getName());
            List<String> enData = otherinspBean.getEnums();
            // Only a list of exactly three entries relabels the fields, in ALT, AST, HBV order;
            // any other count keeps the layout titles.
            if(enData.size() == 3){
                tvALTTitle.setText(enData.get(0));
                tvASTTitle.setText(enData.get(1));
                tvHBVTitle.setText(enData.get(2));
            }
        }
    }
}
