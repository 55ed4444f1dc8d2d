/*
 * Lists patient group labels in one of two modes, chosen by the "type" extra. With no type,
 * tapping a label opens EditGroupActivity for it. With a type, the adapter shows selection images,
 * each check adds or removes the label in labelName by label id, and Save posts those ids with
 * userId and returns the map as the "label" result. onResume rebuilds the adapter and fetches the
 * list again each time the screen comes back, so a group added in AddGroupActivity shows on
 * return.
 */
package com.garsavex.sweetdew.ui.patient;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.basebean.BaseRespose;
import com.app.dungcong.common.baserx.RxGetdataRxSubscriber;
import com.app.dungcong.common.baserx.RxSchedulers;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.adapter.PatientGroupAdapter;
import com.garsavex.sweetdew.api.Api;
import com.garsavex.sweetdew.app.AppApplication;
import com.garsavex.sweetdew.bean.GroupLableList;
import com.garsavex.sweetdew.utils.PhoneUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PatientGroupActivity extends BaseActivity{
    @Bind(com.app.dungcong.common.R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(R.id.listview)
    ListView listview;
    PatientGroupAdapter adapter;
    /**
     * The same list object is handed to each adapter that onResume builds.
     */
    private List<GroupLableList.RecordsBean> datas = new ArrayList<>();
    /**
     * Any non-empty value switches on selection mode; null or empty keeps edit-on-tap mode.
     */
    private String type ;
    /**
     * Selected labels keyed by label id, so checking one label twice leaves a single entry.
     * Replaced by the "label" extra when extras exist; that can be null, and the handlers below
     * then recreate an empty map.
     */
    private HashMap<Integer,GroupLableList.RecordsBean> labelName = new HashMap<>();
    /**
     * Sent as userId in editLabel's body; stays null when the caller passes no "userId".
     */
    private String userId;

    @Override
    public int getLayoutId(){
        return R.layout.activity_patient_group;
    }

    @Override
    public void initPresenter(){

    }

    @Override
    public void initView(){
        toolbar.setTitleText("分组");
        toolbar.setOnBackListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                finish();
            }
        });
        // Without extras, type and userId stay null and labelName keeps its empty map.
        if(getIntent().getExtras() != null){
            type = getIntent().getExtras().getString("type");
            labelName = (HashMap<Integer, GroupLableList.RecordsBean>) getIntent().getExtras().getSerializable("label");
            userId = getIntent().getStringExtra("userId");
        }
        // Inflated with no parent and inserted at child index 2 of the list's parent with height 0
        // and weight 1, so it takes the list's remaining space when the adapter is empty. addView
        // needs that parent to already hold at least two children.
        View empty_view = LayoutInflater.from(this).inflate(R.layout.item_empty_data,null);
        ((ViewGroup) listview.getParent()).addView(empty_view, 2, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        listview.setEmptyView(empty_view);
    }

    @OnClick(R.id.txt_add)
    public void onViewClicked(){
        startActivity(AddGroupActivity.class);
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Dismissed in either callback of getPatientGroupLableList, once for each resume.
        showProgressDialog();
        // A new adapter is built on each resume with the current labelName, so selections made
        // before leaving the screen are passed back in.
        adapter = new PatientGroupAdapter(this,datas,labelName,R.layout.item_patient_group);
        adapter.clear();
        // The fetch is asynchronous, so setAdapter below runs first and the reply's addAll fills
        // the attached adapter later.
        getPatientGroupLableList();
        listview.setAdapter(adapter);
        if(!TextUtils.isEmpty(type)){
            adapter.setImgVisible(true);
            toolbar.setRightTitleVisibility(true);
            toolbar.setRightTitle("保存");
            // Set again on every resume, replacing the previous save listener.
            toolbar.setOnRightTextListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    JSONArray array = new JSONArray();
                    if(labelName == null){
                        labelName = new HashMap<>();
                    }
                    // Example: with labels 3 and 7 checked the array holds 3 and 7, in the
                    // HashMap's iteration order rather than the order they were checked.
                    for(GroupLableList.RecordsBean bean : labelName.values()){
                        array.put(bean.getLabelId());
                    }
                    editLabel(array);
                }
            });
        }

        // Registered on the new adapter each resume, since the earlier adapter and its listener
        // were discarded.
        adapter.setOnCheckListener(new PatientGroupAdapter.OnCheckListener(){
            @Override
            public void onCheck(boolean isCheck,GroupLableList.RecordsBean model){
                // Edit mode: the tapped label is passed as the serializable "item" to
                // EditGroupActivity, and the check state is ignored.
                if(TextUtils.isEmpty(type)){
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("item", model);
                    startActivity(EditGroupActivity.class,mBundle);
                }else{
                    if(labelName == null){
                        labelName = new HashMap<>();
                    }
                    if(isCheck){
                        labelName.put(model.getLabelId(),model);
                    }else{
                        // Removing a label id that was never added leaves the map unchanged.
                        labelName.remove(model.getLabelId());
                    }
                }
            }
        });
    }

    /**
     * 编辑标签
     */
    private void editLabel(JSONArray label){
        // Sends the user's full label set, not a diff; the server receives exactly the ids
        // currently in labelName.
        JSONObject json = new JSONObject();
        JSONObject body = new JSONObject();
        JSONObject head = new JSONObject();
        try{
            head.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            head.put("seqno",PhoneUtil.getReqNum());
            head.put("reqtime",PhoneUtil.getTimeDate());
            head.put("sessionId",PhoneUtil.getSessionId());
            head.put("version",PhoneUtil.getVersion());
            // If userId is null, JSONObject.put removes the key, so the body then holds only
            // "labels".
            body.put("userId",userId);
            body.put("labels",label);
            json.put("head",head);
            json.put("body",body);
        }catch(JSONException e){
        }
        RequestBody uploadJson = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json.toString());
        Logger.i("编辑患者的分组标签：" + json.toString());
        Api.getDefault(1).editPatientLabel(uploadJson)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose>(mContext,false){
                    @Override
                    protected void _onNext(BaseRespose respose){
                        String bzflag = respose.getHead().getBzflag();
                        String sysflag = respose.getHead().getSysflag();
                        progressDialogDismiss();
                        // On success, the selected map goes back as the "label" extra and the
                        // screen closes; a non-200 reply leaves it open with no message.
                        if(sysflag.equals("200") && bzflag.equals("200")){
                            Intent intent  = new Intent();
                            intent.putExtra("label",labelName);
                            setResult(RESULT_OK,intent);
                            finish();
                        }
                    }

                    @Override
                    public void _onError(String msg){
                        progressDialogDismiss();
                        showToast(msg);
                    }
                });
    }


    /**
     * 获取分组标签列表
     */
    private void getPatientGroupLableList(){
        JSONObject json = new JSONObject();
        JSONObject body = new JSONObject();
        JSONObject head = new JSONObject();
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
        Logger.i("ok获取分组标签列表：" + json.toString());
        Api.getDefault(1).getPatientGroupLableList(uploadJson)
                .compose(RxSchedulers.<BaseRespose<GroupLableList>>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose<GroupLableList>>(mContext, false){
                    @Override
                    protected void _onNext(BaseRespose<GroupLableList> respose){
                        String bzflag = respose.getHead().getBzflag();
                        String sysflag = respose.getHead().getSysflag();
                        // Read before the flag check, so the body is dereferenced even when the
                        // flags are not "200".
                        List<GroupLableList.RecordsBean> records = respose.getBody().getRecords();
                        progressDialogDismiss();
                        if(sysflag.equals("200")&&bzflag.equals("200")){
                            // Appends onto the adapter that onResume just built and cleared, so
                            // only this reply's labels are shown; an empty list adds nothing and
                            // leaves the empty view visible.
                            if(records.size() >0){
                                adapter.addAll(records);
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
