/*
 * Shows a doctor-certification form, prefills it from a DoctorCertifiedBean passed in the intent
 * when one exists, and submits it as a JSON request. Each row opens a child screen whose answer
 * returns through onActivityResult, keyed by request codes 1001 to 1007. The good-at and intro
 * editors are the exception: their text arrives through the editgood and editintro events
 * registered in initView. Picking a hospital under 1003 chains straight into choosing an office
 * under 1004. Uploaded document references are held in fields until the submit click checks them
 * and passes them to addDoctorCertified, which closes the screen on a 200/200 response.
 */
package com.garsavex.sweetdew.ui.owner.doctor;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.dungcong.common.R;
import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.basebean.BaseRespose;
import com.app.dungcong.common.baserx.RxGetdataRxSubscriber;
import com.app.dungcong.common.baserx.RxSchedulers;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.garsavex.sweetdew.api.Api;
import com.garsavex.sweetdew.app.AppApplication;
import com.garsavex.sweetdew.bean.ChooseOfficeBean;
import com.garsavex.sweetdew.bean.DoctorCertifiedBean;
import com.garsavex.sweetdew.bean.DoctorCertifiedStatusBean;
import com.garsavex.sweetdew.bean.HospitalBean;
import com.garsavex.sweetdew.ui.dialog.TipDialog;
import com.garsavex.sweetdew.utils.PhoneUtil;
import com.garsavex.sweetdew.utils.SharedPreferencesUtil;
import com.garsavex.sweetdew.widget.CommomDialog;
import com.orhanobut.logger.Logger;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 医生认证
 */

