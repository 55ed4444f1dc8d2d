/*
 * Shows one booking's details and lets the user confirm it with a chosen time, an amount and a
 * remark. initView reads the OrderingListBean passed in the intent and, if present, fetches the
 * details by its reserveId. The response fills the views, and statuses 10 and 11 unlock editing
 * through updateView. Tapping the time opens a picker that writes a formatted date into
 * tvOrdingTime. Tapping confirm sends that text, the money text and the remark to auditOrding,
 * which closes the screen when both result flags are "200". Each request wraps a head object and a
 * body object in one JSON envelope posted as application/json.
 */
package com.garsavex.sweetdew.ui.home.order;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.basebean.BaseRespose;
import com.app.dungcong.common.baserx.RxGetdataRxSubscriber;
import com.app.dungcong.common.baserx.RxSchedulers;
import com.app.dungcong.common.commonutils.ToastUitl;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.api.Api;
import com.garsavex.sweetdew.app.AppApplication;
import com.garsavex.sweetdew.bean.OdreringDetailsBean;
import com.garsavex.sweetdew.bean.OrderingListBean;
import com.garsavex.sweetdew.utils.PhoneUtil;
import com.garsavex.sweetdew.utils.TimeUtil;
import com.garsavex.sweetdew.utils.Utils;
import com.orhanobut.logger.Logger;

import java.util.Calendar;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:预约详情页面
 */

public class OrderDetailActivity extends BaseActivity {


    @Bind(com.app.dungcong.common.R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(R.id.tv_ording_time)
    TextView tvOrdingTime;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_other)
    TextView tvOther;
    @Bind(R.id.ordering_state)
    TextView orderingState;
    @Bind(R.id.edit_mark)
    EditText editMark;
    @Bind(R.id.btn_ok)
    TextView btnOk;
    @Bind(R.id.tv_ording_time_title)
    TextView tvOrdingTimeTitle;
    @Bind(R.id.money)
    TextView money;
    @Bind(R.id.tv_way)
    TextView tvWay;

    /**
     * The booking passed in under the "order" extra. When it is null, no details are requested and
     * the confirm button only shows the choose-a-time toast.
     */
    private OrderingListBean order;

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initView() {
        // The dialog is closed by getOrderingDetails, in both its success and its error callbacks.
        showProgressDialog();
        order = (OrderingListBean) this.getIntent().getSerializableExtra("order");

        toolbar.setTitleText("预约明细");
        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The details request is keyed by the reserveId of the passed booking; the same id is
        // later sent with the audit.
        if (order != null) {
            getOrderingDetails(order.getReserveId());
        }
        //隐藏键盘
        Utils.hideKeybord(mContext, editMark);

    }

