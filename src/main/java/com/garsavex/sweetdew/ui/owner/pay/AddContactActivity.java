/*
 * Shows the patients for one consultation type and lets the doctor tick some of them. It then
 * either updates an existing label's members or saves a new group with its own price and label
 * name. initView reads the launch extras, loads the list through getPayContactList and ticks the
 * patients whose label name matches the passed-in label. The addContactBeen map is the selection
 * state shared by the adapter, the item click handler and both submit paths. The title bar action
 * sends the ticked userIds through editLable. When the "type" extra is set, the price and tag form
 * appears, and its confirm button posts through doctorSeetingPay.
 */
package com.garsavex.sweetdew.ui.owner.pay;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.basebean.BaseRespose;
import com.app.dungcong.common.baserx.RxGetdataRxSubscriber;
import com.app.dungcong.common.baserx.RxSchedulers;
import com.app.dungcong.common.commonutils.ToastUitl;
import com.app.dungcong.common.commonwidget.CommonErrorView;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.adapter.AddContactAdapter;
import com.garsavex.sweetdew.api.Api;
import com.garsavex.sweetdew.app.AppApplication;
import com.garsavex.sweetdew.bean.AddContactBean;
import com.garsavex.sweetdew.bean.DoctorPaySettingList;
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

public class AddContactActivity extends BaseActivity {

