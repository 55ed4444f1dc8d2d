/*
 * Shows one notice or message fetched by its id. initView reads the "nid" extra, which defaults to
 * 0, titles the toolbar by whether "type" equals "notice", and calls getSystemDetail.
 * getSystemDetail posts a head/body JSON envelope and fills the title, content and time views from
 * the reply when both status flags are "200".
 */
package com.garsavex.sweetdew.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.app.dungcong.common.R;
import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.basebean.BaseRespose;
import com.app.dungcong.common.baserx.RxGetdataRxSubscriber;
import com.app.dungcong.common.baserx.RxSchedulers;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.garsavex.sweetdew.api.Api;
import com.garsavex.sweetdew.app.AppApplication;
import com.garsavex.sweetdew.bean.SystemTitleBean;
import com.garsavex.sweetdew.utils.PhoneUtil;
import com.orhanobut.logger.Logger;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemDetailActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(com.garsavex.sweetdew.R.id.tv_title_bar)
    TextView tvTitleBar;
    @Bind(com.garsavex.sweetdew.R.id.tv_time)
    TextView tvTime;
    @Bind(com.garsavex.sweetdew.R.id.tv_content)
    TextView tvContent;

    @Override
    public int getLayoutId() {
        return com.garsavex.sweetdew.R.layout.activity_system_detail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // A missing id falls back to 0, which is still sent to the server.
        int nid = getIntent().getIntExtra("nid",0);
        // Requires the "type" extra; any value other than "notice" gets the message-details title.
        if (getIntent().getStringExtra("type").equals("notice")) {
            toolbar.setTitleText("公告详情");
        } else {
            toolbar.setTitleText("消息详情");
        }
        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getSystemDetail(nid);
    }

    /**
     * The body carries only nid, and the head fields come from PhoneUtil; a JSONException is
     * swallowed and the partial envelope is still posted.
     */
    public void getSystemDetail(int nid) {
        JSONObject postData = new JSONObject();
        JSONObject body = new JSONObject();
        JSONObject head = new JSONObject();
        try {
            head.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            head.put("seqno", PhoneUtil.getReqNum());
            head.put("reqtime", PhoneUtil.getTimeDate());
            head.put("sessionId", PhoneUtil.getSessionId());
            head.put("version", PhoneUtil.getVersion());
            body.put("nid",nid);
            postData.put("head", head);
            postData.put("body", body);
        } catch (JSONException e) {
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postData.toString());
        // Only the body part is logged, not the head.
        Logger.i("ok获取系统详情：" + body.toString());
        Api.getDefault(1)
                .getMessageDetail(requestBody)
                .compose(RxSchedulers.<BaseRespose<SystemTitleBean>>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose<SystemTitleBean>>(mContext, false) {

                    @Override
                    protected void _onNext(BaseRespose<SystemTitleBean> respose) {
                        String sysflag = respose.getHead().getSysflag();
                        String bzflag = respose.getHead().getBzflag();
                        // The body is read before the flag check but used only when both flags are
                        // "200".
                        SystemTitleBean body = respose.getBody();
                        // The progress dialog is dismissed on every reply, whether or not it
                        // succeeded.
                        progressDialogDismiss();
                        if (sysflag.equals("200") && bzflag.equals("200")) {
                            tvTitleBar.setText(body.getTitle());
                            tvContent.setText(body.getContent());
                            tvTime.setText(body.getCtime());
                        }
                    }
                    @Override
                    public void _onError(String message) {
                        // Errors show a fixed toast and ignore the subscriber's message.
                        showToast("访问网络失败!");
                        progressDialogDismiss();
                    }
                });
    }
}
