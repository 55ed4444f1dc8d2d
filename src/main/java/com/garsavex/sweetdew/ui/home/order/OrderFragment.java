/*
 * Shows one status tab of a paged appointment list fetched from the server, and opens a detail
 * screen for a tapped row. initView sets up the list and the retry and load-more handlers, reads
 * the tab's status from the arguments and requests page 0. getAppointmentList posts a head/body
 * JSON envelope. On a good reply it replaces or extends the adapter rows, or it shows an empty
 * state. The first load, the retry button and load-more all read the status and page fields, so
 * each request uses whatever those fields hold at that moment.
 */
package com.garsavex.sweetdew.ui.home.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.app.dungcong.common.base.BaseFragment;
import com.app.dungcong.common.basebean.BaseRespose;
import com.app.dungcong.common.baserx.RxGetdataRxSubscriber;
import com.app.dungcong.common.baserx.RxSchedulers;
import com.app.dungcong.common.commonwidget.CommonErrorView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.adapter.OrderingAdapter;
import com.garsavex.sweetdew.api.Api;
import com.garsavex.sweetdew.app.AppApplication;
import com.garsavex.sweetdew.bean.OrderingListBean;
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

public class OrderFragment extends BaseFragment {

    @Bind(R.id.iv_image)
    ImageView ivImage;
    @Bind(R.id.tv_title_error)
    TextView tvTitleError;
    @Bind(R.id.btn_refresh)
    TextView btnRefresh;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    OrderingAdapter adapter;
    @Bind(R.id.mErrorView)
    CommonErrorView mErrorView;
    private boolean isPrepared;
    /**
     * Server-side filter for this tab, read once from the "status" argument in initView; it is 1
     * when the key is absent.
     */
    private int status;
    /**
     * Page number sent as pageNo. It starts at 0, and only load-more raises it, by one per pull.
     */
    private int page = 0;

    @Override
    protected void cancelLoad() {

    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
    }

    /**
     * pos goes out as the request's status, but the status field is left unchanged, so a later
     * retry or load-more still uses the tab's own status.
     */
    public void getData(int pos) {
        getAppointmentList(pos, page);
    }


    @Override
    public void onResume() {
        super.onResume();
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new OrderingAdapter(R.layout.item_ordering);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's bean is handed whole to OrderDetailActivity as a Serializable
                // under the key "order".
                OrderingListBean bean = (OrderingListBean) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("order", bean);
                startActivity(OrderDetailActivity.class, bundle);
            }
        });
        adapter.clear();
        mErrorView.setRefrshBtClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mErrorView.startLoading();
                // A retry sends the tab's status and the current page.
                getAppointmentList(status, page);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                // The two-second delay comes before the page is advanced. finishLoadmore then ends
                // the load-more state as soon as the request is sent; the new rows are appended
                // later by _onNext.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        getAppointmentList(status, page);
                        adapter.notifyDataSetChanged();
                        refreshlayout.finishLoadmore();
                    }
                }, 2000);
            }
        });
        Bundle bundle = getArguments();
        status = bundle.getInt("status", 1);
        getAppointmentList(status, page);
    }

    /**
     * The parameters shadow the fields, so the reply handler below tests the page this call asked
     * for, not the field's value when the reply arrives.
     */
    private void getAppointmentList(int status, int page) {
        JSONObject jsonAll = new JSONObject();
        JSONObject jsonBody = new JSONObject();
        JSONObject jsonHead = new JSONObject();
        // A JSONException here is swallowed: keys put before the failure stay, later ones are
        // missing, and the request is still sent. For status 2 and page 1 the body is
        // {"status":2,"pageNo":1}.
        try {
            jsonHead.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            jsonHead.put("seqno", PhoneUtil.getReqNum());
            jsonHead.put("reqtime", PhoneUtil.getTimeDate());
            jsonHead.put("sessionId", PhoneUtil.getSessionId());
            jsonHead.put("version", PhoneUtil.getVersion());
            jsonBody.put("status", status);
            jsonBody.put("pageNo", page);
            jsonAll.put("head", jsonHead);
            jsonAll.put("body", jsonBody);
        } catch (JSONException e) {

        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonAll.toString());
        // only the body is logged; the head carries the session id
        Logger.i("ok预约列表：" + jsonBody.toString());
        Api.getDefault(1).getAppointmentList(requestBody)
                .compose(RxSchedulers.<BaseRespose<List<OrderingListBean>>>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose<List<OrderingListBean>>>(mActivity, false) {
                    @Override
                    protected void _onNext(BaseRespose<List<OrderingListBean>> listBaseRespose) {
                        String bzflag = listBaseRespose.getHead().getBzflag();
                        String sysflag = listBaseRespose.getHead().getSysflag();
                        List<OrderingListBean> respose = listBaseRespose.getBody();
                        // The error view is hidden for every reply. A reply whose flags are not
                        // both "200" therefore leaves the rows as they were and shows no error.
                        mErrorView.hide();
                        if (sysflag.equals("200") && bzflag.equals("200")) {
                            if (respose.size() > 0) {
                                mErrorView.hide();
                                // The first page replaces the adapter contents; a later page is
                                // added to them.
                                if (page == 0) {
                                    adapter.setNewData(respose);
                                } else {
                                    adapter.addData(respose);
                                }
                            } else if (page == 0) {
                                // An empty first page turns the error view into an empty state,
                                // with the refresh button hidden and a no-data image and text. An
                                // empty later page changes nothing, so the earlier rows stay.
                                mErrorView.setVisibility(View.VISIBLE);
                                btnRefresh.setVisibility(View.GONE);
                                ivImage.setImageResource(R.drawable.no_data_pic);
                                tvTitleError.setText("暂无数据");
                            }
                        }
                    }

                    @Override
                    public void _onError(String msg) {
                        // The error view's refresh button then retries through the listener set in
                        // initView.
                        mErrorView.show();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check skips clean when the field is null, which is the state unbind leaves it in.
        if (mErrorView != null)
            mErrorView.clean();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_listview;
    }

    @Override
    public void initPresenter() {

    }

}
