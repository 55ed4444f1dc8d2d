/*
 * Builds the JSON envelope for API calls and runs the app's version check. getRequestBody wraps
 * any caller body under "body", next to a "head" object of device info, request sequence number,
 * request time, an optional sessionId and the app version. getVersionUpdate builds its own body,
 * sends it through that envelope to the BASE_URL_TEST host, and handles the reply on the main
 * thread. On a 200/200 reply it first passes the data to the optional listener, then shows an
 * update dialog or a "latest version" toast. Confirming the dialog starts UpgradeAsyncTask to
 * fetch the new package.
 */
package com.garsavex.sweetdew.api;

import android.app.Activity;
import android.text.TextUtils;

import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.basebean.BaseRespose;
import com.app.dungcong.common.baserx.RxGetdataRxSubscriber;
import com.app.dungcong.common.baserx.RxSchedulers;
import com.garsavex.sweetdew.app.AppApplication;
import com.garsavex.sweetdew.bean.VersionBean;
import com.garsavex.sweetdew.ui.dialog.TipDialog;
import com.garsavex.sweetdew.utils.DialogUtil;
import com.garsavex.sweetdew.utils.PhoneUtil;
import com.garsavex.sweetdew.utils.UpgradeAsyncTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseApi {

    /**
     * Authority string passed to UpgradeAsyncTask together with the download URL.
     */
    private static final String FILE_PROVIDER = "com.garsavex.sweetdew.fileprovider";

    //用设置回调接口
    public interface OnVersionListener {
        /**
         * Called with the response body on every 200/200 reply, before any dialog or toast
         * decision.
         */
        void getVersionData(VersionBean versionBean);
    }

    /**
     * May stay null, and then only the dialog/toast logic uses the response. It must be set before
     * the reply arrives to be called for that request.
     */
    private OnVersionListener onVersionListener;

    public void setOnVersionListener(OnVersionListener onVersionListener) {
        this.onVersionListener = onVersionListener;
    }


    /**
     * 封装请求参数
     */
    public RequestBody getRequestBody(JSONObject object) {
        // The result has the shape {"head": {...}, "body": object}, with the caller's object
        // stored unchanged under "body".
        JSONObject root = new JSONObject();
        JSONObject head = new JSONObject();
        try {
            head.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));//客户端类型
            head.put("seqno", PhoneUtil.getReqNum());//请求序号
            head.put("reqtime", PhoneUtil.getTimeDate());//请求日期
            //登陆状态才需要sessionId
            if (!TextUtils.isEmpty(PhoneUtil.getSessionId())) {
                head.put("sessionId", PhoneUtil.getSessionId());
            }
            head.put("version", PhoneUtil.getVersion());//当前版本

            root.put("head", head);
            root.put("body", object);
        } catch (JSONException e) {
        }
        // The whole envelope is sent as UTF-8 JSON text. If a put throws, the exception is
        // swallowed and the envelope keeps only the keys added before that point.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), root.toString());
    }

    /**
     * 获取最新版本信息
     *
     * @param activity  上下文
     * @param isShowToast 是显示Toast（用户手动点击）
     * @param isShowDialog 是 显示提示框
     * @param isLoginActivity 是 登录界面调用
     */
    public void getVersionUpdate(final Activity activity,final boolean isShowToast,final boolean isShowDialog,final boolean isLoginActivity) {
        // The body carries the installed version name and the fixed client type "android".
        JSONObject object = new JSONObject();

        try {
            object.put("verName", PhoneUtil.getVerName(activity));
            object.put("device", "android");//客户端类型
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = getRequestBody(object);
        // io_main runs the request off the main thread and delivers _onNext/_onError on the main
        // thread, so dialogs and toasts can be shown from them.
        Api.getDefault(HostType.BASE_URL_TEST).getVersionUpdate(requestBody)
                .compose(RxSchedulers.<BaseRespose<VersionBean>>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose<VersionBean>>(activity,false) {
                    @Override
                    protected void _onNext(BaseRespose<VersionBean> respose) {
                        String sysflag = respose.getHead().getSysflag();
                        String bzflag = respose.getHead().getBzflag();
                        // A reply counts only when both head flags are exactly "200". Any other
                        // reply is dropped with no toast or dialog, even for a manual check.
                        if(sysflag.equals("200") && bzflag.equals("200")){
                            if(onVersionListener != null) {
                                onVersionListener.getVersionData(respose.body);
                            }

                            //提示更新
                            if(respose.getBody().getVersionCode() != 0 && respose.getBody().getVersionCode() != PhoneUtil.getVerCode(activity)){
                                // Reached when the server versionCode is nonzero and differs from
                                // the installed one. For example, server 12 and installed 11 land
                                // here, and so would server 10 and installed 11. updateSpot 1
                                // forces a non-cancellable dialog on any screen. Otherwise no
                                // dialog is shown on the login screen, updateType 0 gives a
                                // cancellable dialog, and any other updateType gives a forced one.
                                if(isShowDialog) {
                                    //1, 1是在登录、注册界面更新APP，需要强制更新
                                    if (respose.getBody().getUpdateSpot() == 1){
                                        //显示更新APP
                                        showUpdateDialog(activity,respose.body.getAppUrl(),true);
                                    }else if (!isLoginActivity){
                                        // 0:可提示更新 1:强制更新
                                        if (respose.body.getUpdateType() == 0){
                                            //显示普通APP更新
                                            showUpdateDialog(activity,respose.body.getAppUrl(),false);
                                        }else {
                                            //显示更新APP
                                            showUpdateDialog(activity,respose.body.getAppUrl(),true);
                                        }
                                    }
                                }
                            }else if(respose.getBody().getVersionCode() == PhoneUtil.getVerCode(activity)){
                                // The versions match, so the toast appears only for a manual
                                // check. The cast requires activity to be a BaseActivity whenever
                                // isShowToast is true.
                                if(isShowToast) {
                                    ((BaseActivity)activity).showToast("您已经是最新版本!");
                                }
                            }else {
                                // Reached only when the server versionCode is 0 and the installed
                                // code is nonzero, meaning the server gave no usable version. The
                                // reply is treated the same as "already latest".
                                if(isShowToast) {
                                    ((BaseActivity)activity).showToast("您已经是最新版本!");
                                }
                            }
                        }
                    }
                    // Network or parse failures are silent, so a manual check gives the user no
                    // feedback on error.
                    @Override
                    public void _onError(String message) {
                    }
                });
    }

    /**
     * isshowCancel true passes an empty cancel label, which is the forced-update case. false
     * offers a "暂不更新" option. The download starts only from the dialog's exit callback.
     */
    private void showUpdateDialog(Activity activity,String appUrl,boolean isshowCancel){
        //显示更新APP
        DialogUtil dialogUtil = new DialogUtil();
        TipDialog tipDialog = isshowCancel ?
                dialogUtil.showTipDialog(activity, "您有新的版本请及时更新", "", "立即更新",true):
                dialogUtil.showTipDialog(activity, "您有新的版本请及时更新", "暂不更新", "立即更新",false);
        // Only this callback, which the code labels 立即更新, starts the download task with the
        // activity, the package URL and FILE_PROVIDER.
        tipDialog.setOnExitListener(new TipDialog.OnExitListener() {
            @Override
            public void onExit() {
                //立即更新
                new UpgradeAsyncTask(activity,appUrl,FILE_PROVIDER).execute();
            }
        });
    }


}