    @OnClick({R.id.btn_ok, R.id.tv_ording_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                // Confirming needs both a non-empty time text and a non-null order. Either one
                // missing gives the same toast asking the user to pick a time.
                if (!TextUtils.isEmpty(tvOrdingTime.getText().toString()) && order != null) {//审核预约
                    // The amount sent is the money text as it is shown, which is the cfgAmt filled
                    // in from the details response unless the user changed it.
                    auditOrding(order.getReserveId(), tvOrdingTime.getText().toString(), money.getText().toString(),
                            editMark.getText().toString());
                } else {
                    showToast("请选择预约时间!");
                }

                break;
            case R.id.tv_ording_time:
                //时间选择器
                TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // The picked date is formatted with TimeUtil.dateFormatYMDHMS; this text
                        // is what the audit later sends as checkTime.
                        String yearMothDay = TimeUtil.getStringByFormat(date, TimeUtil.dateFormatYMDHMS);
                        tvOrdingTime.setText(yearMothDay);

                    }
                })
                        .setSubmitColor(Color.parseColor("#27AA97"))//确定按钮文字颜色
                        .setCancelColor(Color.parseColor("#27AA97"))//取消按钮文字颜色
                        .setType(new boolean[]{true, true, true, true, true, true})// 全部显示
                        .setLabel("年", "月", "日", "时", "分", "秒")
                        .build();
                // The picker always opens at the current moment, not at the time already shown in
                // the field.
                pvTime.setDate(Calendar.getInstance());
                pvTime.show();
                break;
        }
    }

    /**
     * Posts the confirmation for orderId. checkTime is always included, while amt and remark are
     * added only when their fields are non-empty.
     */
    private void auditOrding(int orderId, String ordingTime, String amount, String remark) {

        JSONObject paramters = new JSONObject();  //请求的根元素节点

        JSONObject body = new JSONObject();     //请求中的请求体

        JSONObject head = new JSONObject();   //请求中的请求头

        // The head carries device, sequence, request time, session and version values from
        // PhoneUtil. Any JSONException is swallowed, so the request still goes out with whatever
        // was put before the failure.
        try {
            head.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            head.put("seqno", PhoneUtil.getReqNum());
            head.put("reqtime", PhoneUtil.getTimeDate());
            head.put("sessionId", PhoneUtil.getSessionId());
            head.put("version", PhoneUtil.getVersion());

            body.put("reserveId", orderId);
            body.put("checkTime", ordingTime);

            // These checks read the views' current text rather than the amount and remark
            // parameters; onViewClicked passes that same text, so the two agree.
            if (!TextUtils.isEmpty(money.getText().toString())) {
                body.put("amt", amount);
            }

            if (!TextUtils.isEmpty(editMark.getText().toString())) {
                body.put("remark", remark);
            }

            paramters.put("head", head);
            paramters.put("body", body);
        } catch (JSONException e) {

        }

        // The whole envelope, head and body, becomes the request body, while the log line below
        // records only the body.
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramters.toString());

        Logger.i("ok审核预约：" + body.toString());

        Api.getDefault(1).auditOrding(requestBody).compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {

                        String msg = baseRespose.getHead().getBzflag();
                        // Success needs both sysflag and bzflag to equal "200". Any other pair
                        // shows nothing and leaves the screen open.
                        if (baseRespose.getHead().getSysflag().equals("200") && msg.equals("200")) {
                            showToast("审核成功!");
                            OrderDetailActivity.this.finish();
                        }
                    }

                    @Override
                    public void _onError(String message) {
                        // A failed request shows a fixed failure toast; the error message itself
                        // is not shown.
                        ToastUitl.show("审核失败!", 0);
                    }
                });
    }

    /**
     * Requests the details for orderId using the same head and body envelope as auditOrding, then
     * fills the views from the response body.
     */
    private void getOrderingDetails(int orderId) {

        JSONObject paramters = new JSONObject();  //请求的根元素节点

        JSONObject body = new JSONObject();     //请求中的请求体
        JSONObject head = new JSONObject();   //请求中的请求头

        try {
            head.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            head.put("seqno", PhoneUtil.getReqNum());
            head.put("reqtime", PhoneUtil.getTimeDate());
            head.put("sessionId", PhoneUtil.getSessionId());
            head.put("version", PhoneUtil.getVersion());
            body.put("reserveId", orderId);
            paramters.put("head", head);
            paramters.put("body", body);
        } catch (JSONException e) {

        }

        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramters.toString());
        Logger.i("ok获取预约详情：" + body.toString());

        Api.getDefault(1).getOrderingDetails(requestBody).compose(RxSchedulers.<BaseRespose<OdreringDetailsBean>>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose<OdreringDetailsBean>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<OdreringDetailsBean> baseRespose) {
                        String msg = baseRespose.getHead().getBzflag();
                        String sysflag = baseRespose.getHead().getSysflag();
                        final OdreringDetailsBean detailsBean = baseRespose.getBody();

                        // The dialog is closed before the flags are checked, so it also closes
                        // when the server reports failure.
                        progressDialogDismiss();

                        if (sysflag.equals("200") && msg.equals("200")) {
                            tvName.setText(detailsBean.getName());
                            // An empty reserve way is shown as a phone booking.
                            if (TextUtils.isEmpty(detailsBean.getReserveWay())) {
                                tvWay.setText("电话预约");
                            } else {
                                tvWay.setText(detailsBean.getReserveWay());
                            }

                            tvOther.setText("性别：" + detailsBean.getSex() + " 年龄：" + detailsBean.getAge());

                            tvOrdingTime.setText(detailsBean.getReserveTime());
                            // Status 10 shows a doctor-reviewing label and unlocks editing. Status
                            // 11 unlocks editing without setting the state label. Statuses 12, 20,
                            // 30, 31, 32 and 34 only set their labels. Any other value, for
                            // example 33, leaves orderingState as it was.
                            int reserveStatus = detailsBean.getReserveStatus();
                            if (reserveStatus == 10) {
                                orderingState.setText("医生审核中");
                                updateView();
                            } else if (reserveStatus == 11) {
                                tvOrdingTimeTitle.setText("预约时间(可点击修改)");
                                updateView();
                            } else if (reserveStatus == 12) {
                                orderingState.setText("患者同意");
                            } else if (reserveStatus == 20) {
                                orderingState.setText("待沟通");
                            } else if (reserveStatus == 30) {
                                orderingState.setText("支付后逾期完成");
                            } else if (reserveStatus == 31) {
                                orderingState.setText("未支付逾期完成");
                            } else if (reserveStatus == 32) {
                                orderingState.setText("患者取消预约完成");
                            }  else if (reserveStatus == 34) {
                                orderingState.setText("正常沟通完成");
                            }


                            editMark.setText(detailsBean.getRemark());

                            // Appending an empty string turns cfgAmt into text; this text is what
                            // a later confirm sends as amt.
                            money.setText(baseRespose.getBody().getCfgAmt() + "");

                        }
                    }

                    @Override
                    public void _onError(String message) {
                        progressDialogDismiss();
                    }
                });
    }

    /**
     * Shows the confirm button and enables the time and remark fields. It is called only for
     * statuses 10 and 11, so every other status keeps the enabled state set by the layout.
     */
    private void updateView() {
        btnOk.setVisibility(View.VISIBLE);
        // 允许修改预约时间和备注
        tvOrdingTimeTitle.setText("预约时间(可点击修改)");
        tvOrdingTime.setEnabled(true);
        editMark.setEnabled(true);
    }
}
