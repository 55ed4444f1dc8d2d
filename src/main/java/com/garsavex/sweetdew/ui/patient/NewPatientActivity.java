/*
 * Shows a list of new patients. initView hides the search row, gives the title bar a back action
 * that closes the screen, and attaches a NewPatientAdapter with an empty view to the RecyclerView,
 * then requests the list once. The request is a JSON envelope with a head of device and session
 * data and an empty body, posted through Api and switched by RxSchedulers.io_main. The reply fills
 * the adapter only when both status flags are "200" and the record list is non-empty.
 */
package com.garsavex.sweetdew.ui.patient;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.app.dungcong.common.R;
import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.basebean.BaseRespose;
import com.app.dungcong.common.baserx.RxGetdataRxSubscriber;
import com.app.dungcong.common.baserx.RxSchedulers;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.garsavex.sweetdew.adapter.NewPatientAdapter;
import com.garsavex.sweetdew.api.Api;
import com.garsavex.sweetdew.app.AppApplication;
import com.garsavex.sweetdew.bean.NewPatientBean;
import com.garsavex.sweetdew.utils.PhoneUtil;
import com.orhanobut.logger.Logger;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class NewPatientActivity extends BaseActivity{
    @Bind(com.garsavex.sweetdew.R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(com.garsavex.sweetdew.R.id.ll_search)
    LinearLayout llSearch;
    /**
     * Created in initView before getNewPatientList is called, because the reply callback writes
     * into it.
     */
    NewPatientAdapter adapter;
    @Override
    public int getLayoutId(){
        return com.garsavex.sweetdew.R.layout.activity_listview;
    }
    @Override
    public void initPresenter(){
    }
    @Override
    public void initView(){
        llSearch.setVisibility(View.GONE);
        toolbar.setTitleText("新患者");
        toolbar.setOnBackListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                finish();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // This dialog is closed in both _onNext and _onError below, so each outcome of the request
        // dismisses it.
        showProgressDialog();
        adapter = new NewPatientAdapter(com.garsavex.sweetdew.R.layout.item_patient);
        adapter.bindToRecyclerView(recyclerView);
        // Shown while the adapter holds no data, which stays the case after an error, a non-200
        // reply or an empty record list.
        adapter.setEmptyView(com.garsavex.sweetdew.R.layout.item_empty_data);

        getNewPatientList();
    }

    /**
     * 新患者列表
     */
    private void getNewPatientList(){
        JSONObject json = new JSONObject();
        // Left empty: this request sends no filter or paging fields, only the head.
        JSONObject body = new JSONObject();
        JSONObject head = new JSONObject();
        // Any JSONException is swallowed, and the request is then sent with whatever keys were
        // added before the failing put.
        try{
            head.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            head.put("seqno",PhoneUtil.getReqNum());
            head.put("reqtime",PhoneUtil.getTimeDate());
            head.put("sessionId",PhoneUtil.getSessionId());
            head.put("version",PhoneUtil.getVersion());
            json.put("head",head);
            json.put("body",body);
        }catch(JSONException e){
        }
        RequestBody uploadJson = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json.toString());
        Logger.i("ok获取患者列表：" + json.toString());
        Api.getDefault(1).getNewPatientList(uploadJson)
                .compose(RxSchedulers.<BaseRespose<NewPatientBean>>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose<NewPatientBean>>(this, false){
                    @Override
                    protected void _onNext(BaseRespose<NewPatientBean> respose){
                        String sysflag = respose.getHead().getSysflag();
                        String bzflag = respose.getHead().getBzflag();
                        // Dismissed before the flag check, so the dialog also closes on a non-200
                        // reply.
                        progressDialogDismiss();
                        if(sysflag.equals("200") && bzflag.equals("200")){
                            // A null or empty record list skips setNewData, so the adapter keeps
                            // its empty state and the empty view stays.
                            if(respose.getBody().getRecord() != null && !respose.getBody().getRecord().isEmpty()) {
                                adapter.setNewData(respose.getBody().getRecord());
                            }
                        }
                    }
                    @Override
                    public void _onError(String msg){
                        progressDialogDismiss();
                        showToast(msg);
                    }
                });
    }
}
