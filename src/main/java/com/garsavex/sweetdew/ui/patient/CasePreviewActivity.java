/*
 * Shows a preview of a case passed in by intent and, on save, sends it to the server. initView
 * fills the labels and puts each non-empty text section into the jsonObject field. onClick either
 * uploads the images first or submits at once. The upload callback stores the returned paths in
 * body and object and then calls addCase. The eight-argument addCase builds a head/body JSON
 * request and posts it. The progress dialog opened in onClick stays up across both requests, and
 * the callback that ends the flow dismisses it.
 */
package com.garsavex.sweetdew.ui.patient;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.baseapp.AppManager;
import com.app.dungcong.common.basebean.BaseRespose;
import com.app.dungcong.common.baserx.RxGetdataRxSubscriber;
import com.app.dungcong.common.baserx.RxSchedulers;
import com.app.dungcong.common.commonutils.TimeUtil;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.adapter.CaseImageAdapter;
import com.garsavex.sweetdew.api.Api;
import com.garsavex.sweetdew.app.AppApplication;
import com.garsavex.sweetdew.bean.CasePreviewBean;
import com.garsavex.sweetdew.bean.UpLoadImageBean;
import com.garsavex.sweetdew.ui.MainActivity;
import com.garsavex.sweetdew.ui.dialog.TipDialog;
import com.garsavex.sweetdew.ui.patient.bigphoto.BigPhotoActivity;
import com.garsavex.sweetdew.utils.DialogUtil;
import com.garsavex.sweetdew.utils.ImageBes64;
import com.garsavex.sweetdew.utils.PhoneUtil;
import com.garsavex.sweetdew.utils.SharedPreferencesUtil;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CasePreviewActivity extends BaseActivity {

    @Bind(com.app.dungcong.common.R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(R.id.txt_name)
    TextView txtName;
    @Bind(R.id.txt_set_sex)
    TextView txtSetSex;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_age)
    TextView tvAge;
    @Bind(R.id.txt_main_case)
    TextView txtMainCase;
    @Bind(R.id.txt_previous_history)
    TextView txtPreviousHistory;
    @Bind(R.id.txt_check_target)
    TextView txtCheckTarget;
    @Bind(R.id.txt_diagnose)
    TextView txtDiagnose;
    @Bind(R.id.txt_summary)
    TextView txtSummary;
    @Bind(R.id.rcy_img)
    RecyclerView rcyImg;
    @Bind(R.id.txt_main_case_title)
    TextView txtMainCaseTitle;
    @Bind(R.id.txt_previous_history_title)
    TextView txtPreviousHistoryTitle;
    @Bind(R.id.txt_check_target_title)
    TextView txtCheckTargetTitle;
    @Bind(R.id.txt_diagnose_title)
    TextView txtDiagnoseTitle;
    @Bind(R.id.txt_summary_title)
    TextView txtSummaryTitle;
    @Bind(R.id.tv_other)
    TextView tvOther;

    /**
     * Set once in initView from the intent extras; every later step reads the patient data from
     * it.
     */
    private CasePreviewBean casePreviewBean;
    /**
     * Holds the uploaded image paths; it stays null until an upload succeeds with at least one
     * path.
     */
    private JSONObject object;
    private List<UpLoadImageBean> body;
    private CaseImageAdapter caseImageAdapter;
    /**
     * Copy of the case's image paths; it stays null when the case has none, and that makes onClick
     * skip the upload.
     */
    private List<String> img;
    /**
     * Gets only the non-empty text sections, keyed by server field name; if every section is empty
     * it stays empty and addCase leaves info out.
     */
    private JSONObject jsonObject=new JSONObject();

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Sets the title text "病历预览" ("medical record preview").
        toolbar.setTitleText("病历预览");
        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A horizontal layout shows the case images as one scrolling row.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcyImg.setLayoutManager(linearLayoutManager);
        caseImageAdapter=new CaseImageAdapter(R.layout.case_details_image_item);
        rcyImg.setAdapter(caseImageAdapter);
         // The intent extras must be present and must hold a CasePreviewBean under
         // "case_preview_bean"; otherwise this line throws before any view is filled.
         casePreviewBean = (CasePreviewBean) getIntent().getExtras().getSerializable("case_preview_bean");
        tvAge.setText("年龄:"+casePreviewBean.getAge());
        txtName.setText("姓名:"+casePreviewBean.getName());
        txtSetSex.setText("性别:"+casePreviewBean.getSex());
        // The time shown is the current time when the screen opens, not a value taken from the
        // bean.
        tvTime.setText("时间:"+TimeUtil.getCurrentTime());
        // Each text section follows the same rule: empty hides both the text and its title, and
        // non-empty shows the text and adds it to jsonObject. Here the diagnosis goes under "DX".
        // The value is read back from the TextView, so the request sends exactly what is
        // displayed.
        if (TextUtils.isEmpty(casePreviewBean.getDiagnosis())){
            txtDiagnose.setVisibility(View.GONE);
            txtDiagnoseTitle.setVisibility(View.GONE);
        }else {
            txtDiagnose.setText(casePreviewBean.getDiagnosis());
            try {
                jsonObject.put("DX",txtDiagnose.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The doctor's advice goes under "ADVICE_DOCR".
        if (TextUtils.isEmpty(casePreviewBean.getDoctAdvice())){
            txtSummary.setVisibility(View.GONE);
            txtSummaryTitle.setVisibility(View.GONE);
        }else {
            txtSummary.setText(casePreviewBean.getDoctAdvice());
            try {
                jsonObject.put("ADVICE_DOCR",txtSummary.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The previous history goes under "PH".
        if (TextUtils.isEmpty(casePreviewBean.getJiWangShi())){
            txtPreviousHistoryTitle.setVisibility(View.GONE);
            txtPreviousHistory.setVisibility(View.GONE);
        }else {
            txtPreviousHistory.setText(casePreviewBean.getJiWangShi());
            try {
                jsonObject.put("PH",txtPreviousHistory.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The inspection index goes under "INSP_INDEX".
        if (TextUtils.isEmpty(casePreviewBean.getInspIndex())){
            txtCheckTargetTitle.setVisibility(View.GONE);
            txtCheckTarget.setVisibility(View.GONE);
        }else {
            txtCheckTarget.setText(casePreviewBean.getInspIndex());
            try {
                jsonObject.put("INSP_INDEX",txtCheckTarget.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The main complaint goes under "MAIN_SUIT".
        if (TextUtils.isEmpty(casePreviewBean.getZhuSu())){
            txtMainCase.setVisibility(View.GONE);
            txtMainCaseTitle.setVisibility(View.GONE);
        }else {
            txtMainCase.setText(casePreviewBean.getZhuSu());
            try {
                jsonObject.put("MAIN_SUIT",txtMainCase.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A null or empty image list hides the image label and the list and leaves img null.
        if (casePreviewBean.getImgs()==null||casePreviewBean.getImgs().isEmpty()){
            tvOther.setVisibility(View.GONE);
            rcyImg.setVisibility(View.GONE);
        }else {
            img = new ArrayList<>();
            img.addAll(casePreviewBean.getImgs());
            caseImageAdapter.setNewData(casePreviewBean.getImgs());
            // Tapping an image opens BigPhotoActivity with the full path list and the tapped
            // index, so the viewer can start on that image.
            caseImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Bundle bundle=new Bundle();
                    bundle.putStringArrayList("bigimage", (ArrayList<String>) casePreviewBean.getImgs());
                    bundle.putInt("position",position);
                    startActivity(BigPhotoActivity.class,bundle);

                }
            });
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_case_preview;
    }

    @OnClick(R.id.btn_save)
    void onClick(View view){
        if (view.getId()==R.id.btn_save){
            // The dialog opened here is closed only in the request callbacks, so each path through
            // the upload and addCase must dismiss it.
            showProgressDialog();
            if (img!=null && img.size()>0) {
                Map<String, RequestBody> requestBody = new HashMap<>();
                for (int i = 0; i < img.size(); i++) {
                    String this_img = img.get(i);
                    // Each image is compressed first, and the file at the returned path is what
                    // gets uploaded.
                    String newimageurl = ImageBes64.compressImage(this_img);
                    File file = new File(newimageurl);
                    RequestBody img = RequestBody.create(MediaType.parse("multipart/form-data"), file);

                        int j = i + 1;
                        // The key adds a 1-based index to the fixed prefix, then a quoted filename
                        // segment. For example, i = 0 with a compressed file a.jpg gives
                        // qm41img1";filename="a.jpg. Keys differ by index, so no two images
                        // overwrite each other in the map.
                        String key = "qm41img" + j + "\";filename=\"" + file.getName();
                        requestBody.put(key, img);


                }
                // The case itself is submitted from the upload callback, not here, so it is sent
                // only after the upload result arrives.
                upLoadFiles(requestBody);
            }else {
                this.addCase();
            }
        }
    }

    /**
     * If the upload returned paths, it passes object so the image paths are sent. Otherwise it
     * passes null. With no images, body is null and the null branch runs.
     */
    private void addCase() {
        if (body!=null && body.size()>0){
            addCase(0, String.valueOf(casePreviewBean.getUserId()), casePreviewBean.getAccid(), casePreviewBean.getName(),
                    casePreviewBean.getAge(),casePreviewBean.getSex(),jsonObject,object);
        }else {
            addCase(0, String.valueOf(casePreviewBean.getUserId()), casePreviewBean.getAccid(), casePreviewBean.getName(),
                    casePreviewBean.getAge(),casePreviewBean.getSex(),jsonObject,null);
        }
    }

    /**
     * action图片上传接口
     *
     */
    public void upLoadFiles(Map<String, RequestBody> requestBody) {
        // The upload response must arrive before addCase runs, because addCase reads the body and
        // object fields set in this callback.
        Api.getDefault(1).
                uploadImageList(requestBody).compose(RxSchedulers.<BaseRespose<List<UpLoadImageBean>>>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose<List<UpLoadImageBean>>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<List<UpLoadImageBean>> listBaseRespose) {
                        String respcode = listBaseRespose.getHead().getSysflag();
                        String bzflag = listBaseRespose.getHead().getBzflag();
                        body = listBaseRespose.getBody();
                        // Both the sysflag and bzflag of the head must be "200". Any other pair
                        // counts as an upload failure: the code shows a toast and the case is not
                        // submitted.
                        if (respcode.equals("200") && bzflag.equals("200")) {
                            // An empty success body leaves object unchanged, and the case is still
                            // submitted, without images.
                            if (body.size() > 0) {
                                object = new JSONObject();
                                try {
                                    JSONArray jsonArray = new JSONArray();
                                    for (int i = 0; i < body.size(); i++) {
                                        jsonArray.put(body.get(i).getPath());
                                    }
                                    // The whole path array is stored under the key "3" of the imgs
                                    // object.
                                    object.put("3", jsonArray);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            addCase();
                        } else {
                            showToast("图片上传失败!");
                            progressDialogDismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("图片上传失败!");
                        progressDialogDismiss();
                    }
                });
    }

    /**
     * medicalId is sent only when nonzero. Both calls in this class pass 0, so medicalRecordId is
     * never included. info and imgs are added only when they have at least one entry.
     */
    private void addCase(int medicalId,String userId,String accId,String name,String age,String sex,JSONObject info,JSONObject imgs) {
        JSONObject jsonString=new JSONObject();
        // This local jsonObject is the request's body object; the text sections arrive separately
        // as info.
        JSONObject jsonObject=new JSONObject();
        JSONObject jsonclientparams=new JSONObject();
        try {
            // The head carries device, sequence, time, session and version values from PhoneUtil,
            // filled fresh for each request.
            jsonclientparams.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            jsonclientparams.put("seqno",PhoneUtil.getReqNum());
            jsonclientparams.put("reqtime",PhoneUtil.getTimeDate());
            jsonclientparams.put("sessionId",PhoneUtil.getSessionId());
            jsonclientparams.put("version",PhoneUtil.getVersion());
            if (medicalId!=0)
                jsonObject.put("medicalRecordId", medicalId);
            jsonObject.put("accid", accId);
            jsonObject.put("name", name);
            jsonObject.put("vage", age);
            // Only the exact string "男" (male) maps to gender 1. Any other value, including an
            // empty string, is sent as 2.
            if (sex.equals("男")){
                jsonObject.put("gender", 1);
            }else {
                jsonObject.put("gender", 2);
            }

            if (info.length()>0)
                jsonObject.put("info", info);
            if (imgs !=null && imgs.length()>0)
                jsonObject.put("imgs", imgs);
            jsonString.put("head", jsonclientparams);
            jsonString.put("body", jsonObject);
        } catch (JSONException e) {
        }
        // The request JSON is posted as a UTF-8 application/json body and is also logged in full.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString.toString());
        Logger.i("添加病历档案：" +jsonString.toString());
        Api.getDefault(1).addCase(requestBody)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose>(mContext,false) {
                    @Override
                    protected void _onNext(BaseRespose objectBaseRespose) {
                       // Success requires bzflag and sysflag both equal to "200". Otherwise the
                       // dialog closes and the screen stays open without a message, so the user
                       // can save again.
                       String sysflag=objectBaseRespose.getHead().getBzflag();
                        String head=objectBaseRespose.getHead().getSysflag();
                        progressDialogDismiss();
                        if (sysflag.equals("200")&& head.equals("200")){
                            // On success the activity returns RESULT_OK, removes the stored draft
                            // entries for the case fields so the next case starts blank, and
                            // closes.
                            setResult(Activity.RESULT_OK);
                            SharedPreferencesUtil.getInstance().remove("SummaryStr");
                            SharedPreferencesUtil.getInstance().remove("MainCaseStr");
                            SharedPreferencesUtil.getInstance().remove("editContent");
                            SharedPreferencesUtil.getInstance().remove("OtherCheckStr");
                            SharedPreferencesUtil.getInstance().remove("CheckTarget");
                            SharedPreferencesUtil.getInstance().remove("DiagnoseStr");
                            SharedPreferencesUtil.getInstance().remove("editZhuSu");
                            SharedPreferencesUtil.getInstance().remove("editMedicalHistory");
                            SharedPreferencesUtil.getInstance().remove("checkTime");
                            SharedPreferencesUtil.getInstance().remove("Summary");
                            finish();
                        }
                    }

                    @Override
                    public void _onError(String sysFlag,String bzflag,String msg) {
                        progressDialogDismiss();
                        // The code "1010911" is the only error that gets special handling. Its tip
                        // dialog, when dismissed, returns to MainActivity and posts
                        // "goOwnFragment" with true. Every other error only closes the progress
                        // dialog.
                        if (bzflag.equals("1010911")){
                            new DialogUtil().showTipDialog(CasePreviewActivity.this, false).setOnExitListener(new TipDialog.OnExitListener() {
                                @Override
                                public void onExit() {
                                    AppManager.getAppManager().returnToActivity(MainActivity.class);
                                    mRxManager.post("goOwnFragment", true);
                                }
                            });
                        }
                    }
                    @Override
                    public void _onError(String message) {
                        progressDialogDismiss();
                    }
                });
    }
}
