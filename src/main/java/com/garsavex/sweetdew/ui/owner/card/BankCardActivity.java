/*
 * Shows the user's bank cards in a list loaded from the server, and lets the user set a default
 * card, delete a card or add one. initView builds the list and starts the first load. A tap on a
 * row that is not yet default sends a set-default request, and on success the handler checks that
 * row. A delete from the adapter removes the row locally once the server accepts it. Adding a card
 * opens AddCardActivity with request code 1001, and the list reloads when that activity returns
 * RESULT_OK.
 */
package com.garsavex.sweetdew.ui.owner.card;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.basebean.BaseRespose;
import com.app.dungcong.common.baserx.RxGetdataRxSubscriber;
import com.app.dungcong.common.baserx.RxSchedulers;
import com.app.dungcong.common.commonwidget.CommonErrorView;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.adapter.BankCardAdapter;
import com.garsavex.sweetdew.api.Api;
import com.garsavex.sweetdew.api.BaseApi;
import com.garsavex.sweetdew.app.AppApplication;
import com.garsavex.sweetdew.bean.BankListBean;
import com.garsavex.sweetdew.utils.PhoneUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行卡管理
 */

public class BankCardActivity extends BaseActivity{
    @Bind(R.id.listview)
    ListView listView;
    @Bind(com.app.dungcong.common.R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(R.id.iv_image)
    ImageView ivImage;
    @Bind(R.id.tv_title_error)
    TextView tvTitleError;
    @Bind(R.id.btn_refresh)
    TextView btnRefresh;
    @Bind(R.id.ll_head)
    LinearLayout llError;

    /**
     * Found by id in initView rather than bound. It is shown on load errors and on an empty list,
     * and its refresh button reloads the list.
     */
    private CommonErrorView mErrorView;
    BankCardAdapter adapter;
    /**
     * Index of the last tapped row, set in the item click listener before setDefaltBank runs.
     * setDefaltBank copies it at once, so a later tap cannot change which row its reply checks.
     */
    private int pos;
    private BankListBean bean;
    /**
     * Holds the card list from the most recent successful reply of getMyBankList.
     */
    private List<BankListBean> body1;
    /**
     * Backing list handed to the adapter when it is built. It starts empty, and rows are only
     * added through adapter.addAll.
     */
    private List<BankListBean> listBeen=new ArrayList<>();
    /**
     * Acts only on message 101, sent after the server accepts a new default card. It marks the row
     * carried in arg1 as checked, which is the row recorded when the request was sent.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==101){
                adapter.setChecked(msg.arg1);
                adapter.notifyDataSetChanged();
            }
        }
    };
    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bankcard;
    }

    /**
     * getMyBankList starts before the adapter is created below. Its reply handler calls adapter,
     * so this order relies on the reply arriving after initView returns.
     */
    @Override
    public void initView() {
        mErrorView = (CommonErrorView) findViewById(R.id.error_view);
        // The dialog is dismissed in both the success and error callbacks of getMyBankList.
        showProgressDialog();
        toolbar.setTitleText("银行卡");
        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getMyBankList();
        adapter = new BankCardAdapter(this,listBeen, R.layout.item_bankcard);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selected state of the row's tv_defalt_check view decides the action: a row
                // that is already default sends nothing. pos is set first so setDefaltBank can
                // capture it.
                bean = (BankListBean) parent.getItemAtPosition(position);
                TextView textView =(TextView)view.findViewById(R.id.tv_defalt_check);
                pos=position;
                if(!textView.isSelected()){
                    setDefaltBank(bean.getCardId());
                }
            }
        });
        // The error view shows its loading state, then the list is fetched again, with the same
        // handling as the first load.
        mErrorView.setRefrshBtClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mErrorView.startLoading();
                getMyBankList();
            }
        });
        // The position is passed along so that, on success, only that row is removed and the list
        // is not fetched again.
        adapter.setOnDeleteListener(new BankCardAdapter.OnDeleteListener() {
            @Override
            public void onDelete(BankListBean bean, int position) {
                showProgressDialog();
                deleteBank(bean.getCardId(), position);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1001, from the add-card screen, triggers a reload. A
        // cancelled add leaves the list unchanged.
        if (RESULT_OK == resultCode&&1001==requestCode){
            getMyBankList();
        }
    }

    @OnClick(R.id.txt_add_card)
    public void onViewClicked() {
        startActivityForResult(AddCardActivity.class,1001);
    }

    /**
     * Sends only cardId, wrapped by BaseApi.getRequestBody. The row at position is removed only
     * when both sysflag and bzflag are "200". Any other reply closes the dialog and leaves the
     * list unchanged, with no message. A failed request shows a toast.
     */
    private void deleteBank(int cardId, final int position) {
        BaseApi mbaseapi = new BaseApi();
        JSONObject mainjson = new JSONObject();
        try {
            mainjson.put("cardId", (int) cardId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = mbaseapi.getRequestBody(mainjson);

        Api.getDefault(1)
                .deleteBank(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose>(mContext,false) {
                    @Override
                    protected void _onNext(BaseRespose o) {
                        String sysflag = o.getHead().getSysflag();
                        String bzflag = o.getHead().getBzflag();
                        progressDialogDismiss();
                        if(sysflag.equals("200")&&(bzflag.equals("200"))) {//删除成功
                            adapter.remove(position);
                        }
                    }

                    @Override
                    public void _onError(String message) {
                        progressDialogDismiss();
                        showToast(message);
                    }
                });
    }
    /**
     * 获取银行卡列表
     *
     */
    private void getMyBankList() {
        // The request is an envelope: head carries device, seqno, reqtime, sessionId and version,
        // and body is left empty for this call.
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
        // The envelope is posted as UTF-8 JSON text.
        RequestBody mBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), dataJson.toString());

        Logger.i("ok 获取个人银行卡列表：" + body.toString());

        Api.getDefault(1)
                .getMyBankList(mBody)
                .compose(RxSchedulers.<BaseRespose<List<BankListBean>>>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose<List<BankListBean>>>(mContext,false) {
                    @Override
                    protected void _onNext(BaseRespose<List<BankListBean>> o) {
                        String sysflag = o.getHead().getSysflag();
                        String bzflag = o.getHead().getBzflag();
                        body1 = o.getBody();

                        // The dialog and both error views are cleared before the flags are
                        // checked. A reply without both flags at "200" therefore keeps the old
                        // rows and shows no error.
                        progressDialogDismiss();
                        mErrorView.hide();
                        llError.setVisibility(View.GONE);
                        if(sysflag.equals("200")&&(bzflag.equals("200"))) {
                            // Clearing before adding replaces the whole list, so a reload after
                            // adding a card does not duplicate rows.
                            adapter.clear();
                            if (body1.size()>0){
                                mErrorView.hide();
                                llError.setVisibility(View.INVISIBLE);
                                adapter.addAll(body1);

                            }else {
                                // An empty list shows the no-data image and the text "暂无数据" with
                                // the refresh button hidden. For example, a body of 0 cards leaves
                                // the list blank and shows this view.
                                llError.setVisibility(View.VISIBLE);
                                mErrorView.show();
                                btnRefresh.setVisibility(View.GONE);
                                ivImage.setImageResource(R.drawable.no_data_pic);
                                tvTitleError.setText("暂无数据");
                            }

                        }
                    }

                    @Override
                    public void _onError(String message) {
                        // On failure, the toast shows the message and both error views are shown.
                        // Rows from an earlier load stay in the adapter.
                        progressDialogDismiss();
                        showToast(message);
                        mErrorView.show();
                        llError.setVisibility(View.VISIBLE);
                    }
                });
    }
    /**
     * 设置默认银行卡
     *
     */
    private void setDefaltBank(int cardId1) {
        // Captured now because pos is overwritten by each tap. Example: tap row 2, giving
        // checkedPos 2, then tap row 4 before the reply. The reply to the first request still
        // checks row 2.
        final int checkedPos = pos;
        JSONObject dataJson = new JSONObject();
        JSONObject body = new JSONObject();
        JSONObject header = new JSONObject();
        try {
            header.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            header.put("seqno", PhoneUtil.getReqNum());
            header.put("reqtime", PhoneUtil.getTimeDate());
            header.put("sessionId", PhoneUtil.getSessionId());
            header.put("version", PhoneUtil.getVersion());
            // Unlike the list request, this body carries the card to make default.
            body.put("cardId", cardId1);
            dataJson.put("head", header);
            dataJson.put("body", body);

        } catch (JSONException e) {
        }
        RequestBody mBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), dataJson.toString());

        Logger.i("ok 设置默认银行卡：" + body.toString());

        Api.getDefault(1)
                .setDefaltBank(mBody)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose>(mContext,false) {
                    @Override
                    protected void _onNext(BaseRespose o) {
                        String sysflag = o.getHead().getSysflag();
                        String bzflag = o.getHead().getBzflag();

                        if(sysflag.equals("200")&&(bzflag.equals("200"))) {
                            // Message 101 carries checkedPos in arg1. The handler then marks that
                            // row checked and refreshes the list. If either flag is not "200", the
                            // row stays unchecked and nothing is shown.
                            handler.sendMessage(handler.obtainMessage(101, checkedPos, 0));

                        }
                    }

                    @Override
                    public void _onError(String message) {
                        // On failure, only a toast is shown, and the checked row does not change.
                        showToast(message);

                    }
                });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The error view is cleaned after the base class finishes its own teardown.
        mErrorView.clean();
    }
}