public class DoctorSureActivity extends BaseActivity{
    @Bind(R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(com.garsavex.sweetdew.R.id.txt_set_name)
    TextView txtSetName;
    @Bind(com.garsavex.sweetdew.R.id.txt_set_sex)
    TextView txtSetSex;
    @Bind(com.garsavex.sweetdew.R.id.txt_set_hospital)
    TextView txtSetHospital;
    @Bind(com.garsavex.sweetdew.R.id.txt_set_office)
    EditText txtSetOffice;
    @Bind(com.garsavex.sweetdew.R.id.txt_set_professional_name)
    TextView txtSetProfessionalName;
    @Bind(com.garsavex.sweetdew.R.id.tv_intro)
    TextView tvIntro;
    @Bind(com.garsavex.sweetdew.R.id.tv_good)
    TextView tvGood;
    @Bind(com.garsavex.sweetdew.R.id.tv_quality)
    TextView tvQuality;
    @Bind(com.garsavex.sweetdew.R.id.tv_had)
    TextView tvHad;
    /**
     * Set only by a hospital picked under request 1003; while it is null, the submit click falls
     * back to the existing certification's hospital id.
     */
    private HospitalBean.RecordsBean hospitalBean;
    /**
     * Document references filled from the 1006 and 1007 results; the submit click requires
     * qualityCard and ivAddBackIdcard to be non-empty and sends the others as they stand.
     */
    private String qualityCard, professionCard, jobCard, ivAddFaceIdcard, ivAddBackIdcard;
    /**
     * Office choice from the 1004 result; only its name reaches the form, through txtSetOffice.
     */
    private ChooseOfficeBean.RecordsBean recordsBean;
    private ChooseOfficeBean.RecordsBean.ClassesBean classesBean;
    /**
     * Existing certification read from the intent; null means a first certification, which changes
     * the back dialog, the extras sent to child screens and the hospital id fallback.
     */
    private DoctorCertifiedBean doctorCertifiedBean;
    /**
     * Status read from the intent; its hadAuth value decides whether the submit view is shown and
     * which back dialog appears.
     */
    private DoctorCertifiedStatusBean certifiedStatusBean;
    @Bind(com.garsavex.sweetdew.R.id.txt_ok)
    TextView tvOK;
    /**
     * No presenter is set up; the only request is made directly from this activity.
     */
    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Both beans are optional extras; a missing one leaves its field null, and most later uses
        // of doctorCertifiedBean check it for null first.
        doctorCertifiedBean = (DoctorCertifiedBean) getIntent().getSerializableExtra
                ("DoctorCertifiedBean");
        certifiedStatusBean = (DoctorCertifiedStatusBean) getIntent().getSerializableExtra
                ("DoctorCertifiedStatusBean");
        // Submit is hidden when hadAuth is 33 or 1, so such a certification cannot be sent again
        // from here; any other value, or no status bean at all, leaves tvOK visible.
        if ((certifiedStatusBean!=null)&&(certifiedStatusBean.getHadAuth()==33)){
            tvOK.setVisibility(View.GONE);
        }else {
            if ((certifiedStatusBean!=null)&&(certifiedStatusBean.getHadAuth()==1)){
                tvOK.setVisibility(View.GONE);
            }
        }
        toolbar.setTitleText("医生认证");
        // The toolbar back button asks before leaving, unlike the system back key, which
        // onBackPressed handles by finishing at once.
        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (doctorCertifiedBean==null){
                    // Without an existing certification, a confirm of true only dismisses the
                    // dialog and keeps the user on the form; any other answer returns RESULT_OK
                    // and finishes.
                    new CommomDialog(DoctorSureActivity.this, com.garsavex.sweetdew.R.style.dialog, "完成医生认证才能完整体验医创社,确定现在退出吗？", new CommomDialog
                            .OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (!confirm) {
                                setResult(RESULT_OK);
                                finish();
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    }).setPositiveButton("继续").show();
                }else {
                    // With an existing certification, a hadAuth other than 33 warns that edits
                    // will not be kept and leaves only through onExit; 33 leaves without asking.
                    if (certifiedStatusBean.getHadAuth()!=33){
                        TipDialog dialog = new TipDialog(DoctorSureActivity.this, com.garsavex.sweetdew.R.style.dialog);
                        dialog.setContent("退出医生认证界面，编辑内容将不做保存，您确定退出吗?");
                        dialog.setOnExitListener(new TipDialog.OnExitListener() {
                            @Override
                            public void onExit() {
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                        dialog.show();
                    }else {
                        setResult(RESULT_OK);
                        finish();
                    }

                }
            }
        });
        // Prefills the form; sex 1 shows the male label and every other value the female one,
        // which the submit click turns back into 1 or 2.
        if (doctorCertifiedBean != null) {
            txtSetName.setText(doctorCertifiedBean.getDoctorName());
            if (doctorCertifiedBean.getSex() == 1) {
                txtSetSex.setText("男");
            } else {
                txtSetSex.setText("女");
            }
            txtSetHospital.setText(doctorCertifiedBean.getHospName());
            txtSetOffice.setText(doctorCertifiedBean.getDeptName());
            txtSetProfessionalName.setText(doctorCertifiedBean.getPositName());
            tvGood.setText(doctorCertifiedBean.getAdept());
            tvIntro.setText(doctorCertifiedBean.getBrief());
            tvHad.setText(doctorCertifiedBean.getIdcardStatus());
            tvQuality.setText(doctorCertifiedBean.getQualityStatus());
        }
        // The good-at and intro editors are started without a request code, so their text comes
        // back only through these events, which overwrite the shown text whenever they arrive.
        mRxManager.on("editgood", new Action1<String>() {
            @Override
            public void call(String result) {
                tvGood.setText(result);
            }
        });
        mRxManager.on("editintro", new Action1<String>() {
            @Override
            public void call(String result) {
                tvIntro.setText(result);
            }
        });
    }

