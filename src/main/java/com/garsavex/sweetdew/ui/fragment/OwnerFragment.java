/*
 * Drives the user's account page. It shows the avatar and name from stored login data, a version
 * label comparing the installed and server versions, and two certification states. Each row's
 * click leads to another screen, a web page, a phone call or logout. onResume marks the fragment
 * prepared and calls lazyLoad, which, when the fragment is also visible, fires three independent
 * requests whose responses fill the three cached beans and the status views. Clicks on the
 * certification rows pass whichever beans have arrived so far to the next screen. Logout clears
 * stored session data before returning to login.
 */
package com.garsavex.sweetdew.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.dungcong.common.base.BaseFragment;
import com.app.dungcong.common.basebean.BaseRespose;
import com.app.dungcong.common.baserx.RxGetdataRxSubscriber;
import com.app.dungcong.common.baserx.RxSchedulers;
import com.app.dungcong.common.commonutils.ToastUitl;
import com.bumptech.glide.Glide;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.api.Api;
import com.garsavex.sweetdew.api.ApiConstants;
import com.garsavex.sweetdew.api.BaseApi;
import com.garsavex.sweetdew.app.AppApplication;
import com.garsavex.sweetdew.bean.DoctorCertifiedBean;
import com.garsavex.sweetdew.bean.DoctorCertifiedStatusBean;
import com.garsavex.sweetdew.bean.LoginBean;
import com.garsavex.sweetdew.bean.ProfessionalCertificationBean;
import com.garsavex.sweetdew.bean.VersionBean;
import com.garsavex.sweetdew.ui.WebViewActivity;
import com.garsavex.sweetdew.ui.owner.InviteDoctorActivity;
import com.garsavex.sweetdew.ui.owner.PersonalInfoActivity;
import com.garsavex.sweetdew.ui.owner.bill.MyBillActivity;
import com.garsavex.sweetdew.ui.owner.card.BankCardActivity;
import com.garsavex.sweetdew.ui.owner.doctor.DoctorHelpActivity;
import com.garsavex.sweetdew.ui.owner.doctor.DoctorInfoActivity;
import com.garsavex.sweetdew.ui.owner.doctor.DoctorSureActivity;
import com.garsavex.sweetdew.ui.owner.pay.PaySettingActivity;
import com.garsavex.sweetdew.ui.tobe.LoginActivity;
import com.garsavex.sweetdew.utils.PhoneUtil;
import com.garsavex.sweetdew.utils.SharedPreferencesUtil;
import com.garsavex.sweetdew.utils.Utils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.orhanobut.logger.Logger;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class OwnerFragment extends BaseFragment {
    @Bind(R.id.img_head)
    ImageView imgHead;
    @Bind(R.id.txt_name)
    TextView txtName;
    @Bind(R.id.tv_had)
    TextView tvHad;
    @Bind(R.id.txt_internet_state)
    TextView txtInternetState;
    @Bind(R.id.ly_internet)
    RelativeLayout rlInternet;
    @Bind(R.id.tv_my_bill)
    TextView tvMyBill;
    @Bind(R.id.tv_version)
    TextView tvVersion;

    private BaseApi baseApi = new BaseApi();
    /**
     * Filled only by a successful getProfessionalCertification response and null until then;
     * ly_internet clicks check it before attaching extras.
     */
    private ProfessionalCertificationBean certificationBean;
    /**
     * Set in onResume and never cleared in this class, so after the first resume lazyLoad depends
     * only on isVisible.
     */
    private boolean isPrepared;
    /**
     * Stored only by a successful doctorCertified response and passed along, possibly null, to the
     * personal-info screen and both certification screens.
     */
    private DoctorCertifiedStatusBean certifiedStatusBean;
    /**
     * Replaced by every getDoctorCertified response, even one whose flags are not both 200, so it
     * can turn null after an earlier success.
     */
    private DoctorCertifiedBean doctorCertifiedBean;

    @Override
    protected void lazyLoad() {
        // isVisible comes from BaseFragment; both flags must be true, so a hidden or not yet
        // resumed fragment sends no requests.
        if (!isPrepared || !isVisible) {
            return;
        } else {
            // The three requests run side by side with no ordering. doctorCertified and
            // getDoctorCertified both write tvHad, so whichever response arrives last decides its
            // text.
            doctorCertified();
            getProfessionalCertification();

            getDoctorCertified();

        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        baseApi.getVersionUpdate(getActivity(), false, false, false);
        baseApi.setOnVersionListener(new BaseApi.OnVersionListener() {
            @Override
            public void getVersionData(VersionBean updateBean) {
                // Compares the server's version code with the installed one. Equal codes show the
                // name in dark grey, and a nonzero larger server code shows a new-version label in
                // red. A smaller server code leaves the label untouched. For example, installed 12
                // and server 13 gives the red label, while server 11 changes nothing.
                if (updateBean.getVersionCode() == PhoneUtil.getVerCode(getContext())) {
                    tvVersion.setText("版本" + updateBean.getVersionName());
                    tvVersion.setTextColor(Color.parseColor("#333333"));
                } else if (updateBean.getVersionCode() != 0 && updateBean.getVersionCode() > PhoneUtil.getVerCode(getContext())) {
                    tvVersion.setText("有新版本" + updateBean.getVersionName());
                    tvVersion.setTextColor(Color.parseColor("#F94E3D"));
                }
            }
        });
    }

    @Override
    protected void cancelLoad() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the seven bound view fields through the binder's unbind; those fields are null
        // after this call.
        ButterKnife.unbind(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_owner;
    }

    @Override
    public void initPresenter() {

    }

    @OnClick({R.id.ll_personal_info, R.id.tv_user_protocol, R.id.tv_privacy, R.id.ll_contact_us, R.id.txt_acceped,
            R.id.txt_study, R.id.txt_help, R.id.txt_invite, R.id.tv_about_us, R.id.ll_check_version, R.id.txt_bankcard, R.id.ly_doctor
            , R.id.txt_set_money, R.id.login_out, R.id.tv_my_bill,R.id.ly_internet})
    public void onViewClicked(View view) {
        Bundle bundle;
        // One handler serves all sixteen clickable ids. Each case starts the next screen, opens a
        // page or acts in place, and any other id falls to default and does nothing.
        switch (view.getId()) {
            case R.id.ll_check_version:
                //版本更新
                baseApi.getVersionUpdate(getActivity(), true, true, false);
                break;
            case R.id.txt_bankcard:
                //我的银行卡
                startActivity(BankCardActivity.class);
                break;
            case R.id.txt_acceped:
                //我接的命令
                break;
            case R.id.txt_invite:
                //我邀请的医生
                startActivity(InviteDoctorActivity.class);
                break;
            case R.id.ll_personal_info:
                //我的个人资料
                bundle = new Bundle();
                // certifiedStatusBean is null until doctorCertified has succeeded, so the
                // personal-info screen can receive a null extra.
                bundle.putSerializable("DoctorCertifiedStatusBean", certifiedStatusBean);
                startActivity(PersonalInfoActivity.class, bundle);
                break;
            case R.id.txt_help:
                //帮助中心
                startActivity(DoctorHelpActivity.class);
                break;
            case R.id.txt_set_money:
                //设置诊金
                startActivity(PaySettingActivity.class);
                break;

            case R.id.ly_internet:
                //点击进入医生资格认证
                if (certificationBean != null) {
                    Bundle bundle4 = new Bundle();
                    bundle4.putSerializable("certificationBean", certificationBean);
                    bundle4.putSerializable("DoctorCertifiedStatusBean", certifiedStatusBean);
                    startActivity(DoctorInfoActivity.class, bundle4);
                } else {
                    startActivity(DoctorInfoActivity.class);
                }
                break;


            case R.id.txt_study:
                //考试详情
                bundle = new Bundle();
                // These two pages pass only a url in the bundle, while the privacy and protocol
                // pages go through startWebView, which also sets a title.
                bundle.putString("url", ApiConstants.getHost(1)+ "view/help/index.xhtml");
                startActivity(WebViewActivity.class, bundle);
                break;
            case R.id.ly_doctor:
                //点击进入医生执业认证
                if (doctorCertifiedBean != null) {
                    bundle = new Bundle();
                    bundle.putSerializable("DoctorCertifiedBean", doctorCertifiedBean);
                    bundle.putSerializable("DoctorCertifiedStatusBean", certifiedStatusBean);
                    startActivity(DoctorSureActivity.class, bundle);
                } else {
                    startActivity(DoctorSureActivity.class);
                }
                break;
            case R.id.ll_contact_us:
                //人工客服热线
                Utils.intentPhone("4000000000", getContext());

                break;

            case R.id.tv_about_us:
                //关于我们
                bundle = new Bundle();
                bundle.putString("url", ApiConstants.getHost(1)+ "view/help/about.xhtml");
                startActivity(WebViewActivity.class, bundle);
                break;
            case R.id.tv_privacy:
                //隐私政策
                startWebView(ApiConstants.getHost(1) + "view/protocol/privacy.xhtml", "隐私政策");
                break;

            case R.id.tv_user_protocol:
                //用户协议
                startWebView(ApiConstants.getHost(1) + "view/protocol/doctor.xhtml", "用户协议");
                break;
            case R.id.login_out:
                // Shows the toast first. It then removes the four stored login keys and signs out
                // of NIMClient's AuthService before LoginActivity starts.
                ToastUitl.show("退出成功!", Toast.LENGTH_SHORT);
                SharedPreferencesUtil.getInstance().remove("islogin");
                SharedPreferencesUtil.getInstance().remove("login_bean");
                SharedPreferencesUtil.getInstance().remove("USER_TOKEN");
                SharedPreferencesUtil.getInstance().remove("USER_ACOUNT");
                NIMClient.getService(AuthService.class).logout();
                startActivity(LoginActivity.class);
                // Finishing the host activity keeps Back from returning to this page after logout.
                getActivity().finish();
                break;
            case R.id.tv_my_bill:
                //我的账单
                startActivity(MyBillActivity.class);
                break;
            default:
                break;
        }

    }

    private void startWebView(String url, String title) {
        // Builds the Intent directly instead of using the base class's startActivity(Class,
        // Bundle), putting the title and url as extras.
        Intent tWebActivity = new Intent(getActivity(), WebViewActivity.class);
        tWebActivity.putExtra("title", title);
        tWebActivity.putExtra("url", url);
        startActivity(tWebActivity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before lazyLoad so the check there can pass; the three requests therefore repeat on
        // every resume while the fragment is visible.
        isPrepared = true;
        lazyLoad();

        // Fills the avatar and name from the stored login bean on each resume. A missing bean or
        // an empty field leaves the current image or text as it is; for example, an empty nickname
        // keeps the previous name.
        LoginBean loginBean = SharedPreferencesUtil.getInstance().getObject("login_bean", LoginBean.class);
        if (loginBean != null) {
            if (!TextUtils.isEmpty(loginBean.getIcon())) {
                Glide.with(getActivity()).load(loginBean.getIcon()).into(imgHead);
            }
            if (!TextUtils.isEmpty(loginBean.getNickName())) {
                txtName.setText(loginBean.getNickName());
            }
        }
    }

    //多点、医生执业认证状态
    private void doctorCertified() {
        // Sends a JSON envelope whose head holds device and session fields and whose body holds
        // the stored user id. It reads login_bean again here, so a login bean must still be stored
        // when this runs.
        JSONObject json = new JSONObject();
        JSONObject head = new JSONObject();
        JSONObject body = new JSONObject();
        try {
            String device = PhoneUtil.getClientparams(AppApplication.getAppContext());
            head.put("device", device);
            head.put("seqno", PhoneUtil.getReqNum());
            head.put("reqtime", PhoneUtil.getTimeDate());
            head.put("sessionId", PhoneUtil.getSessionId());
            head.put("version", PhoneUtil.getVersion());
            body.put("userId", SharedPreferencesUtil.getInstance().getObject("login_bean", LoginBean.class).getUserId());
            json.put("head", head);
            json.put("body", body);
        } catch (JSONException ex) {
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        // the head carries the session id, so only the body is logged
        Logger.i("ok医生执业认证状态：" + body.toString());
        Api.getDefault(1).doctorIsCertified(requestBody).compose(RxSchedulers.<BaseRespose<DoctorCertifiedStatusBean>>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose<DoctorCertifiedStatusBean>>(mActivity, false) {
                    @Override
                    protected void _onNext(BaseRespose<DoctorCertifiedStatusBean> doctorCertifiedBeanBase) {

                        String sysflag = doctorCertifiedBeanBase.getHead().getSysflag();
                        String bzflag = doctorCertifiedBeanBase.getHead().getBzflag();
                        // Both flags must equal the string 200; any other response leaves
                        // certifiedStatusBean and the views unchanged.
                        if (sysflag.equals("200") && bzflag.equals("200")) {
                            certifiedStatusBean = doctorCertifiedBeanBase.getBody();
                            // A hadAuth of 33 reveals rlInternet and turns tvHad green. Other
                            // values leave rlInternet as the layout set it, since nothing here
                            // hides it again.
                            if (doctorCertifiedBeanBase.getBody().getHadAuth() == 33) {
                                rlInternet.setVisibility(View.VISIBLE);
                                tvHad.setTextColor(getResources().getColor(R.color.green_tab));
                            }
                            if (doctorCertifiedBeanBase.getBody().getMultAuth() == 33) {
                                txtInternetState.setTextColor(getResources().getColor(R.color.green_tab));
                            }
                            // Both texts are set on any successful response, whatever the codes;
                            // only the colours depend on them.
                            txtInternetState.setText(doctorCertifiedBeanBase.getBody().getMultAuthTxt());
                            tvHad.setText(doctorCertifiedBeanBase.getBody().getHadAuthTxt());

                        }
                    }

                });
    }

    /**
     * Requests the doctor's certification details with the body object sent empty; the head is
     * built as in doctorCertified.
     */
    public void getDoctorCertified() {
        JSONObject json = new JSONObject();
        JSONObject head = new JSONObject();
        JSONObject body = new JSONObject();
        try {
            String device = PhoneUtil.getClientparams(AppApplication.getAppContext());
            head.put("device", device);
            head.put("seqno", PhoneUtil.getReqNum());
            head.put("reqtime", PhoneUtil.getTimeDate());
            head.put("sessionId", PhoneUtil.getSessionId());
            head.put("version", PhoneUtil.getVersion());
            json.put("head", head);
            json.put("body", body);
        } catch (JSONException ex) {
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        // the head carries the session id, so only the body is logged
        Logger.i("ok获取医生认证信息：" + body.toString());
        Api.getDefault(1).getDoctorCertified(requestBody).compose(RxSchedulers.<BaseRespose<DoctorCertifiedBean>>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose<DoctorCertifiedBean>>(mActivity, false) {
                    @Override
                    protected void _onNext(BaseRespose<DoctorCertifiedBean> doctorCertifiedBeanBase) {
                        String sysflag = doctorCertifiedBeanBase.getHead().getSysflag();
                        String bzflag = doctorCertifiedBeanBase.getHead().getBzflag();
                        doctorCertifiedBean = doctorCertifiedBeanBase.getBody();

                        if (sysflag.equals("200") && bzflag.equals("200")) {
                            if (doctorCertifiedBean != null) {

                                // Overwrites the text doctorCertified set on tvHad when this
                                // response lands later.
                                tvHad.setText(doctorCertifiedBean.getHadAuth());

                            }
                        }
                    }
                });
    }

    /**
     * Unlike the other two requests, the JSON has no body key at all, only the head.
     */
    public void getProfessionalCertification() {
        JSONObject json = new JSONObject();
        JSONObject head = new JSONObject();
        try {
            String device = PhoneUtil.getClientparams(AppApplication.getAppContext());
            head.put("device", device);
            head.put("seqno", PhoneUtil.getReqNum());
            head.put("reqtime", PhoneUtil.getTimeDate());
            head.put("sessionId", PhoneUtil.getSessionId());
            head.put("version", PhoneUtil.getVersion());
            json.put("head", head);
        } catch (JSONException ex) {
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        // the request holds only the head with the session id, so it is not logged
        Logger.i("ok获取多点认证信息：");
        Api.getDefault(1).getProfessionalCertification(requestBody).compose(RxSchedulers.<BaseRespose<ProfessionalCertificationBean>>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose<ProfessionalCertificationBean>>(mActivity, false) {
                    @Override
                    protected void _onNext(BaseRespose<ProfessionalCertificationBean> professionalCertificationBeanBase) {
                        String sysflag = professionalCertificationBeanBase.getHead().getSysflag();
                        String bzflag = professionalCertificationBeanBase.getHead().getBzflag();

                        if (sysflag.equals("200") && bzflag.equals("200")) {
                            // Kept only on success; a failed response keeps the previous bean, so
                            // ly_internet may still pass older data.
                            certificationBean = professionalCertificationBeanBase.getBody();

                        }
                    }
                });
    }


}
