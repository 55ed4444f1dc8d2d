/*
 * Shows the phone contacts returned by the server, sorted by the first letter of each name's
 * pinyin, with a side letter bar for jumping to a letter and an invite action on each row.
 * initView wires the views, shows a progress dialog and calls getContractList. That method turns
 * the response into SortModel entries in mSortList, sorts them and only then attaches the adapter.
 * Tapping invite on a row posts that contact through addContract, which on success sends the
 * server's SMS text to the phone. The toolbar button and the search box each pass the whole
 * mSortList on to another screen.
 */
package com.garsavex.sweetdew.ui.patient;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.basebean.BaseRespose;
import com.app.dungcong.common.baserx.RxGetdataRxSubscriber;
import com.app.dungcong.common.baserx.RxSchedulers;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.adapter.MobilePatientAdapter;
import com.garsavex.sweetdew.api.Api;
import com.garsavex.sweetdew.app.AppApplication;
import com.garsavex.sweetdew.bean.ContractListBean;
import com.garsavex.sweetdew.bean.SortModel;
import com.garsavex.sweetdew.ui.home.InviteMobilePatientActivity;
import com.garsavex.sweetdew.ui.home.SearchUserActivity;
import com.garsavex.sweetdew.utils.CharacterParser;
import com.garsavex.sweetdew.utils.PhoneUtil;
import com.garsavex.sweetdew.utils.PinyinComparator;
import com.garsavex.sweetdew.utils.StringUtil;
import com.garsavex.sweetdew.widget.SideBar;
import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机联系人
 */

