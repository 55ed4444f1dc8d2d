/*
 * Lets the user pick a bank from a list fetched from the server and returns the choice to the
 * screen that opened it. initView sets up the toolbar, starts the fetch and attaches a
 * RecyclerView adapter. getBankNameList appends the returned banks when the reply succeeds. A row
 * tap puts the bank's name and code into the result and closes the screen with RESULT_OK. Leaving
 * through the toolbar back button closes it without setting a result.
 */
package com.garsavex.sweetdew.ui.owner.card;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.app.dungcong.common.R;
import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.basebean.BaseRespose;
import com.app.dungcong.common.baserx.RxGetdataRxSubscriber;
import com.app.dungcong.common.baserx.RxSchedulers;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsavex.sweetdew.adapter.CardTypeAdapter;
import com.garsavex.sweetdew.api.Api;
import com.garsavex.sweetdew.app.AppApplication;
import com.garsavex.sweetdew.bean.BankNameListBean;
import com.garsavex.sweetdew.utils.PhoneUtil;
import com.orhanobut.logger.Logger;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择银行卡开户行
 */
public class ChooseCardTypeActivity extends BaseActivity {
    /**
     * The imported R is the common library's. That is why app resources below are written as
     * com.garsavex.sweetdew.R.
     */
    @Bind(R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(com.garsavex.sweetdew.R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Created in initView after the fetch starts. Rows are only added when getBankNameList's reply
     * succeeds.
     */
    CardTypeAdapter adapter;
    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return com.garsavex.sweetdew.R.layout.activity_listview;
    }

    @Override
    public void initView() {
        toolbar.setTitleText("选择银行");
        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult hands the caller RESULT_CANCELED, so no bank is
                // chosen.
                finish();
            }
        });
        getBankNameList();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CardTypeAdapter(com.garsavex.sweetdew.R.layout.item_card_type);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's bean is read back from the adapter at the tapped position, so the
                // returned name and code always match the row that was shown.
                BankNameListBean bean = (BankNameListBean) adapter.getItem(position);
                // The launching intent is reused as the result, so the caller gets its own extras
                // back plus "bank_name" and "bank_code". The caller must read those same keys.
                Intent intent = getIntent();
                Bundle bundle =new Bundle();
                bundle.putString("bank_name", bean.getName());
                bundle.putString("bank_code", bean.getBankCode());
                intent.putExtras(bundle);
                // RESULT_OK marks a real choice. Only this path sets a result.
                setResult(RESULT_OK,intent);
                finish();

            }
        });

    }

    /**
     * 获取银行名称列表
     *
     */
    private void getBankNameList() {
        // Same envelope as the other list requests: head holds the client details, and body is
        // empty.
        JSONObject dataJson = new JSONObject();
        JSONObject body = new JSONObject();
        JSONObject header = new JSONObject();
        try {
            header.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            header.put("seqno", PhoneUtil.getReqNum());
            header.put("reqtime", PhoneUtil.getTimeDate());
            header.put("sessionId", PhoneUtil.getSessionId());
            header.put("version", PhoneUtil.getVersion());
            dataJson.put("head", header);
            dataJson.put("body", body);

        } catch (JSONException e) {
        }
        // The envelope is sent as UTF-8 JSON text.
        RequestBody mBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), dataJson.toString());

        Logger.i("ok药品说明书：" + body.toString());

        Api.getDefault(1)
                .getBankNameList(mBody)
                .compose(RxSchedulers.<BaseRespose<List<BankNameListBean>>>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose<List<BankNameListBean>>>(mContext,false) {
                    @Override
                    protected void _onNext(BaseRespose<List<BankNameListBean>> o) {
                        String sysflag = o.getHead().getSysflag();
                        String bzflag = o.getHead().getBzflag();
                        List<BankNameListBean> body1= o.getBody();

                        // Rows are added only when both sysflag and bzflag are "200" and the list
                        // is not empty. Any other reply leaves the picker empty with no message.
                        if(sysflag.equals("200")&&(bzflag.equals("200"))) {
                            if (body1.size()>0){
                                // addData appends rather than replaces. This is safe because the
                                // fetch runs once, from initView.
                                adapter.addData(body1);

                            }
                        }
                    }

                    @Override
                    public void _onError(String message) {
                        // On failure, only a toast is shown, and the list stays empty until the
                        // screen is opened again.
                        showToast(message);
                    }
                });
    }
}
