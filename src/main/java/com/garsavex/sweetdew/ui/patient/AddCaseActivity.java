/*
 * Screen for filling in a patient case record: the patient's identity comes from the launching
 * intent, photos go into a sortable grid, and each text section (main case, previous history,
 * other checks, check indices, diagnosis, advice) is edited in its own screen and returned through
 * onActivityResult. On start it sends two dictionary requests. One fills datas with template names
 * for the template popup. The other decides which sections are shown, sets their titles and keeps
 * each section's config for its editor. Saving packs the view texts into a CasePreviewBean for
 * CasePreviewActivity, and an OK from there closes this screen with OK.
 */
package com.garsavex.sweetdew.ui.patient;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.basebean.BaseRespose;
import com.app.dungcong.common.baserx.RxGetdataRxSubscriber;
import com.app.dungcong.common.baserx.RxSchedulers;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.adapter.AddCaseAdapter;
import com.garsavex.sweetdew.api.Api;
import com.garsavex.sweetdew.app.AppApplication;
import com.garsavex.sweetdew.bean.AddCaseBean;
import com.garsavex.sweetdew.bean.CaseInfoBean;
import com.garsavex.sweetdew.bean.CasePreviewBean;
import com.garsavex.sweetdew.bean.MedicalRecordSpeciesBean;
import com.garsavex.sweetdew.ui.dialog.PermissionSettingDialog;
import com.garsavex.sweetdew.ui.home.SummaryActivity;
import com.garsavex.sweetdew.ui.home.recipe.DiagnoseActivity;
import com.garsavex.sweetdew.utils.PhoneUtil;
import com.garsavex.sweetdew.utils.SharedPreferencesUtil;
import com.garsavex.sweetdew.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the EasyPermissions callbacks for the storage request and
 * BGASortableNinePhotoLayout.Delegate, so the grid's add, delete and tap events all come back to
 * this activity.
 */