public class MobileLinkmanActivity extends BaseActivity {

    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.sideBar)
    SideBar sideBar;
    @Bind(R.id.dialog)
    TextView dialog;
    @Bind(R.id.edt_keyword)
    TextView edtKeyword;
    @Bind(com.app.dungcong.common.R.id.toolbar)
    NormalTitleBar toolbar;

    /**
     * Shared by the adapter and by the bundles sent to the invite and search screens. It is filled
     * by getContractList by appending, and is never cleared here.
     */
    private List<SortModel> mSortList = new ArrayList<>();
    MobilePatientAdapter adapter;

    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;
    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mobile_linkman;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {


        toolbar.setTitleText("手机联系人");

        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });

        toolbar.setRightImagSrc(R.mipmap.nav_add);

        toolbar.setOnRightImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();
                // The list is passed as it stands, so it is empty if loading has not finished or
                // has failed.
                bundle.putSerializable("contractList", (Serializable) mSortList);
                startActivity(InviteMobilePatientActivity.class, bundle);

            }
        });

        // Hands the letter popup text view to the side bar.
        sideBar.setTextView(dialog);
        adapter = new MobilePatientAdapter(this, mSortList, R.layout.item_monbile_patient);

        adapter.setInviteVisible(true);
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // A result of -1 means no entry has that letter, so the list keeps its current
                // position.
                if (position != -1) {
                    listview.setSelection(position);
                }

            }
        });
        // The empty view is added to the list's parent because a ListView can only show an empty
        // view that is part of the layout. Until an adapter is set, the empty view stays visible.
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_empty_data, null);
        ((ViewGroup) listview.getParent()).addView(inflate);
        listview.setEmptyView(inflate);
        characterParser = CharacterParser.getInstance();

        pinyinComparator = new PinyinComparator();

        // This dialog is dismissed in both the success and error callbacks of the request.
        showProgressDialog();
        getContractList();

        adapter.setOnInnerItemClickListener(new MobilePatientAdapter.OnInnerItemClickListener() {
            @Override
            public void onInviteClick(SortModel sortModel) {

                // addContract takes an array, so the single contact is wrapped as a one-element
                // array of {"phone", "concatName"}.
                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();

                try {
                    jsonObject.put("phone", sortModel.getPhone());
                    jsonObject.put("concatName", sortModel.getName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                jsonArray.put(jsonObject);

                showProgressDialog();
                addContract(jsonArray, sortModel.getPhone());

            }
        });
    }

    /**
     * Posts an envelope with an empty body object to fetch the contact list. A response counts as
     * success only when both sysflag and bzflag in its head equal "200".
     */
    private void getContractList() {

        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();

        JSONObject jsonObject2 = new JSONObject();
        try {


            // Both requests in this class use the same head: device parameters, sequence number,
            // request time, session id and version.
            jsonObject2.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            jsonObject2.put("seqno", PhoneUtil.getReqNum());
            jsonObject2.put("reqtime", PhoneUtil.getTimeDate());
            jsonObject2.put("sessionId", PhoneUtil.getSessionId());
            jsonObject2.put("version", PhoneUtil.getVersion());
            jsonObject.put("head", jsonObject2);
            jsonObject.put("body", jsonObject1);
        } catch (JSONException e) {

        }
        RequestBody body = RequestBody.create(MediaType
                .parse("application/json; charset=utf-8"), jsonObject.toString());
        // the head carries the session id, so only the body is logged
        Logger.i("手机联系人列表：" + jsonObject1.toString());
        Api.getDefault(1).getPhoneContractList(body)
                .compose(RxSchedulers.<BaseRespose<List<ContractListBean>>>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose<List<ContractListBean>>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<List<ContractListBean>> baseReODoctorHomeRespose) {

                        String bzflag = baseReODoctorHomeRespose.getHead().getBzflag();
                        String sysflag = baseReODoctorHomeRespose.getHead().getSysflag();

                        // Dismissed before the flag check, so the dialog closes on any response
                        // that arrives.
                        progressDialogDismiss();

                        if (sysflag.equals("200") && bzflag.equals("200")) {

                            // A null or empty body leaves mSortList empty and the list without an
                            // adapter, so the empty view stays.
                            if (baseReODoctorHomeRespose.getBody() != null && !baseReODoctorHomeRespose.getBody().isEmpty()) {


                                for (int i = 0; i < baseReODoctorHomeRespose.getBody().size(); i++) {

                                    SortModel sortModel = new SortModel();

                                    sortModel.setName(baseReODoctorHomeRespose.getBody().get(i).getConcatName());
                                    sortModel.setPhone(baseReODoctorHomeRespose.getBody().get(i).getPhone());

                                    //汉字转换成拼音
                                    String pinyin;
                                    // Contacts with an empty name, or whose pinyin comes back
                                    // empty, are skipped entirely.
                                    if (!StringUtil.isEmpty(sortModel.getName())) {
                                        pinyin = characterParser.getSelling(sortModel.getName());
                                        if (!StringUtil.isEmpty(pinyin)) {
                                            // Takes the first pinyin character, upper-cased. If
                                            // getSelling returns "wang" the letter is "W"; a
                                            // pinyin starting with a digit or symbol gives "#".
                                            String sortString = pinyin.substring(0, 1).toUpperCase();
                                            // 正则表达式，判断首字母是否是英文字母
                                            if (sortString.matches("[A-Z]")) {
                                                sortModel.setSortLetters(sortString.toUpperCase());
                                            } else {
                                                sortModel.setSortLetters("#");
                                            }

                                            mSortList.add(sortModel);
                                        }
                                    }
                                }

                                // 根据a-z进行排序源数据
                                Collections.sort(mSortList, pinyinComparator);
                                // The adapter is attached only after sorting, so the list first
                                // draws in its final order.
                                listview.setAdapter(adapter);

                            }
                        }
                    }

                    @Override
                    public void _onError(String message) {

                        progressDialogDismiss();

                        showToast(message);
                    }

                });

    }

    /**
     * Posts the given contact array; phone is the number that any returned SMS text is sent to.
     */
    private void addContract(JSONArray jsonArray, final String phone) {

        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();

        try {


            jsonObject1.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            jsonObject1.put("seqno", PhoneUtil.getReqNum());
            jsonObject1.put("reqtime", PhoneUtil.getTimeDate());
            jsonObject1.put("sessionId", PhoneUtil.getSessionId());
            jsonObject1.put("version", PhoneUtil.getVersion());

            jsonObject.put("head", jsonObject1);
            jsonObject.put("body", jsonArray);
        } catch (JSONException e) {

        }
        RequestBody body = RequestBody.create(MediaType
                .parse("application/json; charset=utf-8"), jsonObject.toString());
        // the head carries the session id, so only the body is logged
        Logger.i("添加联系人：" + jsonArray.toString());
        Api.getDefault(1).addPhoneContract(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {

                        String bzflag = baseRespose.getHead().getBzflag();
                        String sysflag = baseRespose.getHead().getSysflag();

                        progressDialogDismiss();

                        // Success also needs the raw body to be a Map. Its "sms" value, cast to
                        // String, is sent to phone through PhoneUtil.sendSmsWithBody, and nothing
                        // is sent when that value is empty.
                        if (sysflag.equals("200") && bzflag.equals("200") && baseRespose.body instanceof Map) {
                            String sms = (String) ((Map) baseRespose.body).get("sms");
                            if (!TextUtils.isEmpty(sms)) {
                                PhoneUtil.sendSmsWithBody(MobileLinkmanActivity.this, phone, sms);
                            }
                        }
                    }

                    @Override
                    public void _onError(String message) {

                        // Errors close the dialog and show the message as a toast.
                        progressDialogDismiss();
                        showToast(message);
                    }

                });
    }


    /**
     * edt_keyword is a TextView used as a button. It opens SearchUserActivity with the list and a
     * type tag naming this screen, or shows a toast when no contacts have been loaded.
     */
    @OnClick(R.id.edt_keyword)
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.edt_keyword:
                if (mSortList.isEmpty()){
                    showToast("暂无联系人");
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("contractList", (Serializable) mSortList);
                    bundle.putString("type", "MobileLinkmanActivity");
                    startActivity(SearchUserActivity.class, bundle);
                }

                break;
        }
    }
}
