/*
 * Screen for adding contacts to an existing group label. On start it reads the label passed in the
 * intent and fetches candidate contacts for that label into a list. The user toggles each row in
 * or out of a selection kept in addContactBeen. Saving sends the label id and the selected user
 * ids, and on success it returns RESULT_OK to the caller and closes. A progress dialog is shown
 * before each request and dismissed in both its success and error handlers.
 */
package com.garsavex.sweetdew.ui.patient;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.basebean.BaseRespose;
import com.app.dungcong.common.baserx.RxGetdataRxSubscriber;
import com.app.dungcong.common.baserx.RxSchedulers;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.adapter.AddGroupMemberAdapter;
import com.garsavex.sweetdew.api.Api;
import com.garsavex.sweetdew.app.AppApplication;
import com.garsavex.sweetdew.bean.AddContactBean;
import com.garsavex.sweetdew.bean.GroupLableList;
import com.garsavex.sweetdew.utils.PhoneUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddGroupMemberActivity extends BaseActivity {
    /**
     * Label whose members are being edited, taken from the "item" intent extra; its labelId keys
     * both the fetch and the save.
     */
    private GroupLableList.RecordsBean item;
    /**
     * Contacts the user has marked for adding, in tap order; only their user ids are sent on save.
     */
    private List<AddContactBean.RecordsBean>  addContactBeen=new ArrayList<>();
    /**
     * Backing list handed to the adapter, filled through adapter.addAll when the contact fetch
     * succeeds.
     */
    private  List<AddContactBean.RecordsBean>  list=new ArrayList<>();
    private  AddGroupMemberAdapter  adapter;
    @Bind(com.app.dungcong.common.R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(R.id.listview)
    ListView listView;


    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_group_member;
    }

    @Override
    public void initView() {
        showProgressDialog();

        // The caller must pass the label as a Serializable under "item"; its labelId is read
        // straight away below.
        item = (GroupLableList.RecordsBean) getIntent().getSerializableExtra("item");


        toolbar.setTitleText("添加成员");
        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setRightTitle("保存");
        toolbar.setOnRightImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                // Collects just the user ids in selection order, so picking contacts whose ids are
                // 7 then 3 sends persons [7,3]; an empty selection still sends an empty array.
                JSONArray jsonArray=new  JSONArray();
                for (int i = 0; i <addContactBeen.size() ; i++) {
                    jsonArray.put(addContactBeen.get(i).getUserId());
                }
                editPatientContact(item.getLabelId(),jsonArray);
            }
        });

        // The request starts before the adapter exists, and its success handler calls
        // adapter.addAll, so it depends on the response being delivered after the adapter is
        // assigned just below.
        getPatientContactList(item.getLabelId());

        adapter = new AddGroupMemberAdapter(this,list, R.layout.add_member_item);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                  // Selection state lives both on the row's tv_add view and in the record's
                  // isfilter flag; the view's selected state decides which way the tap toggles.
                  TextView tvAdd=(TextView) view.findViewById(R.id.tv_add);
                AddContactBean.RecordsBean item = (AddContactBean.RecordsBean) parent.getItemAtPosition(position);
                // Toggle the contact in or out of the selection
                if (tvAdd.isSelected()){
                    item.setIsfilter(0);
                    tvAdd.setTextColor(Color.parseColor("#F94E3D"));
                    tvAdd.setSelected(false);
                    tvAdd.setText("添加");
                    // Removal matches the record taken from the adapter, which is the same object
                    // added on the selecting tap.
                    addContactBeen.remove(item);
                }else {
                    item.setIsfilter(1);
                    addContactBeen.add(item);
                    tvAdd.setTextColor(Color.parseColor("#999999"));
                    tvAdd.setSelected(true);
                    tvAdd.setText("已经添加");
                }
                // Redraws the rows after the record's isfilter flag has changed.
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Posts the label id and the array of selected user ids in the same head envelope the other
     * requests use; the caller gets a result only when both status flags are "200".
     */
    private void editPatientContact(int labelId, JSONArray jsonArray) {
        JSONObject root = new JSONObject();
        JSONObject body = new JSONObject();
        JSONObject head = new JSONObject();
        try {
            head.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            head.put("seqno", PhoneUtil.getReqNum());
            head.put("reqtime", PhoneUtil.getTimeDate());
            head.put("sessionId", PhoneUtil.getSessionId());
            head.put("version", PhoneUtil.getVersion());
            body.put("labelId", labelId);
            body.put("persons",jsonArray );
            root.put("head", head);
            root.put("body", body);
        } catch (JSONException e) {
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), root.toString());
        Logger.i("ok编辑分组标签：" +root.toString());

        Api.getDefault(1)
                .addPatientInnerContact(requestBody)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose respose) {
                        String bzflag = respose.getHead().getBzflag();
                        String sysflag = respose.getHead().getSysflag();
                        // The dialog is dismissed before the flags are checked, so a non-200 reply
                        // leaves the screen open with no message.
                        progressDialogDismiss();        if (sysflag.equals("200")&&bzflag.equals("200")){
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void _onError(String msg) {
                        progressDialogDismiss();
                        showToast(msg);
                    }
                });
    }




    /**
     * Asks the server for the contacts available to this label; the body carries only labelId.
     */
    private void getPatientContactList(int labelId) {
        JSONObject root = new JSONObject();
        JSONObject body = new JSONObject();
        JSONObject head = new JSONObject();
        try {
            head.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            head.put("seqno", PhoneUtil.getReqNum());
            head.put("reqtime", PhoneUtil.getTimeDate());
            head.put("sessionId", PhoneUtil.getSessionId());
            head.put("version", PhoneUtil.getVersion());
            body.put("labelId", labelId);

            root.put("head", head);
            root.put("body", body);
        } catch (JSONException e) {
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), root.toString());
        Logger.i("ok获取患者列表：" +root.toString());

        Api.getDefault(1)
                .getPatientContactList(requestBody)
                .compose(RxSchedulers.<BaseRespose<AddContactBean>>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose<AddContactBean>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<AddContactBean> respose) {
                        String bzflag = respose.getHead().getBzflag();
                        String sysflag = respose.getHead().getSysflag();
                        List<AddContactBean.RecordsBean> records = respose.getBody().getRecords();
                        progressDialogDismiss();

                        if (sysflag.equals("200")&&bzflag.equals("200")){
                              // An empty records list leaves the adapter untouched, so the list
                              // shows no rows.
                              if (records.size()>0){
                                  adapter.addAll(records);
                              }
                        }
                    }
                    @Override
                    public void _onError(String msg) {
                        // Keeps the base subscriber's error handling, then shows the message and
                        // closes the dialog opened in initView.
                        super._onError(msg);
                        showToast(msg);
                        progressDialogDismiss();
                    }
                });
    }
}
