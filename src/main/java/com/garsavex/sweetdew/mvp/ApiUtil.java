/*
 * Fetches the logged-in doctor's certification status from the server and hands it to a registered
 * listener. doctorCertified wraps a head of client and session metadata and a body holding the
 * stored user id into one JSON envelope, then posts it as the request body. The response is passed
 * on only when both status flags report success. Call setListener before the response arrives, or
 * the result is dropped.
 */
package com.garsavex.sweetdew.mvp;

import android.app.Activity;

import com.app.dungcong.common.basebean.BaseRespose;
import com.app.dungcong.common.baserx.RxGetdataRxSubscriber;
import com.app.dungcong.common.baserx.RxSchedulers;
import com.garsavex.sweetdew.api.Api;
import com.garsavex.sweetdew.app.AppApplication;
import com.garsavex.sweetdew.bean.DoctorCertifiedStatusBean;
import com.garsavex.sweetdew.bean.LoginBean;
import com.garsavex.sweetdew.utils.PhoneUtil;
import com.garsavex.sweetdew.utils.SharedPreferencesUtil;
import com.orhanobut.logger.Logger;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiUtil {
    /**
     * Receiver of the status result; while null, successful responses are still fetched but go
     * nowhere.
     */
    public GetDataListener listener;

    public void setListener(GetDataListener listener) {
        this.listener = listener;
    }
    /**
     * 获取医生认证状态信息
     */
    public void doctorCertified(Activity activity){
        // The envelope has the shape {"head": {...}, "body": {"userId": ...}}; the user id is read
        // from the "login_bean" object saved in shared preferences.
        JSONObject param = new JSONObject();
        JSONObject body = new JSONObject();
        JSONObject head = new JSONObject();
        try {
            head.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            head.put("seqno", PhoneUtil.getReqNum());
            head.put("reqtime", PhoneUtil.getTimeDate());
            head.put("sessionId", PhoneUtil.getSessionId());
            head.put("version", PhoneUtil.getVersion());
            body.put("userId", SharedPreferencesUtil.getInstance().getObject("login_bean", LoginBean.class).getUserId());
            param.put("head", head);
            param.put("body", body);
        } catch (JSONException e) {
        }
        // The whole envelope is sent as a raw UTF-8 JSON string, not as form fields.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, param.toString());
        // the head carries the session id, so only the body is logged
        Logger.i("ok医生执业认证状态：" + body.toString());

        Api.getDefault(1).doctorIsCertified(requestBody).compose(RxSchedulers.io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose<DoctorCertifiedStatusBean>>(activity,false) {
                    @Override
                    protected void _onNext(BaseRespose<DoctorCertifiedStatusBean> respose) {
                        String sysflag = respose.getHead().getSysflag();
                        String bzflag = respose.getHead().getBzflag();
                        // Both the system flag and the business flag must equal "200"; for
                        // example, sysflag "200" with bzflag "500" gives no listener call at all.
                        if (sysflag.equals("200") && bzflag.equals("200")) {
                            if(listener!=null){
                                listener.getDoctorCertifiedStatusBean(respose.body);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Single callback, called only on the success path above, with the response body.
     */
    public interface GetDataListener {
        void getDoctorCertifiedStatusBean(DoctorCertifiedStatusBean statusBean);
    }
}
