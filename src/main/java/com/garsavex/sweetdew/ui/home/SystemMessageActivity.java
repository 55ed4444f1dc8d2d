/*
 * Shows a paged list of SystemMessageBean rows for msgtype 2 and opens a detail screen when a row
 * is tapped. initView shows a progress dialog and asks for page 0, then sets up the adapter, the
 * load-more listener and the row click handler. Every request goes through getSystemMessage, which
 * posts a head/body JSON document. Its reply callback appends rows, turns load-more off on an
 * empty page, or steps the shared page counter back after a rejected or failed load-more.
 */
package com.garsavex.sweetdew.ui.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.basebean.BaseRespose;
import com.app.dungcong.common.baserx.RxGetdataRxSubscriber;
import com.app.dungcong.common.baserx.RxSchedulers;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.adapter.SystemAdapter;
import com.garsavex.sweetdew.api.Api;
import com.garsavex.sweetdew.app.AppApplication;
import com.garsavex.sweetdew.bean.SystemMessageBean;
import com.garsavex.sweetdew.utils.PhoneUtil;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 系统消息
 */

public class SystemMessageActivity extends BaseActivity {
    @Bind(com.app.dungcong.common.R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(R.id.recycler)
    RecyclerView recycler;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private SystemAdapter adapter;
    /**
     * Last page number asked for, starting at 0. Load-more raises it before sending, and the reply
     * handlers lower it when a later page is not delivered: if page 1 fails, it returns to 0 and
     * the next load-more asks for page 1 again.
     */
    private int page = 0;

    @Override
    public void initView() {
        showProgressDialog();
        toolbar.setTitleText("系统消息");
        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        getSystemMessage(2, page);

        /**
         * 请求后台数据，设置给Adapter
         */
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SystemAdapter(R.layout.system_item);
        adapter.bindToRecyclerView(recycler);

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The next page is requested after a 2000 ms delay. finishLoadmore is called
                // straight after sending, so the spinner stops before the reply arrives, and
                // notifyDataSetChanged only redraws rows already in the adapter.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        getSystemMessage(2, page);
                        adapter.notifyDataSetChanged();
                        refreshlayout.finishLoadmore();
                    }
                }, 2000);

            }

        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row's nid goes to SystemDetailActivity with type "message"; the
                // notice screen opens the same activity with "notice".
                SystemMessageBean bean = (SystemMessageBean) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putInt("nid", bean.getNid());
                bundle.putString("type", "message");
                startActivity(SystemDetailActivity.class, bundle);

            }
        });

        // The adapter shows this layout while it holds no rows, for example after page 0 returns
        // an empty list.
        adapter.setEmptyView(R.layout.item_empty_data);
    }

    @Override
    public int getLayoutId() {
        // SystemNoticeActivity uses the same layout, so both activities bind the same three view
        // ids.
        return R.layout.activity_system;
    }

    @Override
    public void initPresenter() {

    }


    /**
     * Builds {head:{device, seqno, reqtime, sessionId, version}, body:{msgtype, pageNo}} and posts
     * it as a UTF-8 JSON body. The callbacks capture pageNo, so they check the page that was asked
     * for, not the current counter.
     */
    public void getSystemMessage(int msgtype, int pageNo) {
        // 准备请求头和分页数据
        JSONObject json = new JSONObject();
        JSONObject bodyjson = new JSONObject();
        JSONObject headjson = new JSONObject();
        try {
            headjson.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            headjson.put("seqno", PhoneUtil.getReqNum());
            headjson.put("reqtime", PhoneUtil.getTimeDate());
            headjson.put("sessionId", PhoneUtil.getSessionId());
            headjson.put("version", PhoneUtil.getVersion());

            bodyjson.put("msgtype", msgtype);
            bodyjson.put("pageNo", pageNo);

            json.put("head", headjson);
            json.put("body", bodyjson);
        } catch (JSONException e) {

        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        Logger.i("ok获取系统消息：" + bodyjson.toString());
        Api.getDefault(1)
                .getSystemMessage(body)
                .compose(RxSchedulers.<BaseRespose<List<SystemMessageBean>>>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose<List<SystemMessageBean>>>(mContext, false) {

                    @Override
                    protected void _onNext(BaseRespose<List<SystemMessageBean>> respose) {
                        // Both flags come from the response head. The dialog is dismissed on every
                        // reply, whether the reply is for the first page or a later one.
                        String sysflag = respose.getHead().getSysflag();
                        String bzflag = respose.getHead().getBzflag();
                        progressDialogDismiss();

                        List<SystemMessageBean> mList = respose.getBody();

                        // Both flags must equal "200". Any other reply adds nothing, leaves
                        // load-more enabled and steps a load-more page back.
                        if (sysflag.equals("200") && bzflag.equals("200")) {
                            // A non-empty page is added after the rows already shown. An empty
                            // page marks load-more finished, so an empty page 3 stops further
                            // requests and page stays at 3.
                            if (mList.size() > 0) {
                                adapter.addData(mList);

                            } else {
                                refreshLayout.setLoadmoreFinished(true);
                            }

                        } else if (pageNo > 0) {
                            page--;
                        }
                    }

                    @Override
                    public void _onError(String msg) {
                        // On failure the rows already shown stay as they are, and a load-more
                        // page is asked for again next time.
                        showToast("访问网络失败!");
                        progressDialogDismiss();
                        if (pageNo > 0) {
                            page--;
                        }
                    }
                });
    }

}
