/*
 * Shows one medical record: initView reads the record id from the launching intent, sets up the
 * title bar and a horizontal image list, and, when an id is present, shows a progress dialog and
 * calls getCaseDetails. That method posts a JSON envelope made of a head with client and session
 * fields and a body with the record id, and its subscriber fills the header text views, the image
 * strip and six record sections from the response. Sections whose type appears in none of the
 * returned info items are hidden. Tapping an image opens BigPhotoActivity with the whole image
 * list and the tapped position.
 */
package com.garsavex.sweetdew.ui.patient;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.basebean.BaseRespose;
import com.app.dungcong.common.baserx.RxGetdataRxSubscriber;
import com.app.dungcong.common.baserx.RxSchedulers;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.adapter.CaseImageAdapter;
import com.garsavex.sweetdew.api.Api;
import com.garsavex.sweetdew.api.AppCache;
import com.garsavex.sweetdew.app.AppApplication;
import com.garsavex.sweetdew.bean.CaseDetailsBean;
import com.garsavex.sweetdew.ui.patient.bigphoto.BigPhotoActivity;
import com.garsavex.sweetdew.utils.PhoneUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for a single record; it has no presenter and does its one network call directly from the
 * activity.
 */
public class CaseDetailsActivity extends BaseActivity {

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
    @Bind(R.id.tv_other_title)
    TextView tvOtherTitle;
    @Bind(R.id.txt_other_check)
    TextView txtOtherCheck;
    @Bind(R.id.txt_diagnose)
    TextView txtDiagnose;
    @Bind(R.id.txt_summary)
    TextView txtSummary;
    @Bind(R.id.recycler)
    RecyclerView recycler;
    /**
     * Not a button in use here; it is only made visible or gone together with the image list,
     * depending on whether the response has images.
     */
    @Bind(R.id.line_button)
    TextView lineButton;
    @Bind(R.id.tv_deptName)
    TextView tvDeptName;
    @Bind(R.id.tv_doc_name)
    TextView tvDocName;
    @Bind(R.id.tv_hospName)
    TextView tvHospName;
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
    /**
     * Container of the record sections; it is hidden when the response carries no info items.
     */
    @Bind(R.id.ll_info)
    LinearLayout llInfo;
    /**
     * Created in initView and given data only by the response handler, which also installs its
     * item click listener.
     */
    private CaseImageAdapter caseImageAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_case_details;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // -999 is the fallback when the intent lacks the extra; with that value no request is made
        // and the screen keeps its layout defaults.
        int medicalRecordId = getIntent().getIntExtra("medicalRecordId", -999);
        toolbar.setTitleText("病历详情");
        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The progress dialog is shown only when a request is actually started, because only the
        // response or error callback dismisses it.
        if (medicalRecordId != -999) {
            showProgressDialog();
            getCaseDetails(medicalRecordId);
        }