    @Bind(com.app.dungcong.common.R.id.toolbar)
    NormalTitleBar toolbar;
    /**
     * Holds the ticked patients keyed by userId and is handed to the adapter so rows can draw
     * their check state. Ticking a patient again overwrites the same key, and the userIds sent to
     * the server come out in HashMap order, not tick order.
     */
    private HashMap<Integer, AddContactBean.RecordsBean> addContactBeen = new HashMap<Integer, AddContactBean.RecordsBean>();
    @Bind(R.id.listview)
    ListView listView;
    private AddContactAdapter adapter;
    /**
     * Replaced by each list response, whatever its flags.
     */
    private List<AddContactBean.RecordsBean> records;
    @Bind(R.id.iv_image)
    ImageView ivImage;
    @Bind(R.id.tv_title_error)
    TextView tvTitleError;
    @Bind(R.id.btn_refresh)
    TextView btnRefresh;
    @Bind(com.app.dungcong.common.R.id.m_error_view)
    CommonErrorView mErrorView;
    @Bind(R.id.ll_add_contract)
    LinearLayout llHead;
    @Bind(R.id.et_price)
    EditText etPrice;
    @Bind(R.id.et_tag)
    EditText etTag;
    @Bind(R.id.tv_unit)
    TextView tvUnit;
    @Bind(R.id.tv_confirm)
    TextView tvConfirm;
    private String generalPrice;
    /**
     * An empty or missing "type" hides the price form, and item clicks then show the tick count in
     * the title.
     */
    private String type;
    /**
     * Whichever of the two label extras is non-null decides the consult type editLable sends:
     * "item2" gives 2 and "item" gives 1.
     */
    private DoctorPaySettingList._$2Bean.PersonsBeanX personsBeanX;
    private DoctorPaySettingList._$1Bean.PersonsBean personsBean;
    private String consultType;
    /**
     * -1 marks a missing "configId" extra, and both request builders then leave configId out of
     * the body.
     */
    private int configId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_contact;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        initViews();
        toolbar.setTitleText("选择联系人");
        personsBean = (DoctorPaySettingList._$1Bean.PersonsBean) getIntent().getSerializableExtra("item");
        personsBeanX = (DoctorPaySettingList._$2Bean.PersonsBeanX) getIntent().getSerializableExtra("item2");
        consultType = getIntent().getStringExtra("consultType");
        configId = getIntent().getIntExtra("configId", -1);
        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setOnRightImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If only "item" came in, this sends consult type 1 with its labelId, and if only
                // "item2" came in, it sends 2. If both came in, neither branch runs and nothing is
                // sent.
                if (personsBeanX == null) {
                    JSONArray array = new JSONArray();
                    for (AddContactBean.RecordsBean recordsBean : addContactBeen.values()) {
                        array.put(recordsBean.getUserId());
                    }
                    editLable(1, configId, personsBean.getLabelId(), array);
                } else if (personsBean == null) {
                    JSONArray array = new JSONArray();
                    for (AddContactBean.RecordsBean recordsBean : addContactBeen.values()) {
                        array.put(recordsBean.getUserId());
                    }
                    editLable(2, configId, personsBeanX.getLabelId(), array);
                }
            }
        });
        // "1" loads type 1, and any other non-empty value, such as "3", loads type 2. An empty or
        // missing extra loads nothing and leaves the list empty.
        if (!TextUtils.isEmpty(consultType)) {
            if (consultType.equals("1")) {
                getPayContactList(1);
            } else {
                getPayContactList(2);
            }
        }
        // The adapter starts with no rows and shares addContactBeen with this activity, so the
        // ticks made here and in the response handler are what its rows show.
        adapter = new AddContactAdapter(AddContactActivity.this, new ArrayList<AddContactBean.RecordsBean>(), addContactBeen, R.layout.add_contact_item);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The is_check view's selected state is the tick mark. It is flipped together with
                // the map so the row and the selection agree, and notifyDataSetChanged then asks
                // the list to redraw.
                TextView isCheck = (TextView) view.findViewById(R.id.is_check);
                AddContactBean.RecordsBean bean = (AddContactBean.RecordsBean) parent.getItemAtPosition(position);
                if (isCheck.isSelected()) {
                    isCheck.setSelected(false);
                    addContactBeen.remove(Integer.valueOf(bean.getUserId()));
                } else {
                    addContactBeen.put(bean.getUserId(), bean);
                    isCheck.setSelected(true);
                }
                adapter.notifyDataSetChanged();
                // In label-edit mode the title shows the count; for example, three ticked patients
                // give "确定(3)".
                if (TextUtils.isEmpty(type)) {
                    toolbar.setRightTitle("确定(" + addContactBeen.size() + ")");
                }
            }
        });

        // Retries with the same "1"-or-other mapping as initView, after switching the error view
        // to its loading state.
        mErrorView.setRefrshBtClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mErrorView.startLoading();
                if (!TextUtils.isEmpty(consultType)) {
                    if (consultType.equals("1")) {
                        getPayContactList(1);
                    } else {
                        getPayContactList(2);
                    }
                }
            }
        });
    }

    /**
     * Runs first in initView so that type and generalPrice are set before any click can read them.
     */
    private void initViews() {
        generalPrice = getIntent().getStringExtra("generalPrice");
        type = getIntent().getStringExtra("type");
        if (TextUtils.isEmpty(type)) {
            tvConfirm.setVisibility(View.GONE);
            llHead.setVisibility(View.GONE);
        }
    }

    /**
     * Saves a custom-price group. The body carries consultType as the raw extra string, configId
     * only when it is not -1, generalPrice, and the group under "grouped" when object is non-null.
     * A response with both sysflag and bzflag equal to "200" shows the success toast, returns
     * RESULT_OK and closes the screen. Any other flag pair leaves the screen open with no message.
     */
    public void doctorSeetingPay(String generalPrice, JSONObject object) {
        JSONObject reqObject = new JSONObject();
        JSONObject bodyObject = new JSONObject();
        // Each request here builds the same head: device parameters, sequence number, request
        // time, session id and version.
        JSONObject headObject = new JSONObject();
        try {
            headObject.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            headObject.put("seqno", PhoneUtil.getReqNum());
            headObject.put("reqtime", PhoneUtil.getTimeDate());
            headObject.put("sessionId", PhoneUtil.getSessionId());
            headObject.put("version", PhoneUtil.getVersion());

            bodyObject.put("consultType", consultType);
            if (configId != -1) {
                bodyObject.put("configId", configId);
            }
            bodyObject.put("generalPrice", generalPrice);
            if (object != null) {
                bodyObject.put("grouped", object);
            }
            reqObject.put("head", headObject);
            reqObject.put("body", bodyObject);
        } catch (JSONException e) {

        }
        // The whole head-plus-body object goes out as a UTF-8 JSON request body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqObject.toString());
        Logger.i("ok医生设置咨询价格：" + reqObject.toString());
        Api.getDefault(1)
                .doctorSeetingPay(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose user) {
                        String sysflag = user.getHead().getSysflag();
                        String bzflag = user.getHead().getBzflag();

                        if (sysflag.equals("200") && bzflag.equals("200")) {
                            ToastUitl.show("保存成功!", Toast.LENGTH_SHORT);
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("保存失败!");
                    }
                });
    }


    /**
     * Checks the price, then the tag name, then the selection, and stops at the first gap with
     * that gap's own toast. Only when all three are present does it build {labelName, price,
     * persons} and save. The price is sent as the typed text, not as a number.
     */
    @OnClick(R.id.tv_confirm)
    void onViewClick() {
        if (TextUtils.isEmpty(etPrice.getText().toString())) {
            showToast("请先填写个人定制价格");
        } else if (TextUtils.isEmpty(etTag.getText().toString())) {
            showToast("请先填写标签名字");
        } else {
            if (addContactBeen.isEmpty()) {
                showToast("患者信息不能为空");
            } else {
                JSONObject object = new JSONObject();
                JSONArray array = new JSONArray();
                try {
                    object.put("labelName", etTag.getText().toString());
                    object.put("price", etPrice.getText().toString());
                    for (AddContactBean.RecordsBean recordsBean : addContactBeen.values()) {
                        array.put(recordsBean.getUserId());
                    }
                    object.put("persons", array);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                doctorSeetingPay(generalPrice, object);
            }
        }
    }


    //获取患者列表
    public void getPayContactList(int consultType) {
        // The int parameter hides the consultType field, so the body gets 1 or 2 rather than the
        // raw extra string.
        JSONObject reqObject = new JSONObject();
        JSONObject bodyObject = new JSONObject();
        JSONObject headObject = new JSONObject();
        try {
            headObject.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            headObject.put("seqno", PhoneUtil.getReqNum());
            headObject.put("reqtime", PhoneUtil.getTimeDate());
            headObject.put("sessionId", PhoneUtil.getSessionId());
            headObject.put("version", PhoneUtil.getVersion());

            bodyObject.put("consultType", consultType);

            reqObject.put("head", headObject);
            reqObject.put("body", bodyObject);
        } catch (JSONException e) {

        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqObject.toString());
        Logger.i("ok获取患者列表：" + reqObject.toString());
        Api.getDefault(1)
                .getPayContactList(body)
                .compose(RxSchedulers.<BaseRespose<AddContactBean>>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose<AddContactBean>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<AddContactBean> user) {
                        String sysflag = user.getHead().getSysflag();
                        String bzflag = user.getHead().getBzflag();
                        // records is stored before the flags are checked, and the error view is
                        // hidden even when the flags are not "200".
                        records = user.getBody().getRecords();
                        mErrorView.hide();
                        if (sysflag.equals("200") && bzflag.equals("200")) {
                            if (records.size() > 0) {
                                mErrorView.hide();
                                // Preselection matches on label name, not labelId, and skips
                                // patients whose label name is empty. personsBean takes priority
                                // when both labels were passed.
                                if (personsBean != null) {
                                    for (AddContactBean.RecordsBean bean : records) {
                                        if (!TextUtils.isEmpty(bean.getLabelName())) {
                                            if(personsBean.getLabelName().equals(bean.getLabelName())){
                                                addContactBeen.put(bean.getUserId(),bean);
                                            }
                                        }
                                    }
                                } else if (personsBeanX != null) {
                                    for (AddContactBean.RecordsBean bean : records) {
                                        if (!TextUtils.isEmpty(bean.getLabelName())) {
                                            if(personsBeanX.getLabelName().equals(bean.getLabelName())){
                                                addContactBeen.put(bean.getUserId(),bean);
                                            }
                                        }
                                    }
                                }
                                // The map is filled first, so the adapter, which reads it, already
                                // has the ticks when it gets the rows.
                                adapter.addAll(records);
                            } else {
                                // When the flags are good but there are no records, the error view
                                // becomes an empty-state notice showing the no-data picture and
                                // text, with the refresh button hidden.
                                mErrorView.setVisibility(View.VISIBLE);
                                btnRefresh.setVisibility(View.GONE);
                                ivImage.setImageResource(R.drawable.no_data_pic);
                                tvTitleError.setText("暂无数据");
                            }
                        }
                    }

                    @Override
                    public void _onError(String msg) {
                        // A failed load shows the message and brings the error view back so its
                        // refresh button can retry.
                        showToast(msg);
                        mErrorView.show();
                    }
                });
    }

    //编辑患者列表
    public void editLable(int consultType, int configId, int labelId, JSONArray persons) {
        // Sends the label's new member list, where persons is the full array of ticked userIds and
        // configId is left out when it is -1. On success it only toasts and finishes, setting no
        // result for the caller, unlike doctorSeetingPay.
        JSONObject reqObject = new JSONObject();
        JSONObject bodyObject = new JSONObject();
        JSONObject headObject = new JSONObject();
        try {
            headObject.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            headObject.put("seqno", PhoneUtil.getReqNum());
            headObject.put("reqtime", PhoneUtil.getTimeDate());
            headObject.put("sessionId", PhoneUtil.getSessionId());
            headObject.put("version", PhoneUtil.getVersion());

            bodyObject.put("consultType", consultType);
            if (configId != -1) {
                bodyObject.put("configId", configId);
            }
            bodyObject.put("labelId", labelId);
            bodyObject.put("persons", persons);
            reqObject.put("head", headObject);
            reqObject.put("body", bodyObject);
        } catch (JSONException e) {

        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqObject.toString());
        Logger.i("ok编辑标签：" + reqObject.toString());
        Api.getDefault(1)
                .editLable(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose user) {
                        String sysflag = user.getHead().getSysflag();
                        String bzflag = user.getHead().getBzflag();
                        // Same rule as the other requests: both flags must be "200", otherwise the
                        // screen stays open without a message.
                        if (sysflag.equals("200") && bzflag.equals("200")) {
                            showToast("编辑成功!");
                            finish();
                        }
                    }

                    @Override
                    public void _onError(String msg) {
                        showToast("编辑失败!");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check keeps onDestroy from failing if the error view field is not set.
        if (mErrorView != null) {
            mErrorView.clean();
        }
    }
}
