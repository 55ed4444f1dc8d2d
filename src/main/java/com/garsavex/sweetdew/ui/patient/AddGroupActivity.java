/*
 * Screen for creating a new patient group label. The user types a name and taps the toolbar's
 * right action, which wraps the name in a head/body JSON envelope and posts it through the API
 * client. Success closes the screen, and an error shows a toast and leaves it open.
 */
package com.garsavex.sweetdew.ui.patient;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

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

public class AddGroupActivity extends BaseActivity {


    /**
     * Filled by the generated view binder from the common library's layout id, so the inflated
     * layout must contain a view with this id.
     */
    @Bind(com.app.dungcong.common.R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(R.id.edit_name)
    EditText editName;

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_group;
    }

    @Override
    public void initView() {
        toolbar.setTitleText("添加分组");
        toolbar.setRightTitle("保存");
        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setOnRightImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String trim = editName.getText().toString();
                // Empty text is ignored, so tapping save with a blank field sends nothing and
                // shows nothing; whitespace-only text is not stripped and is sent as typed.
                if (!TextUtils.isEmpty(trim)){
                    addPatientGroupLable(trim);
                }
            }
        });

    }

    /**
     * The head carries the device, sequence, time, session and version fields that every request
     * on these screens sends, and the body carries only labelName; for input "Family" the posted
     * JSON is {"head":{...},"body":{"labelName":"Family"}}.
     */
    private void addPatientGroupLable(String trim) {
        JSONObject root = new JSONObject();
        JSONObject body = new JSONObject();
        JSONObject head = new JSONObject();
        try {
            head.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            head.put("seqno", PhoneUtil.getReqNum());
            head.put("reqtime", PhoneUtil.getTimeDate());
            head.put("sessionId", PhoneUtil.getSessionId());
            head.put("version", PhoneUtil.getVersion());
            body.put("labelName", trim);
            root.put("head", head);
            root.put("body", body);
        } catch (JSONException e) {
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), root.toString());
        Logger.i("ok添加患者分组标签：" +root.toString());

        Api.getDefault(1)
                .addPatientGroupLable(requestBody)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose respose) {
                        String bzflag = respose.getHead().getBzflag();

                        // Both the system flag and the business flag must be "200" for success;
                        // any other pair, such as sysflag "200" with bzflag "500", keeps the
                        // screen open with no message.
                        if (respose.getHead().getSysflag().equals("200")&&bzflag.equals("200")){

                            showToast("添加成功!");
                            finish();
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        showToast("添加失败!");
                    }


                });
    }

}
