/*
 * Offers professional titles as radio buttons and returns the selected button's text to the
 * calling screen when the right-hand title action is tapped. Back closes the screen without a
 * result. getDoctorRankDictionary posts the same head/body request envelope as the hospital
 * screens, with an empty body, to the rank dictionary endpoint. It dismisses the progress dialog
 * when either a reply or an error arrives.
 */
package com.garsavex.sweetdew.ui.owner.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.basebean.BaseRespose;
import com.app.dungcong.common.baserx.RxGetdataRxSubscriber;
import com.app.dungcong.common.baserx.RxSchedulers;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.api.Api;
import com.garsavex.sweetdew.app.AppApplication;
import com.garsavex.sweetdew.utils.PhoneUtil;
import com.orhanobut.logger.Logger;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SetProfessionalNameActivity extends BaseActivity {
    @Bind(com.app.dungcong.common.R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(R.id.radio_group)
    RadioGroup radioGroup;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_professional;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        toolbar.setTitleText("选择职称");
        toolbar.setRightTitle("确定");
        toolbar.setOnBackListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          finish();
                                      }
                                  }
        );
        toolbar.setOnRightImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getCheckedRadioButtonId returns -1 when nothing is selected, so findViewById
                // yields null. The tap is then ignored and the screen stays open.
                RadioButton radioButton = (RadioButton) radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
                if (radioButton == null) {
                    return;
                }
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                // The caller receives the label shown on the chosen button, not its id, under
                // professionalname.
                bundle.putSerializable("professionalname", radioButton.getText().toString());
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * The head carries device, sequence number, request time, session id and version from
     * PhoneUtil. The body object is sent empty.
     */
    public void getDoctorRankDictionary() {
        JSONObject jsonReq = new JSONObject();
        JSONObject jsonBodyReq = new JSONObject();
        JSONObject jsonHeadReq = new JSONObject();
        try {
            jsonHeadReq.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            jsonHeadReq.put("seqno", PhoneUtil.getReqNum());
            jsonHeadReq.put("reqtime", PhoneUtil.getTimeDate());
            jsonHeadReq.put("sessionId", PhoneUtil.getSessionId());
            jsonHeadReq.put("version", PhoneUtil.getVersion());
            jsonReq.put("head", jsonHeadReq);
            jsonReq.put("body", jsonBodyReq);
        } catch (JSONException e) {
        }
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                jsonReq.toString());
        Logger.i("ok获取医生职称：" + jsonReq.toString());
        // The raw BaseRespose type is used because the reply body is never read; only the head
        // flags are inspected.
        Api.getDefault(1).getDoctorRankDictionary(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose>(mContext, false) {


                    @Override
                    protected void _onNext(BaseRespose response) {
                        String sysflag = response.getHead().getSysflag();
                        String bzflag = response.getHead().getBzflag();
                        progressDialogDismiss();
                        if (sysflag.equals("200") && bzflag.equals("200")) {
                        }
                    }

                    @Override
                    public void _onError(String msg) {
                        // An error dismisses the dialog and shows the message as a toast.
                        progressDialogDismiss();
                        showToast(msg);
                    }
                });
    }

}
