/*
 * Shows one patient's medical records: a header with the patient's profile and groups above a
 * paged list of records. initView reads the patient from the intent, fires the record-list and
 * patient-info requests, builds the header and wires the adapter, and the two responses then fill
 * the list and the header. The page and loadmore fields decide whether a list response replaces or
 * extends the rows, and page is rolled back when a load-more fails. The labels map goes to the
 * group screen under request 1001 and comes back in its result, while an OK result for request
 * 1002 reloads from page 0.
 */
package com.garsavex.sweetdew.ui.patient;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.dungcong.common.R;
import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.basebean.BaseRespose;
import com.app.dungcong.common.baserx.RxGetdataRxSubscriber;
import com.app.dungcong.common.baserx.RxSchedulers;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsavex.sweetdew.adapter.CaseAdapter;
import com.garsavex.sweetdew.api.Api;
import com.garsavex.sweetdew.app.AppApplication;
import com.garsavex.sweetdew.bean.CaseBean;
import com.garsavex.sweetdew.bean.CaseInfoBean;
import com.garsavex.sweetdew.bean.GroupLableList;
import com.garsavex.sweetdew.bean.PatientInfoBean;
import com.garsavex.sweetdew.ui.patient.bigphoto.BigPhotoActivity;
import com.garsavex.sweetdew.utils.PhoneUtil;
import com.garsavex.sweetdew.widget.RoundImageView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CaseActivity extends BaseActivity {


    @Bind(R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(com.garsavex.sweetdew.R.id.recycler)
    RecyclerView recycler;
    private CaseAdapter caseAdapter;
    private PatientInfoBean mNimUserInfo;
    private TextView mTvArea;
    private TextView mTvName;
    private TextView mTvNickName;
    private TextView mTvGroupName;
    private RoundImageView rivIcon;
    /**
     * True once a load-more has started, so getCaseList appends instead of replacing; only a 1002
     * result sets it back to false.
     */
    private boolean loadmore;
    /**
     * Zero-based page number sent as pageNo; raised before each load-more and lowered again when
     * that request fails.
     */
    private int page = 0;
    /**
     * Starts empty and is replaced by the getCaseInfo body on success; the add button passes it on
     * with the accid set.
     */
    private CaseInfoBean caseInfoBean = new CaseInfoBean();
    /**
     * Selected groups keyed by label id, filled from getCaseInfo or the group screen's result and
     * handed to that screen as the current choice.
     */
    private HashMap<Integer, GroupLableList.RecordsBean> labels = new HashMap<>();

    @Override
    public void initView() {
        // The dialog is dismissed by whichever of the two responses below arrives first, error
        // replies included.
        showProgressDialog();
        toolbar.setTitleText("病历");
        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The intent must carry a PatientInfoBean under NimUserInfo, since its accid is read right
        // away.
        mNimUserInfo = (PatientInfoBean) getIntent().getSerializableExtra("NimUserInfo");

        // The callbacks of these requests use the header views and adapter set up below, so they
        // rely on the responses arriving after initView returns.
        getCaseList(mNimUserInfo.getAccid(),page);
        getCaseInfo();
        // Inflated without a parent because the adapter adds it as its header.
        View view = LayoutInflater.from(mContext).inflate(com.garsavex.sweetdew.R.layout.case_item_head, null);
        mTvArea = view.findViewById(com.garsavex.sweetdew.R.id.tv_area);
        mTvName = view.findViewById(com.garsavex.sweetdew.R.id.txt_name);
        mTvNickName = view.findViewById(com.garsavex.sweetdew.R.id.tv_nickname);
        mTvGroupName = view.findViewById(com.garsavex.sweetdew.R.id.choose_group);
        rivIcon = view.findViewById(com.garsavex.sweetdew.R.id.riv_icon);

        view.findViewById(com.garsavex.sweetdew.R.id.choose_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("type","case");
                // A group-screen result without a label extra leaves labels null, so a fresh map
                // is sent in that case.
                if(labels==null) labels = new HashMap<>();
                bundle.putString("userId",mNimUserInfo.getUserId());
                bundle.putSerializable("label",labels);
                startActivityForResult(PatientGroupActivity.class,bundle,1001);
            }
        });
        recycler.setLayoutManager(new LinearLayoutManager(this));
        caseAdapter = new CaseAdapter(com.garsavex.sweetdew.R.layout.case_item);
        // The header sits above the records as an extra adapter row.
        caseAdapter.addHeaderView(view);
        caseAdapter.bindToRecyclerView(recycler);
        caseAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // For example, after page 0 the first scroll to the end asks for page 1 with
                // loadmore set, so that response is appended.
                page++;
                loadmore = true;
                getCaseList(mNimUserInfo.getAccid(),page);
            }
        },recycler);
        caseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each row opens its record's detail screen by its medicalRecordId.
                CaseBean.RecordsBean item = (CaseBean.RecordsBean) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putInt("medicalRecordId",item.getMedicalRecordId());
                startActivity(CaseDetailsActivity.class,bundle);
            }
        });

        // Both image views open the same gallery, each at its own picture, and other child views
        // are ignored.
        caseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CaseBean.RecordsBean item = (CaseBean.RecordsBean) adapter.getItem(position);
                // Both images take the list at index 3 of getImgs, and the cast below requires
                // that list to be an ArrayList, as putStringArrayList takes one.
                List<String> imgs = item.getImgs().get(3);
                Bundle bundle;
                switch (view.getId()) {
                    case com.garsavex.sweetdew.R.id.iv_image1:
                        bundle = new Bundle();
                        bundle.putStringArrayList("bigimage", (ArrayList<String>) imgs);
                        bundle.putInt("position", 0);
                        startActivity(BigPhotoActivity.class,bundle);
                        break;
                    case com.garsavex.sweetdew.R.id.iv_image2:
                        bundle = new Bundle();
                        bundle.putStringArrayList("bigimage", (ArrayList<String>) imgs);
                        bundle.putInt("position", 1);
                        startActivity(BigPhotoActivity.class,bundle);
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled; a cancelled group screen keeps the current labels.
        if (resultCode==RESULT_OK){
            if (requestCode==1001){
                // Replaces the map with what the group screen returned, so the next open of that
                // screen starts from this choice.
                labels = (HashMap<Integer, GroupLableList.RecordsBean>) data.getSerializableExtra("label");
                StringBuffer sb = new StringBuffer();
                // Label names are joined with commas in the map's iteration order, e.g. labels A
                // and B give A,B; a null or empty map clears the group text.
                if(labels!=null && !labels.isEmpty()){
                    for (GroupLableList.RecordsBean label:labels.values()) {
                        if (sb.length()>0){
                            sb.append(",");
                        }
                        sb.append(label.getLabelName());
                    }
                }
                mTvGroupName.setText(sb.toString());
            }
            if (requestCode==1002){
                // Back from adding a record or from the chat: page 0 with loadmore off makes the
                // response replace the list rather than append to it.
                page=0;
                loadmore=false;
                getCaseList(mNimUserInfo.getAccid(),page);
            }
        }
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return com.garsavex.sweetdew.R.layout.activity_case;
    }

    @OnClick({com.garsavex.sweetdew.R.id.txt_add, com.garsavex.sweetdew.R.id.txt_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.garsavex.sweetdew.R.id.txt_add:
                Bundle bundle = new Bundle();
                // The accid is set on every click, so it is present even if getCaseInfo has not
                // succeeded and caseInfoBean is still the empty default.
                caseInfoBean.setAccid(mNimUserInfo.getAccid());
                bundle.putSerializable("case_info",caseInfoBean);
                // An OK result from the add screen reaches the 1002 branch of onActivityResult and
                // reloads page 0.
                startActivityForResult(AddCaseActivity.class,bundle,1002);
                break;
            case com.garsavex.sweetdew.R.id.txt_send:
                Intent intent = new Intent(this,ChatActivity.class);
                intent.putExtra("NimUserInfo",mNimUserInfo);
                // Uses request code 1002 like the add button, so an OK result from the chat also
                // reloads the record list.
                startActivityForResult(intent,1002);
                break;
        }
    }


    /**
     * 医生-患者病历信息
     */
    public void getCaseInfo() {
        // The request is a head/body envelope: the head holds device, sequence, time, session and
        // version values from PhoneUtil, the body the patient's accid.
        JSONObject mainjson = new JSONObject();
        JSONObject bodyjson = new JSONObject();
        JSONObject headjson = new JSONObject();
        try {
            headjson.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            headjson.put("seqno", PhoneUtil.getReqNum());
            headjson.put("reqtime", PhoneUtil.getTimeDate());
            headjson.put("sessionId", PhoneUtil.getSessionId());
            headjson.put("version", PhoneUtil.getVersion());
            bodyjson.put("accid", mNimUserInfo.getAccid());
            mainjson.put("head", headjson);
            mainjson.put("body", bodyjson);
        } catch (JSONException e) {
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mainjson.toString());
        Logger.i("ok获取患者信息：" + mainjson.toString());

        Api.getDefault(1).getCaseInfo(requestBody).compose(RxSchedulers.<BaseRespose<CaseInfoBean>>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose<CaseInfoBean>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<CaseInfoBean> customerInfoBeanBaseRespose) {
                        String sysflag = customerInfoBeanBaseRespose.getHead().getSysflag();
                        String bzflag = customerInfoBeanBaseRespose.getHead().getBzflag();
                        // Dismissed before the flag check so the dialog closes on a business
                        // failure as well.
                        progressDialogDismiss();
                        // Both head flags must be 200; otherwise the header stays as it was and
                        // nothing is shown.
                        if (sysflag.equals("200") && bzflag.equals("200")) {
                            caseInfoBean = customerInfoBeanBaseRespose.getBody();
                            mTvArea.setText("地区 "+customerInfoBeanBaseRespose.getBody().getAreaAllCn());
                            mTvName.setText(customerInfoBeanBaseRespose.getBody().getName()+"");
                            mTvNickName.setText("昵称   "+customerInfoBeanBaseRespose.getBody().getName());
                            Glide.with(CaseActivity.this).load(customerInfoBeanBaseRespose.getBody().getIcon()).into(rivIcon);
                            // The patient's groups, also kept in the labels field that the group
                            // screen opens with checked.
                            List<CaseInfoBean.CaseLabel> labels = customerInfoBeanBaseRespose.getBody().getLabels();
                            StringBuffer sb = new StringBuffer();
                            // The field is rebuilt from scratch; a repeated labelId keeps only the
                            // last label in the map, while every name still goes into the text.
                            CaseActivity.this.labels = new HashMap<>();
                            if (labels!=null && !labels.isEmpty()){
                                for (CaseInfoBean.CaseLabel label:labels) {
                                    if (sb.length()>0){
                                        sb.append(",");
                                    }
                                    sb.append(label.getLabelName());
                                    CaseActivity.this.labels.put(label.getLabelId(), label);
                                }
                            }
                            mTvGroupName.setText(sb.toString());

                        }
                    }

                    @Override
                    public void _onError(String error) {
                        progressDialogDismiss();
                        showToast(error);
                    }
                });
    }

    /**
     * 获取病历列表
     *
     * @param page
     */
    public void getCaseList(String accid,int page) {
        // Same envelope as getCaseInfo, with the page number added to the body as pageNo.
        JSONObject mainjson = new JSONObject();
        JSONObject bodyjson = new JSONObject();
        JSONObject headjson = new JSONObject();
        try {
            headjson.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            headjson.put("seqno", PhoneUtil.getReqNum());
            headjson.put("reqtime", PhoneUtil.getTimeDate());
            headjson.put("sessionId", PhoneUtil.getSessionId());
            headjson.put("version", PhoneUtil.getVersion());
            bodyjson.put("accid", accid);
            bodyjson.put("pageNo", page);
            mainjson.put("head", headjson);
            mainjson.put("body", bodyjson);
        } catch (JSONException e) {
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mainjson.toString());
        Logger.i("ok获取病历列表：" + mainjson.toString());

        Api.getDefault(1).getCaseList(requestBody).compose(RxSchedulers.<BaseRespose<CaseBean>>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose<CaseBean>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<CaseBean> customerInfoBeanBaseRespose) {
                        String sysflag = customerInfoBeanBaseRespose.getHead().getSysflag();
                        String bzflag = customerInfoBeanBaseRespose.getHead().getBzflag();
                        List<CaseBean.RecordsBean> records = customerInfoBeanBaseRespose.getBody().getRecords();
                        progressDialogDismiss();
                        if (sysflag.equals("200") && bzflag.equals("200")) {
                            // On a load-more, rows are appended and the footer reset, or an empty
                            // page marks the end of the list.
                            if (loadmore) {
                                if (records.size()>0) {
                                    caseAdapter.addData(records);
                                    caseAdapter.loadMoreComplete();
                                } else {
                                    caseAdapter.loadMoreEnd();
                                }
                            } else {
                                // On a first load or reload, a non-empty page replaces all rows;
                                // an empty one only marks the end, so rows already shown stay.
                                if(records.size()>0){
                                    caseAdapter.setNewData(records);
                                }else {
                                    caseAdapter.loadMoreEnd();
                                }
                            }
                        } else if (loadmore) {
                            CaseActivity.this.page--;
                            caseAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void _onError(String error) {
                        progressDialogDismiss();
                        showToast(error);
                        // Same rollback as a flag failure; a failed first load only shows the
                        // toast.
                        if (loadmore) {
                            CaseActivity.this.page--;
                            caseAdapter.loadMoreFail();
                        }
                    }
                });
    }
}
