/*
 * Filters a list passed in through the intent extra "contractList" and shows either patients or
 * phone contacts, depending on whether the "type" extra is empty. initView picks the mode once and
 * builds the matching adapter over an initially empty backing list. It then installs a text
 * watcher that refills that backing list from searchPatient or search on every edit. In contact
 * mode, tapping invite builds a one-entry JSON array for addContract, which posts it; on a 200/200
 * reply carrying an "sms" string, it opens an SMS to that contact's number. Tapping a patient
 * opens CaseActivity with that patient.
 */
package com.garsavex.sweetdew.ui.home;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.basebean.BaseRespose;
import com.app.dungcong.common.baserx.RxGetdataRxSubscriber;
import com.app.dungcong.common.baserx.RxSchedulers;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.adapter.MobilePatientAdapter;
import com.garsavex.sweetdew.adapter.SearchPatientAdapter;
import com.garsavex.sweetdew.api.Api;
import com.garsavex.sweetdew.app.AppApplication;
import com.garsavex.sweetdew.bean.PatientInfoBean;
import com.garsavex.sweetdew.bean.SortModel;
import com.garsavex.sweetdew.ui.patient.CaseActivity;
import com.garsavex.sweetdew.utils.PhoneUtil;
import com.garsavex.sweetdew.widget.ClearEditText;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchUserActivity extends BaseActivity {

    @Bind(R.id.edt_keyword)
    ClearEditText edtKeyword;
    @Bind(R.id.recycler)
    ListView recycler;
    /**
     * Full contact source, set only in contact mode; search reads it and never changes it.
     */
    private ArrayList<SortModel> mAllContactsList;
    // 联系人
    private   MobilePatientAdapter  searchContactAdapter;
    /**
     * Rows the contact adapter displays; the watcher clears and refills this same instance so the
     * adapter sees each new result.
     */
    private ArrayList<SortModel> mContractLsit = new ArrayList<>();
    //患者
    private SearchPatientAdapter searchPatientAdapter;
    /**
     * Empty or null means patient mode; the watcher checks it again so filtering always targets
     * the adapter that was created.
     */
    private String type;
    /**
     * Full patient source, replaced by the intent's list in patient mode and read by
     * searchPatient.
     */
    private List<PatientInfoBean> patientList = new ArrayList<>();
    /**
     * Rows the patient adapter displays, refilled in place like mContractLsit.
     */
    private ArrayList<PatientInfoBean> mPatientList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_user;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Expects the intent to carry extras; this value fixes the mode for the activity's whole
        // life.
        type = getIntent().getExtras().getString("type");
        if (TextUtils.isEmpty(type)) {
            patientList = (ArrayList<PatientInfoBean>) getIntent().getExtras().getSerializable(
                    "contractList");
            edtKeyword.setHint("搜索患者");
            // The adapter is given the empty mPatientList, not the full list, so nothing shows
            // until the user types.
            searchPatientAdapter = new SearchPatientAdapter(this, mPatientList,
                    R.layout.search_patient_item);
            recycler.setAdapter(searchPatientAdapter);
            recycler.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The bean is taken from the adapter by position, so it matches the filtered
                    // row that was tapped.
                    PatientInfoBean item = (PatientInfoBean) parent.getItemAtPosition(position);
                    Intent intent = new Intent(SearchUserActivity.this, CaseActivity.class);
                    intent.putExtra("NimUserInfo",item);
                    SearchUserActivity.this.startActivity(intent);
                }
            });


        } else {
            mAllContactsList = (ArrayList<SortModel>) getIntent().getExtras().getSerializable(
                    "contractList");
            edtKeyword.setHint("搜索联系人");
            // Contact mode also starts with an empty display list, filled only by the watcher.
            searchContactAdapter = new MobilePatientAdapter(this, mContractLsit,
                    R.layout.item_monbile_patient);
            recycler.setAdapter(searchContactAdapter);
            searchContactAdapter.setLetterVisible(true);
            searchContactAdapter.setInviteVisible(true);
            searchContactAdapter.setOnInnerItemClickListener(new MobilePatientAdapter.OnInnerItemClickListener() {
                @Override
                public void onInviteClick(SortModel contractListBean) {
                    // Builds a single {"phone","concatName"} entry; a JSONException is only
                    // printed, and the partly filled object is still sent.
                    JSONObject jsonObject = new JSONObject();
                    JSONArray jsonArray = new JSONArray();
                    try {
                        jsonObject.put("phone",contractListBean.getPhone());
                        jsonObject.put("concatName",contractListBean.getName());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    jsonArray.put(jsonObject);
                    // The dialog shown here is dismissed in addContract's reply and error
                    // callbacks.
                    showProgressDialog();
                    addContract(jsonArray,contractListBean.getPhone());
                }

            });
        }
        edtKeyword.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // A non-empty query reruns the filter for the current mode over the full source
                // list.
                if (s.length() > 0) {
                    if (TextUtils.isEmpty(type)) {
                        // Clearing and then adding keeps the adapter's list reference, so
                        // notifyDataSetChanged redraws the new matches.
                        mPatientList.clear();
                        mPatientList.addAll(searchPatient(s.toString()));
                        searchPatientAdapter.notifyDataSetChanged();
                    }else{
                        mContractLsit.clear();
                        mContractLsit.addAll(search(s.toString()));
                        searchContactAdapter.notifyDataSetChanged();
                    }

                } else {
                    // An empty query skips the filter and goes through the adapter's own clear
                    // method instead.
                    if (TextUtils.isEmpty(type)) {
                        searchPatientAdapter.clear();
                        searchPatientAdapter.notifyDataSetChanged();
                    }else{
                        searchContactAdapter.clear();
                        searchContactAdapter.notifyDataSetChanged();
                    }

                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });
    }

    //提交联系人，成功后按返回内容发送邀请短信
    private void addContract(JSONArray jsonArray,String phone) {
        // Wraps the array as "body" in a head/body envelope whose head fields come from PhoneUtil;
        // a JSONException is swallowed, and whatever was filled in is still posted.
        JSONObject postData = new JSONObject();
        JSONObject head = new JSONObject();
        try {
            head.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            head.put("seqno",PhoneUtil.getReqNum());
            head.put("reqtime",PhoneUtil.getTimeDate());
            head.put("sessionId",PhoneUtil.getSessionId());
            head.put("version",PhoneUtil.getVersion());

            postData.put("head",head);
            postData.put("body", jsonArray);
        } catch (JSONException e) {

        }
        // The envelope is sent as a UTF-8 JSON request body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postData.toString());
        Logger.i("添加联系人：" + jsonArray.toString());
        // io_main runs the call off the main thread and delivers the callbacks on the main thread,
        // so the views and dialog can be touched there.
        Api.getDefault(1)
                .addPhoneContract(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose respose) {
                        // Success needs both sysflag and bzflag to be the string "200"; the dialog
                        // is dismissed first, so it closes on every reply.
                        String bzflag = respose.getHead().getBzflag();
                        String sysflag = respose.getHead().getSysflag();
                        progressDialogDismiss();
                        if (sysflag.equals("200") && bzflag.equals("200")) {
                            // The body is untyped here; only a Map body is read, and only its
                            // "sms" entry.
                            if (respose.getBody() instanceof Map){
                                String sms=(String)((Map) respose.getBody()).get("sms");
                                if (!TextUtils.isEmpty(sms)){
                                    // The phone number captured from the invite tap is the SMS
                                    // recipient, and the server's text is the message.
                                    PhoneUtil.sendSmsWithBody(SearchUserActivity.this,phone,sms);
                                }
                            }

                        }
                    }

                    @Override
                    public void _onError(String message) {
                        // Failures close the dialog and show the subscriber's message as a toast.
                        progressDialogDismiss();
                        showToast(message);
                    }
                });
    }


    /**
     * The back control only delegates to the system back behaviour.
     */
    @OnClick(R.id.msg_center_back)
    public void onViewClicked() {
        onBackPressed();
    }

    /**
     * Returns a new list of contacts whose name contains the query, or an empty list when there is
     * no source. A query starting with a digit, '/' or '+' has its hyphens and whitespace removed
     * and is matched case-sensitively against the name; for example, "138-0013" becomes "1380013".
     * Any other query is matched case-insensitively.
     */
    private List<SortModel> search(String str) {
        List<SortModel> filterList = new ArrayList<>();// 过滤后的list
        if (mAllContactsList != null && !mAllContactsList.isEmpty()) {
            if (str.matches("^([0-9]|[/+]).*")) {// 数字或加号开头
                String nustr = str.replaceAll("\\-|\\s","");
                for (SortModel friend : mAllContactsList) {
                    String name = friend.getName();
                    if (!TextUtils.isEmpty(name)
                            && name.contains(nustr)) {
                        // Skips an entry already collected, as judged by SortModel's equals.
                        if (!filterList.contains(friend)) {
                            filterList.add(friend);
                        }
                    }
                }
            } else {// 非数字开头进行如下操作
                for (SortModel friend : mAllContactsList) {
                    String name = friend.getName();
                    // Both sides are lowercased with the same locale, so "ABC" matches "xabcx".
                    if (!TextUtils.isEmpty(name)
                            && name.toLowerCase(Locale.CHINESE).contains(
                            str.toLowerCase(Locale.CHINESE))) {

                        if (!filterList.contains(friend)) {
                            filterList.add(friend);
                        }
                    }
                }
            }
        }
        return filterList;
    }
    /**
     * Same rules as search, applied to patientList and returning PatientInfoBean matches by name.
     */
    private List<PatientInfoBean> searchPatient(String str) {
        List<PatientInfoBean> filterList = new ArrayList<>();// 过滤后的list
        if (patientList != null && !patientList.isEmpty()) {
            if (str.matches("^([0-9]|[/+]).*")) {// 数字或加号开头
                String nustr = str.replaceAll("\\-|\\s","");
                for (PatientInfoBean friend : patientList) {
                    String name = friend.getName();
                    if (!TextUtils.isEmpty(name)
                            && name.contains(nustr)) {
                        if (!filterList.contains(friend)) {
                            filterList.add(friend);
                        }
                    }
                }
            } else {// 非数字开头进行如下操作
                for (PatientInfoBean friend : patientList) {
                    String name = friend.getName();
                    if (!TextUtils.isEmpty(name)
                            && name.toLowerCase(Locale.CHINESE).contains(
                            str.toLowerCase(Locale.CHINESE))) {

                        if (!filterList.contains(friend)) {
                            filterList.add(friend);
                        }
                    }
                }
            }
        }
        return filterList;
    }
}