public class AddCaseActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, BGASortableNinePhotoLayout.Delegate {
    /**
     * Codes 1 and 3 mark returns from the photo picker and the photo preview in onActivityResult;
     * the text sections use 1001 to 1007, so the two ranges never overlap.
     */
    public static int REQUEST_CODE_CHOOSE_PHOTO = 1;
    public static int REQUEST_CODE_CHOOSE_PHOTO_COVER = 2;
    public static int REQUEST_CODE_PHOTO_PREVIEW = 3;
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 1;
    @Bind(com.app.dungcong.common.R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(R.id.snpl_moment_add_photos)
    BGASortableNinePhotoLayout snplMomentAddPhotos;
    @Bind(R.id.txt_other_check)
    TextView txtOtherCheck;
    @Bind(R.id.txt_summary)
    TextView txtSummary;
    @Bind(R.id.edit_sex)
    TextView editSex;
    @Bind(R.id.ly_choose_age)
    LinearLayout lyChooseAge;
    @Bind(R.id.txt_main_case)
    TextView txtMainCase;
    @Bind(R.id.txt_add_previous_history)
    TextView txtAddPreviousHistory;
    @Bind(R.id.txt_check_target)
    TextView txtCheckTarget;
    @Bind(R.id.txt_diagnose)
    TextView txtDiagnose;

    /**
     * Holds the latest non-empty text of each section under its key (MAIN_SUIT, PH, OTHER_INSP,
     * ADVICE_DOCR, INSP_INDEX, DX). An empty result clears the view but leaves any earlier key in
     * place.
     */
    private JSONObject jsonObject = new JSONObject();
    @Bind(R.id.tv_case)
    TextView tvCase;
    @Bind(R.id.tv_age)
    TextView tvAge;
    private PopupWindow popCase;
    private PopupWindow popSex;
    /**
     * Set by calWidthAndHeight; mWidth sizes the template popup.
     */
    private int mWidth;
    private int mHeight;
    /**
     * Template names from the MEDICAL_TEPL dictionary, appended by medicalRecordDictionary and
     * listed in the template popup.
     */
    private List<String> datas = new ArrayList<>();
    /**
     * Name tapped in the template popup. It stays set between openings and takes effect only when
     * the popup's confirm button is pressed.
     */
    private String caseStr;
    private AddCaseAdapter addCaseAdapter;
    @Bind(R.id.tv_other_title)
    TextView tvOtherTitle;
    @Bind(R.id.tv_other_line)
    TextView tvOtherLine;
    @Bind(R.id.add_case_activity)
    LinearLayout addCaseActivity;
    @Bind(R.id.ll_main_suit)
    LinearLayout llMainSuit;
    @Bind(R.id.ll_previous_history)
    LinearLayout llHistory;
    @Bind(R.id.ll_other_check)
    LinearLayout llOtherCheck;
    @Bind(R.id.ll_check_target)
    LinearLayout llCheckTarget;
    /**
     * Patient passed in as the case_info extra; the save path reads its accid and userId.
     */
    private CaseInfoBean caseInfoBean;
    @Bind(R.id.tv_main_suit_title)
    TextView tvMainSuitTitle;
    @Bind(R.id.tv_ph_title)
    TextView tvPhTitle;
    @Bind(R.id.tv_insp_index_title)
    TextView tvInspIndexTitle;
    @Bind(R.id.tv_dx_title)
    TextView tvDxTitle;
    @Bind(R.id.tv_advice_title)
    TextView tvAdviceTitle;
    @Bind(R.id.ll_diagnose)
    LinearLayout llDiagnose;
    @Bind(R.id.edit_name)
    TextView editName;
    @Bind(R.id.ll_advice)
    LinearLayout llAdvice;
    /**
     * Section configs from the GANBIN_MEDICAL_TEPL dictionary, each handed to its section's
     * editor. Each stays null until the reply arrives, and stays null if the server omits that
     * section.
     */
    private AddCaseBean.MAINSUITBean main_suit;
    private AddCaseBean.OTHERINSPBean other_insp;
    private AddCaseBean.INSPINDEXBean insp_index;
    private AddCaseBean.PHBean ph;
    private AddCaseBean.DXBean dx;
    /**
     * Nested string lists read from ADVICE_DOCR.enums[0].enums and passed to SummaryActivity; null
     * if the reply lacked that path.
     */
    private ArrayList<ArrayList<String>> revistList;


    @Override
    public int getLayoutId() {
        return R.layout.activity_add_case;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Sex code "2" shows female; any other value, including null, shows male. Without the
        // extra, the identity views keep their layout text.
        caseInfoBean = (CaseInfoBean) getIntent().getSerializableExtra("case_info");
        if (caseInfoBean!=null){
            if ("2".equals(caseInfoBean.getSex())){
                editSex.setText("女");
            }
            else {
                editSex.setText("男");
            }
            editName.setText(caseInfoBean.getName());
            tvAge.setText(caseInfoBean.getBirth());
        }
        // Starts the template-name request. Its reply only appends to datas, so nothing below
        // waits on it.
        medicalRecordDictionary();
        //选中状态缓存
        String summaryStr = SharedPreferencesUtil.getInstance().getString("SummaryStr");
        String mainCaseStr = SharedPreferencesUtil.getInstance().getString("MainCaseStr");
        String editContent = SharedPreferencesUtil.getInstance().getString("editContent");
        String otherCheckStr = SharedPreferencesUtil.getInstance().getString("OtherCheckStr");
        String checkTarget = SharedPreferencesUtil.getInstance().getString("CheckTarget");
        String diagnoseStr = SharedPreferencesUtil.getInstance().getString("DiagnoseStr");
        // Cached selections from SharedPreferences replace the layout text only when non-empty, so
        // an empty cache keeps the layout defaults.
        if (!TextUtils.isEmpty(summaryStr)) {
            txtSummary.setText(summaryStr);
        }
        if (!TextUtils.isEmpty(mainCaseStr)) {
            txtMainCase.setText(mainCaseStr);
        }
        if (!TextUtils.isEmpty(editContent)) {
            txtAddPreviousHistory.setText(editContent);
        }
        if (!TextUtils.isEmpty(otherCheckStr)){
            txtOtherCheck.setText(otherCheckStr);
            try {
                // Only the other-check cache is copied into jsonObject here; the other sections
                // enter it only when their editors return.
                jsonObject.put("OTHER_INSP",txtOtherCheck.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(checkTarget)){
            txtCheckTarget.setText(checkTarget);
        }
        if (!TextUtils.isEmpty(diagnoseStr)){
            txtDiagnose.setText(diagnoseStr);
        }
        // Both dictionary callbacks call progressDialogDismiss on success and on error.
        showProgressDialog();
        addCaseDictionary();
        toolbar.setTitleText("添加病历");
        snplMomentAddPhotos.setDelegate(this);

        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    //-----------------------------图片方法-------------------------------------
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PICKER)
    private void choicePhotoWrapper() {
        // The picker is given a directory on external storage, so read and write permissions are
        // checked together; hasPermissions is true only when all are granted.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {

            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "book_window");
            // The picker's limit is the room left in the grid. For example, a maximum of 9 with 4
            // photos already added allows 5 more, and the picks are appended in onActivityResult.
            startActivityForResult(BGAPhotoPickerActivity.newIntent(this, takePhotoDir, snplMomentAddPhotos.getMaxItemCount()
                    - snplMomentAddPhotos.getItemCount(), null, false), REQUEST_CODE_CHOOSE_PHOTO);
        } else {
            // When a permission is missing, EasyPermissions shows the rationale and asks. Once all
            // are granted, @AfterPermissionGranted calls this method again, and it then opens the
            // picker.
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
        }
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        choicePhotoWrapper();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Removal goes straight to the grid, with no confirmation and no effect on other state.
        snplMomentAddPhotos.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Opens the preview at the tapped position, with the current photos as both the list and
        // the selection. Its result replaces the grid's data instead of being appended.
        startActivityForResult(BGAPhotoPickerPreviewActivity.newIntent(this, snplMomentAddPhotos.getMaxItemCount(), models, models, position, false), REQUEST_CODE_PHOTO_PREVIEW);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        if (requestCode == REQUEST_CODE_PERMISSION_PHOTO_PICKER) {
            // The picker is started by the @AfterPermissionGranted method choicePhotoWrapper.
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions reaches onPermissionsGranted, onPermissionsDenied and the
        // @AfterPermissionGranted method only if the raw result is forwarded here.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        if (requestCode == REQUEST_CODE_PERMISSION_PHOTO_PICKER) {
            // A denial shows PermissionSettingDialog with a message that storage access was not
            // authorised, and the picker is not opened.
            PermissionSettingDialog.show(this, "您没有授权读写存储内容");
        }
    }

    @OnClick({R.id.txt_other_check, R.id.txt_main_case, R.id.txt_add_previous_history,
            R.id.txt_check_target, R.id.txt_diagnose, R.id.txt_summary,
            R.id.btn_ok,R.id.ll_case, R.id.ly_choose_age, R.id.ll_sex})
    public void onViewClicked(View view) {
        Bundle bundle;
        // ly_choose_age is routed here but has no case, so its clicks do nothing.
        switch (view.getId()) {
            case R.id.btn_ok://保存操作
                // Saving is refused only when all five sections are empty; one filled section is
                // enough. Name, sex, age and photos are not checked.
                if (TextUtils.isEmpty(txtSummary.getText().toString()) && TextUtils.isEmpty(txtCheckTarget.getText().toString())
                        && TextUtils.isEmpty(txtAddPreviousHistory.getText().toString()) && TextUtils.isEmpty(txtMainCase.getText().toString())
                        && TextUtils.isEmpty(txtDiagnose.getText().toString())) {
                    showToast("请完善病历信息！");
                } else {
                    CasePreviewBean casePreviewBean = new CasePreviewBean();
                    casePreviewBean.setSex(editSex.getText().toString());
                    casePreviewBean.setName(editName.getText().toString());
                    casePreviewBean.setAge(tvAge.getText().toString());
                    casePreviewBean.setImgs(snplMomentAddPhotos.getData());
                    casePreviewBean.setDoctAdvice(txtSummary.getText().toString());
                    casePreviewBean.setInspIndex(txtCheckTarget.getText().toString());
                    casePreviewBean.setJiWangShi(txtAddPreviousHistory.getText().toString());
                    casePreviewBean.setZhuSu(txtMainCase.getText().toString());
                    casePreviewBean.setDiagnosis(txtDiagnose.getText().toString());
                    // Needs caseInfoBean from the intent and a userId that parses as a long;
                    // Long.parseLong throws NumberFormatException otherwise.
                    casePreviewBean.setAccid(caseInfoBean.getAccid());
                    casePreviewBean.setUserId(Long.parseLong(caseInfoBean.getUserId()));
                    bundle = new Bundle();
                    bundle.putSerializable("case_preview_bean", casePreviewBean);
                    // Code 1007: when the preview returns RESULT_OK, this screen also returns
                    // RESULT_OK and closes.
                    startActivityForResult(CasePreviewActivity.class, bundle, 1007);
                }
                break;
            case R.id.txt_summary://建议
                bundle = new Bundle();
                // The advice editor gets the option lists parsed from ADVICE_DOCR instead of a
                // section config.
                bundle.putSerializable("addCaseBean", revistList);
                startActivityForResult(SummaryActivity.class, bundle, 1004);
                break;
            case R.id.txt_other_check://其他检查
                bundle = new Bundle();
                bundle.putSerializable("addCaseBean", other_insp);
                startActivityForResult(OtherCheckActivity.class, bundle, 1003);
                break;
            case R.id.txt_check_target://检査指标
                bundle = new Bundle();
                bundle.putSerializable("addCaseBean", insp_index);
                startActivityForResult(CheckTargetActivity.class, bundle, 1005);
                break;
            case R.id.txt_main_case://主要病例
                bundle = new Bundle();
                bundle.putSerializable("addCaseBean", main_suit);
                startActivityForResult(MainCaseActivity.class, bundle, 1001);
                break;
            case R.id.txt_add_previous_history://添加既往史
                bundle = new Bundle();
                bundle.putSerializable("addCaseBean", ph);
                startActivityForResult(PreviousHisActivity.class, bundle, 1002);
                break;
            case R.id.txt_diagnose://诊断
                bundle = new Bundle();
                // The diagnosis editor gets the current comma-joined text and the addCache flag
                // instead of a config object.
                bundle.putSerializable("addCaseBean", txtDiagnose.getText().toString());
                bundle.putBoolean("addCache",true);
                startActivityForResult(DiagnoseActivity.class, bundle, 1006);
                break;
            case R.id.ll_case://病历模板
                // Popups are built on first tap and reused, so their selections and listeners
                // survive later openings.
                if (popCase == null) {
                    initCasepop();
                }
                // Shown at the bottom of the window, anchored to the root layout.
                popCase.showAtLocation(addCaseActivity, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.ll_sex://性别
                if (popSex == null) {
                    initSexpop();
                }
                popSex.showAtLocation(addCaseActivity, Gravity.BOTTOM, 0, 0);
                break;

        }
    }

    /**
     * 病例弹框
     */
    private void initCasepop() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.pop_add_case, null);
        popCase = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Sets the width from the measured screen width in pixels, replacing the MATCH_PARENT
        // passed to the constructor.
        calWidthAndHeight(mContext);
        popCase.setWidth(mWidth);

        // 0xb0000000 is black with alpha 0xb0 (176 of 255). On older platform versions a
        // PopupWindow needs a background drawable before an outside touch will dismiss it.
        popCase.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        //能获取focus
        popCase.setFocusable(true);
        //设置是否能用外部点击取消
        popCase.setOutsideTouchable(true);
        popCase.update();
        popCase.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //恢复窗口透明度
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // Sets the activity window back to fully opaque whenever the popup closes, whether
                // by cancel, confirm or an outside touch.
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        RecyclerView listview = (RecyclerView) inflate.findViewById(R.id.listview);
        listview.setLayoutManager(new LinearLayoutManager(this));

        // Rows come from datas. A click on a row's registered child view records its name in
        // caseStr and marks that row checked, but the screen does not change until confirm.
        addCaseAdapter = new AddCaseAdapter(R.layout.pop_case_item);
        addCaseAdapter.setNewData(datas);
        addCaseAdapter.bindToRecyclerView(listview);
        addCaseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //病例的模板名
                caseStr = (String) adapter.getData().get(position);
                addCaseAdapter.setChecked(position);
                addCaseAdapter.notifyDataSetChanged();
            }
        });
        inflate.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popCase.dismiss();
            }
        });
        inflate.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm applies caseStr. The liver-disease template name shows txtOtherCheck,
                // tvOtherTitle and tvOtherLine, and any other name hides them. With no pick at
                // all, the default label returns and they are hidden too. llOtherCheck is separate
                // and set by the section dictionary.
                if (!TextUtils.isEmpty(caseStr)) {
                    tvCase.setText(caseStr);
                    if (caseStr.equals("肝病病历模板")) {
                        txtOtherCheck.setVisibility(View.VISIBLE);
                        tvOtherTitle.setVisibility(View.VISIBLE);
                        tvOtherLine.setVisibility(View.VISIBLE);
                    } else {
                        txtOtherCheck.setVisibility(View.GONE);
                        tvOtherTitle.setVisibility(View.GONE);
                        tvOtherLine.setVisibility(View.GONE);
                    }
                } else {
                    //默认值
                    tvCase.setText("病历模板");
                    txtOtherCheck.setVisibility(View.GONE);
                    tvOtherTitle.setVisibility(View.GONE);
                    tvOtherLine.setVisibility(View.GONE);
                }
                popCase.dismiss();
            }
        });
    }

    /**
     * 性别弹框
     */
    private void initSexpop() {
        // Unlike the template popup, this one keeps MATCH_PARENT width; calWidthAndHeight is not
        // used.
        View inflate = LayoutInflater.from(this).inflate(R.layout.pop_sex_check, null);
        popSex = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        popSex.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        //能获取focus
        popSex.setFocusable(true);
        //设置是否能用外部点击取消
        popSex.setOutsideTouchable(true);
        popSex.update();
        popSex.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //恢复窗口透明度
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        TextView man = (TextView) inflate.findViewById(R.id.btn_man);
        TextView women = (TextView) inflate.findViewById(R.id.btn_women);
        // Male is preselected when the popup is first built, whatever editSex shows. After that
        // the last choice stays selected because the popup is reused.
        man.setSelected(true);

        inflate.findViewById(R.id.btn_man).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each button clears the other's selected state, writes the sex text and closes
                // the popup, so only one button is ever selected.
                women.setSelected(false);
                man.setSelected(true);
                editSex.setText("男");
                popSex.dismiss();
            }
        });
        inflate.findViewById(R.id.btn_women).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                man.setSelected(false);
                women.setSelected(true);
                editSex.setText("女");
                popSex.dismiss();
            }
        });

    }

    /**
     * 按屏幕尺寸计算弹框宽度和高度
     */
    private void calWidthAndHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Uses the default display's metrics. For example, 1080x1920 gives mWidth 1080 and mHeight
        // (int)(1920 * 0.3) = 576.
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        mWidth = outMetrics.widthPixels;
        mHeight = (int) (outMetrics.heightPixels * 0.3d);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle bundle;
        // Picker selections are appended only on RESULT_OK; the preview's selection replaces the
        // grid data.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
            snplMomentAddPhotos.addMoreData(BGAPhotoPickerActivity.getSelectedImages(data));
        } else if (requestCode == REQUEST_CODE_PHOTO_PREVIEW) {
            snplMomentAddPhotos.setData(BGAPhotoPickerPreviewActivity.getSelectedImages(data));
        }
        // Each section result follows one pattern. A non-empty string updates the view and its
        // jsonObject key, an empty one clears the view, and a null extras bundle leaves both
        // unchanged. The editors return resultStr, except previous history (editContent) and
        // diagnosis (rfcd).
        if (requestCode == 1001 && resultCode == RESULT_OK) {//主要病例
            bundle = data.getExtras();
            if (bundle != null) {
                String resultStr = bundle.getString("resultStr");
                if (!TextUtils.isEmpty(resultStr)) {
                    txtMainCase.setText(resultStr);
                    try {
                        jsonObject.put("MAIN_SUIT",txtMainCase.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    txtMainCase.setText("");
                }
            }
        }
        //添加既往史
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            bundle = data.getExtras();
            if (bundle != null) {
                String edit = bundle.getString("editContent");
                if (!TextUtils.isEmpty(edit)) {
                    txtAddPreviousHistory.setText(edit);
                    try {
                        jsonObject.put("PH",txtAddPreviousHistory.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    txtAddPreviousHistory.setText("");
                }
            }
        }
        //其他检查
        if (requestCode == 1003 && resultCode == RESULT_OK) {
            bundle = data.getExtras();
            if (bundle != null) {
                String resultStr = bundle.getString("resultStr");
                if (!TextUtils.isEmpty(resultStr)) {
                    txtOtherCheck.setText(resultStr);
                    try {
                        jsonObject.put("OTHER_INSP",txtOtherCheck.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    txtOtherCheck.setText("");
                }
            }
        }
        //建议
        if (requestCode == 1004 && resultCode == RESULT_OK) {
            bundle = data.getExtras();
            if (bundle != null) {
                String resultStr = bundle.getString("resultStr");
                if (!TextUtils.isEmpty(resultStr)) {
                    txtSummary.setText(resultStr);
                    try {
                        jsonObject.put("ADVICE_DOCR",txtSummary.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    txtSummary.setText("");
                }
            }
        }
        //检查指标
        if (requestCode == 1005 && resultCode == RESULT_OK) {
            bundle = data.getExtras();
            if (bundle != null) {
                String resultStr = bundle.getString("resultStr");
                if (!TextUtils.isEmpty(resultStr)) {
                    txtCheckTarget.setText(resultStr);
                    try {
                        jsonObject.put("INSP_INDEX",txtCheckTarget.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    txtCheckTarget.setText("");
                }
            }
        }
        //诊断
        if (requestCode == 1006 && resultCode == RESULT_OK) {
            bundle = data.getExtras();
            if (bundle != null) {
                String str = "";
                String resultStr = bundle.getString("rfcd");
                if (!TextUtils.isEmpty(resultStr)) {
                    // Diagnosis codes arrive as one comma-separated string, and the pieces pass
                    // through Utils.array_unique before being rejoined.
                    String[] split = resultStr.split(",");
                    String[] array_stringsunique = Utils.array_unique(split);

                    // A comma goes before every element after the first. For example, a returned
                    // [A, B] gives "A" then "A,B", and an empty array gives "".
                    for (int i = 0; i < array_stringsunique.length; i++) {
                        if (i !=0){
                            str = str + "," + array_stringsunique[i];
                        }else {
                            str = str + array_stringsunique[i];
                        }

                    }
                    txtDiagnose.setText(str);
                    try {
                        jsonObject.put("DX",txtDiagnose.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    txtDiagnose.setText("");
                }
            }
        }
        //结果
        if (requestCode == 1007 && resultCode == RESULT_OK) {
            // Passes the preview's success on to this screen's caller and closes the form.
            setResult(RESULT_OK);
            finish();

        }
    }

    //------------------------------接口------------------------------
    private void medicalRecordDictionary() {
        // Builds the request envelope. The head carries device info, sequence number, request
        // time, session id and version; the body carries role 2 and the dictionary code. A
        // JSONException is swallowed, and whatever was built is still sent.
        JSONObject jobj = new JSONObject();
        JSONObject bodyobj = new JSONObject();
        JSONObject head = new JSONObject();
        try {
            head.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            head.put("seqno", PhoneUtil.getReqNum());
            head.put("reqtime", PhoneUtil.getTimeDate());
            head.put("sessionId", PhoneUtil.getSessionId());
            head.put("version", PhoneUtil.getVersion());
            bodyobj.put("role", 2);
            bodyobj.put("code", "MEDICAL_TEPL");
            jobj.put("head", head);
            jobj.put("body", bodyobj);
        } catch (JSONException e) {

        }

        // Sent as a UTF-8 JSON request body.
        RequestBody login = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jobj.toString());
        //只记录请求体，不记录含会话信息的请求头
        Logger.i("ok病历字典：" + bodyobj.toString());
        Api.getDefault(1).medicalRecordDictionary(login)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose<MedicalRecordSpeciesBean>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<MedicalRecordSpeciesBean> listBaseRespose) {
                        String bzflag = listBaseRespose.getHead().getBzflag();
                        String sysflag = listBaseRespose.getHead().getSysflag();
                        progressDialogDismiss();
                        // Both flags must equal "200". Otherwise the reply is ignored and datas
                        // stays as it was, after the dialog has been dismissed.
                        if (sysflag.equals("200") && bzflag.equals("200")) {
                            Object object = listBaseRespose.getBody();
                            // Writing getBody() back to JSON and parsing it as
                            // MedicalRecordSpeciesBean gives typed access, whatever runtime type
                            // the body had.
                            Gson gson = new Gson();
                            String object2Json = gson.toJson(object);
                            MedicalRecordSpeciesBean bean = gson.fromJson(object2Json, new TypeToken<MedicalRecordSpeciesBean>() {
                            }.getType());
                            // Only the map's values are kept, in its iteration order. The keys are
                            // dropped, so both the popup and caseStr work with names.
                            for (Map.Entry<String, String> entry: bean.getMEDICAL_TEPL().getEnums().entrySet()){
                                String value = entry.getValue();
                                datas.add(value);
                            }
                        }
                    }

                    @Override
                    public void _onError(String error) {
                        progressDialogDismiss();
                    }
                });
    }

    private void addCaseDictionary() {
        // Same envelope as medicalRecordDictionary except the code, which requests the sections of
        // the case form.
        JSONObject jobj = new JSONObject();
        JSONObject bodyobj = new JSONObject();
        JSONObject head = new JSONObject();
        try {
            head.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            head.put("seqno", PhoneUtil.getReqNum());
            head.put("reqtime", PhoneUtil.getTimeDate());
            head.put("sessionId", PhoneUtil.getSessionId());
            head.put("version", PhoneUtil.getVersion());
            bodyobj.put("role", 2);
            bodyobj.put("code", "GANBIN_MEDICAL_TEPL");
            jobj.put("head", head);
            jobj.put("body", bodyobj);
        } catch (JSONException e) {

        }

        RequestBody login = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jobj.toString());
        //只记录请求体，不记录含会话信息的请求头
        Logger.i("病历界面字典：" + bodyobj.toString());
        Api.getDefault(1).addCaseDictionary(login)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose listBaseRespose) {
                        String bzflag = listBaseRespose.getHead().getBzflag();
                        String sysflag = listBaseRespose.getHead().getSysflag();

                        progressDialogDismiss();
                        if (bzflag.equals("200") && sysflag.equals("200")) {//请求成功
                            Object object = listBaseRespose.getBody();
                            // enableComplexMapKeySerialization makes Gson write maps with
                            // non-primitive keys as arrays of key-value pairs instead of calling
                            // toString on the keys. The same gson then parses both revistList and
                            // AddCaseBean.
                            Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
                            String object2Json = gson.toJson(object);
                            JSONArray enums;
                            try {
                                // This local shadows the jsonObject field, so parsing the reply
                                // never touches the collected section values.
                                JSONObject jsonObject = new JSONObject(object2Json);
                                // Walks ADVICE_DOCR, then enums[0], then enums. A missing key
                                // makes get or getJSONArray throw JSONException, which is logged
                                // and leaves revistList as it was.
                                JSONObject adviceDocr = (JSONObject) jsonObject.get("ADVICE_DOCR");
                                JSONArray jsonenum = adviceDocr.getJSONArray("enums");
                                JSONObject entries = (JSONObject) jsonenum.get(0);
                                enums = entries.getJSONArray("enums");
                                revistList = gson.fromJson(enums.toString(),new TypeToken<ArrayList<ArrayList<String>>>(){}.getType());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The same JSON is also parsed as an AddCaseBean. Each section that is
                            // present sets its title and keeps its config for the editor, and each
                            // absent section hides its whole row.
                            AddCaseBean addCaseBean = gson.fromJson(object2Json, AddCaseBean.class);

                            if (addCaseBean.getMAIN_SUIT() != null) {
                                main_suit = addCaseBean.getMAIN_SUIT();
                                tvMainSuitTitle.setText(main_suit.getName());
                            } else {
                                llMainSuit.setVisibility(View.GONE);
                            }

                            if (addCaseBean.getDX() != null) {
                                dx = addCaseBean.getDX();
                                tvDxTitle.setText(dx.getName());
                            } else {
                                llDiagnose.setVisibility(View.GONE);
                            }


                            if (addCaseBean.getINSP_INDEX() != null) {
                                insp_index = addCaseBean.getINSP_INDEX();
                                tvInspIndexTitle.setText(insp_index.getName());
                            } else {
                                llCheckTarget.setVisibility(View.GONE);
                            }

                            if (addCaseBean.getOTHER_INSP() != null) {
                                other_insp = addCaseBean.getOTHER_INSP();
                                tvOtherTitle.setText(other_insp.getName());
                            } else {
                                llOtherCheck.setVisibility(View.GONE);
                            }

                            if (addCaseBean.getPH() != null) {
                                ph = addCaseBean.getPH();
                                tvPhTitle.setText(ph.getName());
                            } else {
                                llHistory.setVisibility(View.GONE);
                            }
                            // Advice only hides its row when absent; its options come from
                            // revistList, not a stored config.
                            if (addCaseBean.getADVICE_DOCR() == null) {
                                llAdvice.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void _onError(String error) {
                        progressDialogDismiss();
                    }
                });
    }

}