        // A horizontal layout makes the images scroll sideways in one row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler.setLayoutManager(linearLayoutManager);
        caseImageAdapter = new CaseImageAdapter(R.layout.case_details_image_item);
        caseImageAdapter.bindToRecyclerView(recycler);


    }


    /**
     * 获取病历详情
     *
     * @param medicalReccId
     */
    public void getCaseDetails(int medicalReccId) {
        // jsonObject1 is the envelope sent, with jsonObject3 as its "head" and jsonObject2 as its
        // "body"; for record 42 the body is {"medicalRecordId":42}.
        JSONObject jsonObject1 = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        JSONObject jsonObject3 = new JSONObject();

        // If a put throws, the exception is dropped and the request is still sent with whatever
        // was added before it.
        try {
            jsonObject3.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            jsonObject3.put("seqno", PhoneUtil.getReqNum());
            jsonObject3.put("reqtime", PhoneUtil.getTimeDate());
            jsonObject3.put("sessionId", PhoneUtil.getSessionId());
            jsonObject3.put("version", PhoneUtil.getVersion());

            jsonObject2.put("medicalRecordId", medicalReccId);
            jsonObject1.put("head", jsonObject3);                                      //头部
            jsonObject1.put("body", jsonObject2);                               //内容

        } catch (JSONException e) {
        }
        // The server receives the envelope as a raw JSON body rather than as form fields.
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, jsonObject1.toString());
        // Only the body object is logged, not the head with its session fields.
        Logger.i("ok获取病历详情：" + jsonObject2.toString());
        //获取接口的返回信息
        Api.getDefault(1).getCaseDetails(body)
                .compose(RxSchedulers.<BaseRespose<CaseDetailsBean>>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose<CaseDetailsBean>>(mContext,false) {
                    @Override
                    protected void _onNext(BaseRespose<CaseDetailsBean> caseDetailsBeanBaseRespose) {
                        // The head carries two status codes, and the screen is filled only when
                        // both equal "200"; otherwise nothing changes, though the dialog is
                        // already closed.
                        String sysflag = caseDetailsBeanBaseRespose.getHead().getSysflag();
                        String bzflag = caseDetailsBeanBaseRespose.getHead().getBzflag();
                        // Dismissing before the status checks closes the dialog on every
                        // successful delivery, whatever the codes say.
                        progressDialogDismiss();
                        if (sysflag.equals("200")) {
                            if (bzflag.equals("200")) {
                                CaseDetailsBean bean = caseDetailsBeanBaseRespose.getBody();
                                if (bean != null) {
                                    tvAge.setText("年龄:" + bean.getVage());
                                    txtName.setText("姓名:" + bean.getName());
                                    txtSetSex.setText("性别:" + bean.getGender());
                                    tvTime.setText("时间:" + bean.getCtime());
                                    tvDeptName.setText("科室:" + bean.getDeptName());
                                    tvHospName.setText("医院:" + bean.getHospName());
                                    // The doctor name comes from the cached logged-in user name,
                                    // not from the response.
                                    tvDocName.setText("医生:" + AppCache.INSTANCE.getUserName());

                                    //获取图片地址
                                    if (bean.getImgs() != null) {
                                        // Only the list that getImgs().get(3) returns is shown;
                                        // the final copy lets the click listener below reach it.
                                        final List<String> images = bean.getImgs().get(3);
                                        if (images != null && images.size() > 0) {
                                            recycler.setVisibility(View.VISIBLE);
                                            lineButton.setVisibility(View.VISIBLE);
                                            // setNewData replaces the adapter's list, so the strip
                                            // shows exactly these image paths.
                                            caseImageAdapter.setNewData(images);
                                            // The listener passes the whole list plus the tapped
                                            // index, so the viewer can start at that image and
                                            // page through the rest.
                                            caseImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                                    Bundle bundle = new Bundle();
                                                    // The list is cast because Bundle stores only
                                                    // ArrayList values under putStringArrayList.
                                                    bundle.putStringArrayList("bigimage", (ArrayList<String>) images);
                                                    bundle.putInt("position", position);
                                                    startActivity(BigPhotoActivity.class, bundle);
                                                }
                                            });
                                        } else {
                                            recycler.setVisibility(View.GONE);
                                            lineButton.setVisibility(View.GONE);
                                        }
                                    } else {
                                        recycler.setVisibility(View.GONE);
                                        lineButton.setVisibility(View.GONE);
                                    }

                                    //填充病历信息，并记录出现过的类型
                                    List<CaseDetailsBean.InfoBean> info = bean.getInfo();
                                    // Collects every propType seen, joined with no separator, for
                                    // the visibility checks below; it stays empty when there are
                                    // no info items, so all six sections are then hidden.
                                    String str = "";
                                    if (info != null && !info.isEmpty()) {
                                        // Each item is tested against all six section types by
                                        // exact match on either the Chinese name or the English
                                        // code; when two items share a type, the later item's
                                        // value replaces the earlier one.
                                        for (int i = 0; i < info.size(); i++) {
                                            //填充主诉元素
                                            if (info.get(i).getPropType().equals("主诉/现病史") || info.get(i).getPropType().equals("MAIN_SUIT")) {
                                                txtMainCase.setText(info.get(i).getValue());
                                            }
                                            //填充既往史元素
                                            if (info.get(i).getPropType().equals("既往史") || info.get(i).getPropType().equals("PH")) {
                                                txtPreviousHistory.setText(info.get(i).getValue());
                                            }
                                            //填充医嘱小结元素
                                            if (info.get(i).getPropType().equals("医嘱小结") || info.get(i).getPropType().equals("ADVICE_DOCR")) {
                                                txtSummary.setText(info.get(i).getValue());
                                            }
                                            //填充检查指标元素
                                            if (info.get(i).getPropType().equals("检查指标") || info.get(i).getPropType().equals("INSP_INDEX")) {
                                                txtCheckTarget.setText(info.get(i).getValue());
                                            }
                                            //填充诊断元素
                                            if (info.get(i).getPropType().equals("诊断") || info.get(i).getPropType().equals("DX")) {
                                                txtDiagnose.setText(info.get(i).getValue());
                                            }
                                            //填充其他检查元素
                                            if (info.get(i).getPropType().equals("其它检查") || info.get(i).getPropType().equals("OTHER_INSP")) {
                                                txtOtherCheck.setText(info.get(i).getValue());
                                            }
                                            // The type is appended even when it matches none of
                                            // the six sections.
                                            str += info.get(i).getPropType();
                                        }

                                    } else {
                                        // With no info items the whole section container is
                                        // hidden, in addition to the six sections being hidden
                                        // below.
                                        llInfo.setVisibility(View.GONE);
                                    }

                                    // Presence is tested by substring on the concatenated types,
                                    // against the Chinese names and English codes. For example, the types
                                    // "诊断" and "既往史" give "诊断既往史", which keeps those two sections
                                    // and hides the other four. Views hidden here are never made
                                    // visible again in this class.
                                    if (!str.contains("主诉/现病史") && !str.contains("MAIN_SUIT")) {
                                        txtMainCase.setVisibility(View.GONE);
                                        txtMainCaseTitle.setVisibility(View.GONE);
                                    }
                                    if (!str.contains("既往史") && !str.contains("PH")) {
                                        txtPreviousHistoryTitle.setVisibility(View.GONE);
                                        txtPreviousHistory.setVisibility(View.GONE);
                                    }
                                    if (!str.contains("医嘱小结") && !str.contains("ADVICE_DOCR")) {
                                        txtSummary.setVisibility(View.GONE);
                                        txtSummaryTitle.setVisibility(View.GONE);
                                    }
                                    if (!str.contains("检查指标") && !str.contains("INSP_INDEX")) {
                                        txtCheckTargetTitle.setVisibility(View.GONE);
                                        txtCheckTarget.setVisibility(View.GONE);
                                    }
                                    if (!str.contains("诊断") && !str.contains("DX")) {
                                        txtDiagnose.setVisibility(View.GONE);
                                        txtDiagnoseTitle.setVisibility(View.GONE);
                                    }
                                    if (!str.contains("其它检查") && !str.contains("OTHER_INSP")) {
                                        txtOtherCheck.setVisibility(View.GONE);
                                        tvOtherTitle.setVisibility(View.GONE);
                                    }

                                }

                            }
                        }
                    }

                    // Network or parse failures land here; the dialog is closed and the message is
                    // shown as a toast, leaving the views at their layout defaults.
                    @Override
                    public void _onError(String message) {
                        progressDialogDismiss();
                        showToast(message);

                    }
                });
    }

}
