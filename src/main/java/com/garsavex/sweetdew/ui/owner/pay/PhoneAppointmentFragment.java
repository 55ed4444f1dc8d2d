/*
 * Lets a doctor set the general consultation price and manage per-contact price labels. Each
 * resume loads the current settings from the server into the price box, unit label, optional
 * duration note and a RecyclerView of persons, and records the server's configId. The add icon and
 * each row's edit action open AddContactActivity; a row's delete action calls deleteLable; OK
 * validates the price and saves it through doctorSeetingPay. All three requests post a JSON
 * envelope with a head of device, seqno, reqtime, sessionId and version plus a request-specific
 * body, and treat a reply as successful only when the head's sysflag and bzflag are both "200".
 */
package com.garsavex.sweetdew.ui.owner.pay;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.dungcong.common.base.BaseFragment;
import com.app.dungcong.common.basebean.BaseRespose;
import com.app.dungcong.common.baserx.RxGetdataRxSubscriber;
import com.app.dungcong.common.baserx.RxSchedulers;
import com.app.dungcong.common.commonutils.ToastUitl;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.adapter.AddPriceSetAdapter;
import com.garsavex.sweetdew.api.Api;
import com.garsavex.sweetdew.app.AppApplication;
import com.garsavex.sweetdew.bean.DoctorPaySettingList;
import com.garsavex.sweetdew.utils.PhoneUtil;
import com.orhanobut.logger.Logger;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneAppointmentFragment extends BaseFragment  {


    @Bind(R.id.edit_common_price)
    EditText editCommonPrice;
    @Bind(R.id.iv_add_price)
    ImageView ivAddPrice;

    @Bind(R.id.listview)
    RecyclerView listview;
    @Bind(R.id.line)
    TextView line;
    /**
     * Set true in onResume and never reset here. Together with the inherited isVisible flag, it
     * gates lazyLoad.
     */
    private boolean isPrepared;
    private AddPriceSetAdapter adapter;
    @Bind(R.id.tv_instru)
    TextView tvInstru;
    @Bind(R.id.tv_unit)
    TextView tcUnit;
    /**
     * Starts at 0 and is overwritten by each successful load. The edit bundle passes it to
     * AddContactActivity, and doctorSeetingPay sends it unless it equals -1.
     */
    private int configId;

    @Override
    public void initPresenter() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_content_appointment;
    }


    @Override
    protected void lazyLoad() {
        // Loads only when the view is prepared and the fragment is visible, so a call made while
        // hidden does nothing until a later resume.
        if(!isPrepared||!isVisible){
            return;
        }
        // The dialog shown here is dismissed in both _onNext and _onError of the load.
        showProgressDialog();
        //获取医生设置价格
        getDoctorPaySeeting();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including after returning from AddContactActivity, so the list and
        // price are re-fetched each time the screen comes back.
        isPrepared=true;
        lazyLoad();
    }

    @Override
    protected void cancelLoad() {

    }

    @Override
    protected void initView() {

        // Rows use price_appointment_item. Binding to the RecyclerView lets the adapter manage
        // that view, and the layout manager must be set for rows to be laid out.
        adapter = new AddPriceSetAdapter(R.layout.price_appointment_item);
        listview.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.bindToRecyclerView(listview);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's data item is read from the adapter's current list at the tapped
                // position before branching, so both actions act on the same entry.
                DoctorPaySettingList._$1Bean.PersonsBean item = (DoctorPaySettingList._$1Bean.PersonsBean) adapter.getData().get(position);
                switch (view.getId()){
                    case R.id.tv_add_contact://修改

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("item",item);
                        // The int configId is boxed to an Integer to travel as a Serializable.
                        // consultType "1" matches the consulttype 1 sent when saving.
                        bundle.putSerializable("configId",configId);
                        bundle.putString("consultType","1");
                        // Uses the same request code 1001 as the add path. Fresh data arrives
                        // through onResume's reload rather than through a result here.
                        startActivityForResult(AddContactActivity.class, bundle,1001);

                        break;
                    case R.id.tv_delete://删除
                        showProgressDialog();
                        // The position is passed along so the row can be removed locally once the
                        // server confirms the deletion.
                        deleteLable(item.getLabelId(),position);
                        break;
                }

            }
        });

        ((PaySettingActivity)getActivity()).toolbar.setOnBackListener(new View.OnClickListener() {
            // This replaces the back listener the host set up in its own initView. Both listeners
            // finish the activity, but the cast requires that this fragment is hosted by
            // PaySettingActivity.
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }




    @OnClick({R.id.iv_add_price,R.id.btn_ok})
    public void onViewClicked(View view) {
        // Both bound ids arrive here from the generated binder, so the switch is the only dispatch
        // for the two clicks.
        switch (view.getId()) {

            case R.id.iv_add_price:
                Bundle bundle = new Bundle();
                bundle.putString("type", "add");
                bundle.putString("consultType","1");
                // Passes whatever is currently typed, which may be empty or unsaved, as the
                // general price for the new contact screen.
                bundle.putString("generalPrice",editCommonPrice.getText().toString());//通用价格
                startActivityForResult(AddContactActivity.class, bundle,1001);
                break;

            case R.id.btn_ok:

                // The trim check rejects input that is empty or only spaces, for example "   ".
                // Any other text is sent untrimmed and as a string, so " 50" goes out as " 50".
                if (TextUtils.isEmpty(editCommonPrice.getText().toString().trim())) {
                    ToastUitl.show("通用价格不能为空!", 0);
                } else {
                    showProgressDialog();
                    // Uses the configId stored by the last successful load, or 0 if no load has
                    // succeeded yet.
                    doctorSeetingPay(1,configId,editCommonPrice.getText().toString());
                }
                break;
        }
    }

    //------------------------------------------------------网络---------------------------------------------------------------------------------------------------------------------------------

    public void getDoctorPaySeeting(){


        //请求外层
        JSONObject requestJson = new JSONObject();
        //部分
        JSONObject bodyJson = new JSONObject();
        //头部分
        JSONObject headJson = new JSONObject();



        // The head carries device parameters, a request sequence number, time, session id and
        // version, while the body stays empty for this lookup. A JSONException is swallowed, so
        // the request would still go out with whatever keys were added before the failure.
        try {
            //----------头部分-------------
            headJson.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            headJson.put("seqno", PhoneUtil.getReqNum());                                    // 请求流水号
            headJson.put("reqtime", PhoneUtil.getTimeDate());                         //请求时间
            headJson.put("sessionId", PhoneUtil.getSessionId());                      //会话id
            headJson.put("version", PhoneUtil.getVersion());   //版本号

            //----------请求外层-------------
            requestJson.put("head", headJson);
            requestJson.put("body", bodyJson);

        } catch (JSONException e) {
        }

        // The whole envelope is serialized once and sent as a UTF-8 JSON request body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJson.toString());
        Logger.i("ok获取医生价格设置：" + requestJson.toString());

        Api.getDefault(1)
                .getDoctorPaySeeting((body))
                .compose(RxSchedulers.<BaseRespose<DoctorPaySettingList>>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose<DoctorPaySettingList>>(mActivity,false) {
                    @Override
                    protected void _onNext(BaseRespose<DoctorPaySettingList> t) {
                        // Both flags are read before the dialog is dismissed, and the body is
                        // applied only when both equal "200". A non-200 reply just closes the
                        // dialog and leaves the views unchanged.
                        String sysflag = t.getHead().getSysflag();
                        String bzflag = t.getHead().getBzflag();
                        DoctorPaySettingList body = t.getBody();
                        progressDialogDismiss();
                        if (sysflag.equals("200") && bzflag.equals("200")) {

                            // Only a positive price overwrites the box, so 0 keeps what the user
                            // typed. setSelection moves the cursor to the end: for the text "50"
                            // it goes to index 2.
                            if(body.get_$1().getPrice()>0){
                                editCommonPrice.setText(String.valueOf(body.get_$1().getPrice()));
                                editCommonPrice.setSelection(String.valueOf(body.get_$1().getPrice()).length());

                            }

                                                        // The note appears only when the duration is
                                                        // positive and the unit is non-empty. For example,
                                                        // 30 and "min" give "付费咨询说明：30min"; otherwise the
                                                        // note is hidden.
                                                        if(body.get_$1().getDuration()>0&&!TextUtils.isEmpty(body.get_$1().getDurationUnit())){
                                                            tvInstru.setText("付费咨询说明："+body.get_$1().getDuration()+body.get_$1().getDurationUnit());
                                                            tvInstru.setVisibility(View.VISIBLE);
                                                        }else {
                                                            tvInstru.setVisibility(View.GONE);
                                                        }

                            tcUnit.setText(t.getBody().get_$1().getPriceUnit());
                            // Stores the server's config id for later saves and edits.
                            configId = body.get_$1().getConfigId();
                            // An empty or null list clears the adapter's data and hides the
                            // separator.
                            if(body.get_$1().getPersons()!=null&&body.get_$1().getPersons().size()>0){
                                adapter.setNewData(body.get_$1().getPersons());
                                line.setVisibility(View.VISIBLE);
                            }else {
                                adapter.setNewData(null);
                                line.setVisibility(View.GONE);
                            }


                        }



                    }

                    @Override
                    public void _onError(String msg) {
                        progressDialogDismiss();
                    }
                });

    }




    /**
     * Saves the general price for the given consult type. The body holds consultType, configId
     * (left out only when it is -1) and generalPrice as the raw string.
     */
    public void doctorSeetingPay(int consulttype,int configId,String generalPrice){


        //请求外层
        JSONObject requestJson = new JSONObject();
        //部分
        JSONObject bodyJson = new JSONObject();
        //头部分
        JSONObject headJson = new JSONObject();



        try {
            //----------头部分-------------
            headJson.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            headJson.put("seqno", PhoneUtil.getReqNum());                                    // 请求流水号
            headJson.put("reqtime", PhoneUtil.getTimeDate());                         //请求时间
            headJson.put("sessionId", PhoneUtil.getSessionId());                      //会话id
            headJson.put("version", PhoneUtil.getVersion());   //版本号

            //----------body部分-------------
            bodyJson.put("consultType",consulttype);
            // -1 is the one value that drops configId from the body. The only caller passes the
            // field, which is 0 before any successful load.
            if (configId!=-1){
                bodyJson.put("configId",configId);
            }
            bodyJson.put("generalPrice",generalPrice);

            //----------请求外层-------------
            requestJson.put("head", headJson);
            requestJson.put("body", bodyJson);

        } catch (JSONException e) {
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJson.toString());
        Logger.i("ok医生设置咨询价格：" + requestJson.toString());

        Api.getDefault(1)
                .doctorSeetingPay((body))
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose>(mActivity,false) {
                    @Override
                    protected void _onNext(BaseRespose t) {
                        String sysflag = t.getHead().getSysflag();
                        String bzflag = t.getHead().getBzflag();
                        progressDialogDismiss();
                        // Success shows a toast. A non-200 reply closes the dialog without any
                        // message.
                        if (sysflag.equals("200") && bzflag.equals("200")) {
                            ToastUitl.show("保存成功!",0);
                        }

                    }

                    // Transport or parse failures close the dialog and show the subscriber's
                    // message.
                    @Override
                    public void _onError(String msg) {
                        progressDialogDismiss();
                        showToast(msg);
                    }
                });

    }

    /**
     * Deletes the price label labeId on the server. pos is the adapter position captured when
     * delete was tapped, and it is used to drop that row locally on success.
     */
    public void deleteLable(int labeId,int pos){


        //请求外层
        JSONObject requestJson = new JSONObject();
        //部分
        JSONObject bodyJson = new JSONObject();
        //头部分
        JSONObject headJson = new JSONObject();



        try {
            //----------头部分-------------
            headJson.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            headJson.put("seqno", PhoneUtil.getReqNum());                                    // 请求流水号
            headJson.put("reqtime", PhoneUtil.getTimeDate());                         //请求时间
            headJson.put("sessionId", PhoneUtil.getSessionId());                      //会话id
            headJson.put("version", PhoneUtil.getVersion());   //版本号

            //----------body部分-------------
            bodyJson.put("labelId",labeId);
            //----------请求外层-------------
            requestJson.put("head", headJson);
            requestJson.put("body", bodyJson);

        } catch (JSONException e) {
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJson.toString());
        Logger.i("ok删除标签：" + requestJson.toString());

        Api.getDefault(1)
                .deleteLable((body))
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose>(mActivity,false) {
                    @Override
                    protected void _onNext(BaseRespose t) {
                        String sysflag = t.getHead().getSysflag();
                        String bzflag = t.getHead().getBzflag();
                        progressDialogDismiss();
                        if (sysflag.equals("200") && bzflag.equals("200")) {
                            ToastUitl.show("删除成功",0);
                            // The row is removed only after both flags are "200", so the list
                            // matches the server. This relies on pos still pointing at the same
                            // row when the reply arrives.
                            adapter.remove(pos);
                            adapter.notifyDataSetChanged();
                        }

                    }

                    // Any error closes the dialog and shows a fixed failure toast instead of msg,
                    // and the row stays in the list.
                    @Override
                    public void _onError(String msg) {
                        progressDialogDismiss();
                        ToastUitl.show("删除失败",0);
                    }
                });

    }



}