    /**
     * Returns RESULT_OK straight away, with no result data and without either dialog the toolbar
     * back listener shows.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public int getLayoutId() {
        return com.garsavex.sweetdew.R.layout.activity_doctor_sure;
    }

    /**
     * One handler serves the nine clickable views; the view id picks the action, and an id not
     * listed in the switch does nothing.
     */
    @OnClick({com.garsavex.sweetdew.R.id.ly_identity_info,com.garsavex.sweetdew.R.id.txt_ok,com.garsavex.sweetdew.R.id.txt_intro,com.garsavex.sweetdew.R.id.txt_good_at,com.garsavex.sweetdew.R.id
            .ll_txt_set_name, com.garsavex.sweetdew.R.id.ll_txt_set_sex, com.garsavex.sweetdew.R.id.ll_txt_set_hospital,com.garsavex.sweetdew.R.id.ly_special_name,com.garsavex.sweetdew.R.id.ly_doctor_info})
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case com.garsavex.sweetdew.R.id.txt_ok:
                // The checks run in form order and stop at the first empty value with a toast, so
                // only one missing item is reported per tap; sex is not checked here.
                if (TextUtils.isEmpty(txtSetName.getText().toString())) {
                    showToast("请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(txtSetHospital.getText().toString())) {
                    showToast("请选择医院");
                    return;
                }
                if (TextUtils.isEmpty(txtSetOffice.getText().toString())) {
                    showToast("请输入科室");
                    return;
                }
                if (TextUtils.isEmpty(txtSetProfessionalName.getText().toString())) {
                    showToast("请选择职称");
                    return;
                }
                if (TextUtils.isEmpty(tvGood.getText().toString())) {
                    showToast("请输入擅长");
                    return;
                }
                if (TextUtils.isEmpty(tvIntro.getText().toString())) {
                    showToast("请输入简介");
                    return;
                }
                // qualityCard is set only by a 1006 result and ivAddBackIdcard only by a 1007
                // result, so both documents must be returned in this session even when an existing
                // certification is shown.
                if (TextUtils.isEmpty(qualityCard)) {
                    showToast("请上传资格认证");
                    return;
                }
                if (TextUtils.isEmpty(ivAddBackIdcard)) {
                    showToast("请上传身份认证");
                    return;
                }
                // Only the exact male label gives 1; any other text, including an empty one, gives
                // 2.
                int sex = 1;
                if (txtSetSex.getText().toString().equals("男")) {
                    sex = 1;
                } else {
                    sex = 2;
                }
                String professionalName = txtSetProfessionalName.getText().toString();
                // Maps the title text to positId, for example 主治医师 gives 3; an unknown title falls
                // back to 0, the same as 医士.
                int professionId = 0;
                if (professionalName.equals("医士")) {
                    professionId = 0;
                } else if (professionalName.equals("医师")) {
                    professionId = 1;
                } else if (professionalName.equals("住院医师")) {
                    professionId = 2;
                } else if (professionalName.equals("主治医师")) {
                    professionId = 3;
                } else if (professionalName.equals("副主任医师")) {
                    professionId = 4;
                } else if (professionalName.equals("主任医师")) {
                    professionId = 5;
                } else {
                    professionId = 0;
                }
                // A hospital picked on this screen wins over the one of the existing certification,
                // which is the only other source of the hospital text.
                int hospId = hospitalBean != null ? hospitalBean.getHospId() : doctorCertifiedBean.getHospId();
                // Argument order must match addDoctorCertified's parameters: the office text goes
                // in as deptName, the title text as positName and the derived number as positId.
                addDoctorCertified(txtSetName.getText().toString(), sex, hospId,
                        txtSetHospital.getText().toString(), txtSetOffice.getText()
                        .toString(), tvGood.getText().toString(), tvIntro.getText().toString
                        (), professionId, txtSetProfessionalName.getText().toString(),
                        ivAddFaceIdcard, ivAddBackIdcard, jobCard, qualityCard,
                        professionCard);
                break;
            // The name and sex editors get the stored value as a starting point when a
            // certification exists; their results return under 1001 and 1002.
            case com.garsavex.sweetdew.R.id.ll_txt_set_name:
                if (doctorCertifiedBean != null) {
                    bundle = new Bundle();
                    bundle.putString("name", doctorCertifiedBean.getDoctorName());
                    startActivityForResult(SetNameActivity.class, bundle, 1001);
                } else {
                    startActivityForResult(SetNameActivity.class, 1001);
                }
                break;
            case com.garsavex.sweetdew.R.id.ll_txt_set_sex:
                if (doctorCertifiedBean != null) {
                    bundle = new Bundle();
                    bundle.putInt("sex", doctorCertifiedBean.getSex());
                    startActivityForResult(SetSexActivity.class, bundle, 1002);
                } else {
                    startActivityForResult(SetSexActivity.class, 1002);
                }
                break;
            case com.garsavex.sweetdew.R.id.ll_txt_set_hospital:
                // The hospital picker gets no starting value; its result under 1003 also launches
                // the office chooser.
                startActivityForResult(SetHospitalActivity.class, 1003);
                break;
            case com.garsavex.sweetdew.R.id.txt_good_at:
                if (doctorCertifiedBean != null) {
                    bundle = new Bundle();
                    bundle.putString("tvGood", doctorCertifiedBean.getAdept());
                    // No request code here: the edited text comes back through the editgood event
                    // registered in initView.
                    startActivity(EditGoodAtActivity.class, bundle);
                } else {
                    startActivity(EditGoodAtActivity.class);
                }
                break;
            case com.garsavex.sweetdew.R.id.txt_intro:
                if (doctorCertifiedBean != null) {
                    bundle = new Bundle();
                    bundle.putString("tvIntro", doctorCertifiedBean.getBrief());
                    // Likewise, the edited intro returns only through the editintro event.
                    startActivity(EditIntroActivity.class, bundle);
                } else {
                    startActivity(EditIntroActivity.class);
                }
                break;
            case com.garsavex.sweetdew.R.id.ly_special_name:
                // The chosen title returns under 1005 as a String keyed professionalname.
                startActivityForResult(SetProfessionalNameActivity.class, 1005);
                break;
            case com.garsavex.sweetdew.R.id.ly_doctor_info:
                if (doctorCertifiedBean != null) {
                    bundle = new Bundle();
                    // The document screens receive the certification under doctorCertifiedBean,
                    // starting with a lower-case d, unlike the DoctorCertifiedBean extra this
                    // activity reads from its own intent.
                    bundle.putSerializable("doctorCertifiedBean", doctorCertifiedBean);
                    bundle.putSerializable("DoctorCertifiedStatusBean", certifiedStatusBean);
                    startActivityForResult(QualificationInfoActivity.class,bundle, 1006);
                } else {
                    startActivityForResult(QualificationInfoActivity.class, 1006);
                }
                break;
            case com.garsavex.sweetdew.R.id.ly_identity_info:
                if (doctorCertifiedBean != null) {
                    bundle = new Bundle();
                    bundle.putSerializable("doctorCertifiedBean", doctorCertifiedBean);
                    bundle.putSerializable("DoctorCertifiedStatusBean", certifiedStatusBean);
                    // The ID screen gets the same two beans and answers under 1007 with a map
                    // keyed mapId.
                    startActivityForResult(IndentityInfoctivity.class,bundle, 1007);
                } else {
                    startActivityForResult(IndentityInfoctivity.class, 1007);
                }
                break;
        }


    }

    /**
     * Each branch checks its own request code and RESULT_OK, so a cancelled child screen leaves
     * the form unchanged; a null extras bundle or an empty value is ignored as well.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // Values are read with getSerializable and cast to String, so the child must put a
                // String under doc_name.
                String docName = (String) bundle.getSerializable("doc_name");
                if (!TextUtils.isEmpty(docName)) {
                    txtSetName.setText(docName);
                }
            }
        }
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String sex = (String) bundle.getSerializable("sex");
                if (!TextUtils.isEmpty(sex)) {
                    txtSetSex.setText(sex);
                }
            }
        }
        if (requestCode == 1003 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // Keeps the hospital for the submit click's hospId before asking for an office; a
                // result without a hospital bean changes nothing.
                hospitalBean = (HospitalBean.RecordsBean) bundle.getSerializable("hospitalbean");
                if (hospitalBean != null) {
                    txtSetHospital.setText(hospitalBean.getHospName());
                    // the hospital's offices, answered under 1004 below
                    Bundle office = new Bundle();
                    office.putInt("hospitalId", hospitalBean.getHospId());
                    startActivityForResult(ChooseOfficeActivity.class, office, 1004);
                }
            }
        }
        if (requestCode == 1004 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                classesBean = (ChooseOfficeBean.RecordsBean.ClassesBean) bundle.getSerializable
                        ("office");
                recordsBean = (ChooseOfficeBean.RecordsBean) bundle.getSerializable
                        ("recordsBean");
                // An office without a class shows its department name, and one with a class shows
                // the class name; without recordsBean the text stays as it was.
                if (classesBean == null && recordsBean != null) {
                    txtSetOffice.setText(recordsBean.getDeptName());
                } else if (classesBean != null && recordsBean != null) {
                    txtSetOffice.setText(classesBean.getClassName());
                }
            }
        }
        if (requestCode == 1005 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String professionalname = (String) bundle.getSerializable("professionalname");
                if (!TextUtils.isEmpty(professionalname)) {
                    txtSetProfessionalName.setText(professionalname);
                }
            }
        }

        if (requestCode == 1006 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // Unchecked cast: the child must return a Map of String to String under map, and
                // it is used only when it holds exactly five entries.
                Map<String, String> map = (Map<String, String>) bundle.getSerializable("map");
                if (map != null && map.size() == 5) {
                    jobCard = map.get("addWorkerCertification");
                    // Two image references are joined with a comma, for example a and b give a,b,
                    // and the submit request sends the joined text as it is.
                    qualityCard = map.get("addStatusCertification") + "," + map.get("addStatusCertification2");
                    professionCard = map.get("addPerformCertification") + "," + map.get
                            ("addPerformCertification2");
                    tvQuality.setText("已上传");
                    // Copies into the existing bean so that reopening a document screen, which
                    // receives this bean, starts from the new references.
                    if (doctorCertifiedBean != null) {
                        doctorCertifiedBean.setProfessionCard(professionCard);
                        doctorCertifiedBean.setJobCard(jobCard);
                        doctorCertifiedBean.setQualityCard(qualityCard);
                    }
                }
            }
        }

        if (requestCode == 1007 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                Map<String, String> map = (Map<String, String>) bundle.getSerializable("mapId");
                // Used only with exactly two entries, the face and back ID references; tvHad then
                // shows the uploaded label.
                if (map != null && map.size() == 2) {
                    ivAddFaceIdcard = map.get("ivAddFaceIdcard");
                    ivAddBackIdcard = map.get("ivAddBackIdcard");
                    tvHad.setText("已认证");
                    if (doctorCertifiedBean != null) {
                        doctorCertifiedBean.setIdcardBack(ivAddBackIdcard);
                        doctorCertifiedBean.setIdcardFace(ivAddFaceIdcard);
                    }

                }
            }
        }
    }

    /**
     * Builds a JSON envelope with head and body: head carries device, sequence number, request
     * time, session id and version values from PhoneUtil, and body carries the form fields.
     */
    private void addDoctorCertified(String doctorName, int sex, int hospId, String hospName,
                                    String deptName, String adept, String brief, int positId, String
                                            positName,
                                    String idcardFace, String idcardBack, String jobCard, String
                                            qualityCard, String professionCard) {
        JSONObject jsonObject = new JSONObject();
        JSONObject body = new JSONObject();
        JSONObject head = new JSONObject();
        try {
            head.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            head.put("seqno", PhoneUtil.getReqNum());
            head.put("reqtime", PhoneUtil.getTimeDate());
            head.put("sessionId", PhoneUtil.getSessionId());
            head.put("version", PhoneUtil.getVersion());
            body.put("doctorName", doctorName);
            body.put("sex", sex);
            body.put("hospId", hospId);
            body.put("hospName", hospName);
            body.put("deptName", deptName);
            // Only adept and brief are left out when empty; with org.json, putting a null value
            // removes the key, so a null document reference is simply not sent.
            if (!TextUtils.isEmpty(adept)) {
                body.put("adept", adept);
            }
            if (!TextUtils.isEmpty(brief)) {
                body.put("brief", brief);
            }
            body.put("positId", positId);
            body.put("positName", positName);
            body.put("idcardFace", idcardFace);
            body.put("idcardBack", idcardBack);
            body.put("jobCard", jobCard);
            body.put("qualityCard", qualityCard);
            body.put("professionCard", professionCard);
            jsonObject.put("head", head);
            jsonObject.put("body", body);


        } catch (JSONException e) {

        }

        // The whole envelope, head included, is sent as a UTF-8 JSON request body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; " +
                "charset=utf-8"), jsonObject.toString());
        // The head carries the session id, so only the body is logged
        Logger.i("ok 添加编辑医生认证：" + body.toString());
        // The response is handled through the app's io_main scheduling and a RxGetdataRxSubscriber
        // bound to mContext.
        Api.getDefault(1)
                .addDoctorCertified(requestBody)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose>(mContext, false) {
                    @Override
                    public void _onError(String msg) {
                        showToast(msg);
                    }

                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        String sysflag = baseRespose.getHead().getSysflag();
                        String bzflag = baseRespose.getHead().getBzflag();
                        // Success needs both flags to be exactly 200; any other pair ends silently
                        // with the form still open. On success the submitted name is stored under
                        // doc_name and the screen finishes without setting a result.
                        if (sysflag.equals("200") && bzflag.equals("200")) {
                            SharedPreferencesUtil.getInstance().putString("doc_name",txtSetName
                                    .getText().toString());
                            showToast("提交认证成功!");
                            finish();
                        }
                    }
                });
    }
}
