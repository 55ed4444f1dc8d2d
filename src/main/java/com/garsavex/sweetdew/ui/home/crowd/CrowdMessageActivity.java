/*
 * Composes a group message: the user types text, picks recipients through RecipientsActivity, and
 * sends. The chosen patients live in selectedPaients; onActivityResult replaces them, and
 * updateSelectedPatientsView mirrors their names into tvReceive, whose text the send check reads.
 * senGroupMessage builds a JSON request with a head and a body holding the sender account, the
 * text and the recipients' accids. It posts the request through Api and shows a toast on success
 * or with the error text.
 */
package com.garsavex.sweetdew.ui.home.crowd;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.api.Api;
import com.garsavex.sweetdew.app.AppApplication;
import com.garsavex.sweetdew.bean.PatientInfoBean;
import com.garsavex.sweetdew.utils.PhoneUtil;
import com.garsavex.sweetdew.utils.SharedPreferencesUtil;
import com.garsavex.sweetdew.utils.TimeUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群发页面
 */
public class CrowdMessageActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(R.id.et_message)
    EditText etMessage;
    @Bind(R.id.tv_receive_person)
    TextView tvReceive;
    @Bind(R.id.tv_time)
    TextView tvTime;

    private static final int REQUEST_CODE_TO_SELECT_PATIENTS = 1001;
    /**
     * Each successful pick replaces this list wholesale; both the receiver label and the send
     * request read it.
     */
    private ArrayList<PatientInfoBean> selectedPaients = new ArrayList<>();

    @Override
    public void initView() {
        toolbar.setTitleText("新建群发");
        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The date shown is today's, formatted as month and day.
        tvTime.setText(TimeUtil.getCurrentDate("MM月dd日"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_crowd_message;
    }

    @Override
    public void initPresenter() {

    }

    @OnClick({R.id.ly_choose_patient, R.id.txt_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ly_choose_patient:
                //选择患者
                toRecipientsActivity();
                break;
            // Empty text is checked first, so when both the text and the recipients are missing,
            // only the missing text is reported.
            case R.id.txt_send:
                //点击发送
                if (TextUtils.isEmpty(etMessage.getText().toString())) {
                    showToast("请输入发送的内容");
                } else {
                    // Recipients are checked through the label text, not selectedPaients; the
                    // label is empty exactly when the selection is empty, unless the only patient
                    // has an empty name.
                    if (TextUtils.isEmpty(tvReceive.getText().toString())) {
                        showToast("请添加收件人");
                    } else {
                        senGroupMessage();
                    }
                }
                break;
        }
    }

    private void toRecipientsActivity() {
        Bundle bundle = new Bundle();
        // Passes the current selection under RecipientsActivity's key; the result comes back under
        // the same key.
        bundle.putSerializable(RecipientsActivity.Companion.getKEY_SELECTED_PAIENTS(), selectedPaients);
        startActivityForResult(RecipientsActivity.class, bundle, REQUEST_CODE_TO_SELECT_PATIENTS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A cancelled pick leaves the previous selection untouched. A successful one clears it
        // first, so an intent without the extra leaves no recipients.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_TO_SELECT_PATIENTS) {
            selectedPaients.clear();
            if (data != null) {
                ArrayList<PatientInfoBean> paients = (ArrayList<PatientInfoBean>) data.getSerializableExtra(RecipientsActivity.Companion.getKEY_SELECTED_PAIENTS());
                if (paients != null) {
                    selectedPaients.addAll(paients);
                }
            }
            updateSelectedPatientsView();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void updateSelectedPatientsView() {
        if (selectedPaients.isEmpty()) {
            tvReceive.setText("");
        } else {
            StringBuilder sb = new StringBuilder();
            for (PatientInfoBean bean : selectedPaients) {
                sb.append(bean.getName()).append(";");
            }
            // This drops the trailing separator: names A and B build "A;B;" and display as "A;B".
            CharSequence content = sb.subSequence(0, sb.length() - 1);
            tvReceive.setText(content);
        }

    }

    private void senGroupMessage() {
        JSONObject root = new JSONObject();
        JSONObject body = new JSONObject();
        JSONObject head = new JSONObject();
        try {
            // The head carries device info, a request number, the request time, the session id and
            // the app version, all from PhoneUtil.
            head.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            head.put("seqno", PhoneUtil.getReqNum());
            head.put("reqtime", PhoneUtil.getTimeDate());
            head.put("sessionId", PhoneUtil.getSessionId());
            head.put("version", PhoneUtil.getVersion());

            // The sender account is read from shared preferences under USER_ACOUNT.
            body.put("fromAccid", SharedPreferencesUtil.getInstance().getString("USER_ACOUNT"));
            body.put("msg", etMessage.getText().toString());

            JSONArray accIds = new JSONArray();
            // One accid is added per selected patient, in selection order.
            for (PatientInfoBean bean : selectedPaients) {
                accIds.put(bean.getAccid());
            }
            body.put("toAccids", accIds);

            root.put("head", head);
            root.put("body", body);
        } catch (JSONException e) {
        }
        // the head carries the session id, so only the body is logged
        Logger.d("群发消息：" + body.toString());
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, root.toString());
        Api.getDefault(1).
                senGroupMessage(requestBody).
                compose(RxSchedulers.<BaseRespose>io_main()).
                subscribe(new RxGetdataRxSubscriber<BaseRespose>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        String sysflag = baseRespose.getHead().getSysflag();
                        String bzflag = baseRespose.getHead().getBzflag();
                        // The progress dialog is dismissed before the flags are checked, so it
                        // closes on any response.
                        progressDialogDismiss();
                        // Success needs both flags to equal "200"; any other pair closes the
                        // dialog without a toast.
                        if (sysflag.equals("200") && bzflag.equals("200")) {
                            showToast("发送成功");
                        }
                    }

                    @Override
                    public void _onError(String response) {
                        // Errors also close the dialog and show the text that the subscriber
                        // passes in.
                        progressDialogDismiss();
                        showToast(response);
                    }
                });
    }
}
