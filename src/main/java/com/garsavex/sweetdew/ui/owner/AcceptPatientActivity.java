/*
 * Settings screen for whether the logged-in user accepts new patients. On open, initView asks the
 * server for the current permit and mirrors it in the selected state of the is_check view. Each
 * click sends the opposite permit, and the view changes only once the server reports success. Both
 * requests build the same head/body JSON envelope, post it as a UTF-8 JSON body and apply the same
 * success test to the two flags in the response head.
 */
package com.garsavex.sweetdew.ui.owner;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.basebean.BaseRespose;
import com.app.dungcong.common.baserx.RxGetdataRxSubscriber;
import com.app.dungcong.common.baserx.RxSchedulers;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.api.Api;
import com.garsavex.sweetdew.app.AppApplication;
import com.garsavex.sweetdew.bean.LoginBean;
import com.garsavex.sweetdew.utils.PhoneUtil;
import com.garsavex.sweetdew.utils.SharedPreferencesUtil;
import com.orhanobut.logger.Logger;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class AcceptPatientActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(R.id.is_check)
    TextView isCheck;

    @Override
    public int getLayoutId() {
        return R.layout.activity_accept_patient;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        toolbar.setTitleText("接受新病患设置");
        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The query runs on every open, so the view follows the server's stored value; until the
        // reply arrives the view shows whatever state the layout gave it.
        selectAcceptNewPatient();
    }


    @OnClick(R.id.is_check)
    public void onViewClicked() {
        // Sends the opposite of the shown state. Selected means accepting, so a click asks for 0,
        // otherwise 1. The view is not changed here; it shows the sent permit once the server
        // confirms.
        if (isCheck.isSelected()) {
            setAcceptNewPatient(0);
        } else {
            setAcceptNewPatient(1);
        }
    }

    //设置是否接受新患者
    public void setAcceptNewPatient(final int permit) {
        // In the request envelope, head carries device, sequence number, request time, session and
        // version, and body carries the user id and the permit to store (0 or 1, as passed by
        // onViewClicked).
        JSONObject json = new JSONObject();
        JSONObject headJson = new JSONObject();
        JSONObject bodyJson = new JSONObject();
        // If any put throws, the remaining keys are skipped and the partly built envelope is still
        // sent.
        try {
            headJson.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            headJson.put("seqno", PhoneUtil.getReqNum());
            headJson.put("reqtime", PhoneUtil.getTimeDate());
            headJson.put("sessionId", PhoneUtil.getSessionId());
            headJson.put("version", PhoneUtil.getVersion());

            // The user id is read from the login_bean object cached in shared preferences, so this
            // assumes a login has been stored.
            bodyJson.put("userId", SharedPreferencesUtil.getInstance().getObject("login_bean", LoginBean.class).getUserId());
            bodyJson.put("permit", permit);

            json.put("body", bodyJson);
            json.put("head", headJson);

        } catch (JSONException e) {
        }

        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json.toString());
        Logger.i("查询是否接受新患者：" + json.toString());
        Api.getDefault(1).setAcceptNewPatient(requestBody)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose respose) {
                        String sysflag = respose.getHead().getSysflag();
                        String bzflag = respose.getHead().getBzflag();
                        // Both head flags must equal the string 200. Any other pair leaves the
                        // view as it was, so the view changes only on success.
                        if (sysflag.equals("200") && bzflag.equals("200")) {
                            // The view is set from the permit that the server accepted, so it
                            // matches the stored state.
                            isCheck.setSelected(permit == 1);
                        }
                    }

                    @Override
                    public void _onError(String message) {
                        // Errors are left to the base subscriber, and the view is not touched.
                        super._onError(message);
                    }
                });
    }

    //查询是否接受新患者
    public void selectAcceptNewPatient() {
        JSONObject json = new JSONObject();
        JSONObject headJson = new JSONObject();
        JSONObject bodyJson = new JSONObject();
        try {
            headJson.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            headJson.put("seqno", PhoneUtil.getReqNum());
            headJson.put("reqtime", PhoneUtil.getTimeDate());
            headJson.put("sessionId", PhoneUtil.getSessionId());
            headJson.put("version", PhoneUtil.getVersion());

            // This is the same envelope as in setAcceptNewPatient, but the body carries only
            // userId.
            bodyJson.put("userId", SharedPreferencesUtil.getInstance().getObject("login_bean", LoginBean.class).getUserId());

            json.put("body", bodyJson);
            json.put("head", headJson);

        } catch (JSONException e) {
        }

        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json.toString());
        Logger.i("查询是否接受新患者：" + json.toString());
        Api.getDefault(1).selectAcceptNewPatient(requestBody)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose respose) {
                        String sysflag = respose.getHead().getSysflag();
                        String bzflag = respose.getHead().getBzflag();
                        if (sysflag.equals("200") && bzflag.equals("200")) {
                            try {
                                // The response body is parsed again from its string form. A
                                // missing or non-integer permit throws here and is only printed,
                                // which leaves the view unchanged.
                                JSONObject jsonObject = new JSONObject(respose.body.toString());
                                int permit = jsonObject.getInt("permit");
                                // For example, permit 1 selects the view, so the next click sends
                                // 0; values other than 0 and 1 leave the view as it is.
                                if (permit == 0) {
                                    isCheck.setSelected(false);
                                } else if (permit == 1) {
                                    isCheck.setSelected(true);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void _onError(String message) {
                        super._onError(message);
                    }
                });
    }
}
