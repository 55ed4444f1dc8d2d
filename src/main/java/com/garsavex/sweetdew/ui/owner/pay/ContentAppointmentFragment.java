/*
 * Lets a doctor set the consultation price for consult type 2 and manage per-contact custom
 * prices. When the fragment resumes while visible, lazyLoad fetches the current settings. The
 * reply fills the general price, unit, explanation, instruction line and custom rows, and stores
 * the configId and web url that later requests and clicks reuse. The OK button saves the general
 * price, and the add icon and each row's add-contact link open AddContactActivity for a result. A
 * row's delete link asks for confirmation, then removes that label on the server and from the
 * list.
 */
package com.garsavex.sweetdew.ui.owner.pay;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.dungcong.common.base.BaseFragment;
import com.app.dungcong.common.basebean.BaseRespose;
import com.app.dungcong.common.baserx.RxGetdataRxSubscriber;
import com.app.dungcong.common.baserx.RxSchedulers;
import com.app.dungcong.common.commonutils.ToastUitl;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.adapter.AddPriceContentAdapter;
import com.garsavex.sweetdew.api.Api;
import com.garsavex.sweetdew.app.AppApplication;
import com.garsavex.sweetdew.bean.DoctorPaySettingList;
import com.garsavex.sweetdew.ui.WebViewActivity;
import com.garsavex.sweetdew.ui.dialog.TipDialog;
import com.garsavex.sweetdew.utils.PhoneUtil;
import com.orhanobut.logger.Logger;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentAppointmentFragment extends BaseFragment {


    @Bind(R.id.edit_common_price)
    EditText editCommonPrice;
    @Bind(R.id.iv_add_price)
    ImageView ivAddPrice;
    @Bind(R.id.listview)
    RecyclerView listview;
    @Bind(R.id.tv_explain)
    TextView tvExplain;
    @Bind(R.id.ll_intro)
    LinearLayout llIntro;
    @Bind(R.id.line)
    TextView line;
    @Bind(R.id.tv_instru)
    TextView tvInstru;
    @Bind(R.id.tv_unit)
    TextView tcUnit;


    /**
     * Created in initView and bound to listview; getDoctorPaySeeting replaces its rows and
     * deleteLable removes one.
     */
    private AddPriceContentAdapter adapter;


    /**
     * Set to true in onResume, which then calls lazyLoad; before the first resume any lazyLoad
     * call returns at once.
     */
    private boolean isPrepared;
    /**
     * Page address from the last successful fetch, opened in WebViewActivity by the set-name text;
     * it stays null until a fetch succeeds.
     */
    private String url;

    /**
     * Taken from the fetched settings and sent with saves and add-contact requests; it is 0 until
     * the first successful fetch, and doctorSeetingPay omits it only for -1.
     */
    private int configId;


    @Override
    protected void lazyLoad() {
        // Both the first resume and visibility are required, so each resume of a visible fragment
        // refetches, and the progress dialog shown next is dismissed by the fetch's success or
        // error callback.
        if (!isPrepared || !isVisible) {
            return;
        }
        showProgressDialog();

        getDoctorPaySeeting();

    }

    @Override
    public void onResume() {
        super.onResume();
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void initView() {
        llIntro.setVisibility(View.VISIBLE);
        adapter = new AddPriceContentAdapter(R.layout.price_appointment_item);
        listview.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.bindToRecyclerView(listview);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Rows are read back from the adapter at the clicked position and cast to the
                // custom-price bean that the fetch put there.
                final DoctorPaySettingList._$2Bean.PersonsBeanX bean = (DoctorPaySettingList._$2Bean.PersonsBeanX) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_add_contact:
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("item2", bean);
                        bundle.putSerializable("configId",configId);
                        bundle.putString("consultType", "2");
                        // Request code 1002 matches the add-price icon's; unlike that path, the
                        // row's bean is passed as "item2" and no "type" is set.
                        startActivityForResult(AddContactActivity.class, bundle, 1002);

                        break;
                    case R.id.tv_delete:
                        final TipDialog dialog = new TipDialog(getActivity(), R.style.dialog);
                        dialog.setContent("是否要删除个人定制价格？");
                        dialog.setRightText("确认");
                        dialog.setLeftText("取消");
                        // Deletion starts only from the dialog's exit callback; the position
                        // captured at the click is the row deleteLable removes after the server
                        // confirms.
                        dialog.setOnExitListener(new TipDialog.OnExitListener() {
                            @Override
                            public void onExit() {
                                showProgressDialog();
                                deleteLable(bean.getLabelId(),position);
                            }
                        });
                        dialog.show();
                        break;
                }

            }
        });
        ((PaySettingActivity)getActivity()).toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }


    @OnClick({R.id.iv_add_price, R.id.btn_ok,R.id.txt_set_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add_price:

                Bundle bundle = new Bundle();
                bundle.putString("consultType", "2");
                // Unlike the row path, this sends type "add" and the current general price text
                // exactly as typed.
                bundle.putString("type","add");
                bundle.putSerializable("configId",configId);
                bundle.putString("generalPrice",editCommonPrice.getText().toString());
                startActivityForResult(AddContactActivity.class,bundle,1002);
                break;
            case R.id.btn_ok:
                // Empty or all-space input shows a toast and sends nothing; otherwise the price is
                // saved under consult type 2 with the fetched configId.
                if (TextUtils.isEmpty(editCommonPrice.getText().toString().trim())) {
                    ToastUitl.show("请设置通用价格!", Toast.LENGTH_SHORT);
                } else {
                    doctorSeetingPay(2, configId, editCommonPrice.getText().toString());
                }
                break;
            case R.id.txt_set_name:
                Bundle bundle1 = new Bundle();
                bundle1.putString("url",url);
                startActivity(WebViewActivity.class,bundle1);
                break;
            default:
                break;
        }


    }

    /**
     * Builds the common request envelope: a head with device, sequence number, request time,
     * session id and version, plus an empty body. It posts this as UTF-8 JSON. On a response whose
     * sysflag and bzflag are both "200", it copies the type-2 settings into the views and fields.
     */
    public void getDoctorPaySeeting() {
        JSONObject mJsonObject = new JSONObject();
        JSONObject bodyJson = new JSONObject();
        JSONObject headJson = new JSONObject();
        try {
            headJson.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            headJson.put("seqno", PhoneUtil.getReqNum());
            headJson.put("reqtime", PhoneUtil.getTimeDate());
            headJson.put("sessionId", PhoneUtil.getSessionId());
            headJson.put("version", PhoneUtil.getVersion());

            mJsonObject.put("head", headJson);
            mJsonObject.put("body", bodyJson);
        } catch (JSONException e) {
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                mJsonObject.toString());
        Logger.i("ok获取医生价格设置：" + mJsonObject.toString());
        Api.getDefault(1).getDoctorPaySeeting(body)
                .compose(RxSchedulers.<BaseRespose<DoctorPaySettingList>>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose<DoctorPaySettingList>>(mActivity, false) {

                    @Override
                    protected void _onNext(BaseRespose<DoctorPaySettingList> respose) {
                        String sysflag = respose.getHead().getSysflag();
                        String bzflag = respose.getHead().getBzflag();
                        DoctorPaySettingList body = respose.getBody();
                        // The dialog is dismissed before the flag check, so a rejected response
                        // also ends the loading state, just without updating the views.
                        progressDialogDismiss();
                        if (sysflag.equals("200") && bzflag.equals("200")) {
                            DoctorPaySettingList._$2Bean _$2 = body.get_$2();
                            url = _$2.getUrl();
                            // A price of 0 or less leaves the field's current text; a positive one
                            // replaces it and moves the cursor to the end, e.g. a price rendering
                            // as "30" puts the cursor at index 2.
                            if (_$2.getPrice()>0){
                                editCommonPrice.setText(String.valueOf(_$2.getPrice()));
                                editCommonPrice.setSelection(String.valueOf(_$2.getPrice()).length());
                            }
                            // The instruction line needs both a positive duration and a non-empty
                            // unit, e.g. 15 with a minutes unit shows the prefix, then 15 and the
                            // unit; otherwise it is hidden.
                            if (_$2.getDuration() > 0 && !TextUtils.isEmpty(_$2.getDurationUnit())) {
                                tvInstru.setText("付费咨询说明：" + _$2.getDuration() + _$2.getDurationUnit());
                                tvInstru.setVisibility(View.VISIBLE);
                            } else {
                                tvInstru.setVisibility(View.GONE);
                            }
                            tcUnit.setText(_$2.getPriceUnit());
                            // The explanation arrives as HTML markup and is rendered through
                            // Html.fromHtml.
                            tvExplain.setText(Html.fromHtml(_$2.getExplain()));
                            configId = _$2.getConfigId();

                            // A null or empty persons list hides the divider and clears the rows
                            // already in the adapter.
                            if (_$2.getPersons() != null && _$2.getPersons().size() > 0) {
                                adapter.setNewData(body.get_$2().getPersons());
                                line.setVisibility(View.VISIBLE);

                            }else{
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
     * Saves the general price. The body carries consultType, generalPrice and, unless cOnfigId is
     * -1, configId. For example, (2, 5, "30") sends consultType 2, configId 5 and generalPrice
     * "30", while (2, -1, "30") leaves configId out. The success toast appears only when both
     * flags are "200", and a transport error shows a failure toast. No progress dialog is shown or
     * dismissed here.
     */
    public void doctorSeetingPay(int consultType, int cOnfigId, String generalPrice) {
        JSONObject mJsonObject = new JSONObject();
        JSONObject bodyJson = new JSONObject();
        JSONObject headJson = new JSONObject();
        try {
            headJson.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            headJson.put("seqno", PhoneUtil.getReqNum());
            headJson.put("reqtime", PhoneUtil.getTimeDate());
            headJson.put("sessionId", PhoneUtil.getSessionId());
            headJson.put("version", PhoneUtil.getVersion());

            bodyJson.put("consultType",consultType);

            if (cOnfigId!=-1){
                bodyJson.put("configId",cOnfigId);
            }

            bodyJson.put("generalPrice",generalPrice);

            mJsonObject.put("head", headJson);
            mJsonObject.put("body", bodyJson);
        } catch (JSONException e) {
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                mJsonObject.toString());
        Logger.i("ok医生设置咨询价格：" + mJsonObject.toString());
        Api.getDefault(1).doctorSeetingPay(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose>(mActivity, false) {

                    @Override
                    protected void _onNext(BaseRespose respose) {
                        String sysflag = respose.getHead().getSysflag();
                        String bzflag = respose.getHead().getBzflag();
                        if (sysflag.equals("200") && bzflag.equals("200")) {
                            ToastUitl.show("保存成功!", Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void _onError(String msg) {
                        ToastUitl.show("保存失败", Toast.LENGTH_SHORT);
                    }
                });
    }

    /**
     * Deletes one custom-price label by labelId; position is the adapter row to drop once the
     * server answers with both flags "200". The progress dialog shown by the confirm callback is
     * dismissed on every reply and on error. A failure toast appears only on error.
     */
    public void deleteLable(int labelId, final int position) {
        JSONObject mJsonObject = new JSONObject();
        JSONObject bodyJson = new JSONObject();
        JSONObject headJson = new JSONObject();
        try {
            headJson.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            headJson.put("seqno", PhoneUtil.getReqNum());
            headJson.put("reqtime", PhoneUtil.getTimeDate());
            headJson.put("sessionId", PhoneUtil.getSessionId());
            headJson.put("version", PhoneUtil.getVersion());
            bodyJson.put("labelId", labelId);

            mJsonObject.put("head", headJson);
            mJsonObject.put("body", bodyJson);
        } catch (JSONException e) {
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                mJsonObject.toString());
        Logger.i("ok删除标签：" + mJsonObject.toString());
        Api.getDefault(1).deleteLable(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose>(mActivity, false) {

                    @Override
                    protected void _onNext(BaseRespose respose) {
                        String sysflag = respose.getHead().getSysflag();
                        String bzflag = respose.getHead().getBzflag();
                        progressDialogDismiss();
                        if (sysflag.equals("200") && bzflag.equals("200")) {
                            ToastUitl.show("删除成功", Toast.LENGTH_SHORT);
                            // Removing by the captured index updates the list without another
                            // fetch.
                            adapter.remove(position);
                            adapter.notifyDataSetChanged();

                        }
                    }

                    @Override
                    public void _onError(String msg) {
                        progressDialogDismiss();
                        ToastUitl.show("删除失败",Toast.LENGTH_SHORT);
                    }
                });
    }

    @Override
    public void initPresenter() {

    }

    /**
     * The layout must contain every id the view binder requires, or binding fails.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_content_appointment;
    }

    /**
     * Left empty, so this fragment stops no request here.
     */
    @Override
    protected void cancelLoad() {

    }


}
