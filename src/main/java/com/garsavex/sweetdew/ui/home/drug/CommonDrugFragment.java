/*
 * Shows the doctor's common-drug list from a paged server request, in one of two modes picked by
 * the "from" argument. Without that argument, rows get a delete button, a row opens the drug
 * detail screen, and the empty view links to adding drugs. With it, a row that is in stock and on
 * the shelf opens the dosage screen for a result, and that result is handed to the host activity
 * before the host finishes. onResume and lazyLoad restart at page 0, the adapter's load-more
 * callback advances the shared page counter, and getDoctorGoods applies each response by its
 * captured page number.
 */
package com.garsavex.sweetdew.ui.home.drug;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;

import com.app.dungcong.common.base.BaseFragment;
import com.app.dungcong.common.basebean.BaseRespose;
import com.app.dungcong.common.baserx.RxGetdataRxSubscriber;
import com.app.dungcong.common.baserx.RxSchedulers;
import com.app.dungcong.common.commonutils.ToastUitl;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.adapter.CommonDrugAdapter;
import com.garsavex.sweetdew.api.Api;
import com.garsavex.sweetdew.app.AppApplication;
import com.garsavex.sweetdew.bean.DoctorGoodsBean;
import com.garsavex.sweetdew.ui.home.recipe.UsageAndDosageActivity;
import com.garsavex.sweetdew.utils.PhoneUtil;
import com.orhanobut.logger.Logger;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonDrugFragment extends BaseFragment {

    /**
     * Filled by CommonDrugFragment$$ViewBinder's bind and set back to null by its unbind.
     */
    @Bind(R.id.listview)
    RecyclerView listview;
    /**
     * False until the first onResume, so lazyLoad sends no request before the fragment has
     * resumed.
     */
    private boolean isPrepared;
    CommonDrugAdapter adapter;
    /**
     * Zero-based page of the latest list request; lazyLoad resets it, load-more raises it and
     * loadMoreFailed lowers it.
     */
    int page = 0;
    /**
     * Empty or null selects list mode and any other value selects picking mode; read once in
     * initView and also handed to the adapter.
     */
    private String from;

    /**
     * Loads only when both flags hold. onResume sets isPrepared and BaseFragment supplies
     * isVisible, so every resume while visible reloads the list from the first page. The empty
     * view is chosen by mode.
     */
    @Override
    protected void lazyLoad() {
        if (isPrepared && isVisible) {
            showProgressDialog();
            page = 0;
            getDoctorGoods(2, page);
            if (listview != null) {
                if (TextUtils.isEmpty(from)) {
                    View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.view_tip_no_drug, null);
                    emptyView.findViewById(R.id.add_drug).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(AllTypeDrugActivity.class);
                        }
                    });
                    adapter.setEmptyView(emptyView);
                } else {
                    adapter.setEmptyView(R.layout.item_empty_data);
                }
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_common_drug;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void cancelLoad() {

    }

    @Override
    protected void initView() {
        // Arguments are optional; without them from stays null and the fragment runs in list mode.
        if (getArguments() != null) {
            from = getArguments().getString("from");
        }
        adapter = new CommonDrugAdapter(R.layout.item_common_drug,from);
        adapter.bindToRecyclerView(listview);
        listview.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is taken from the adapter passed to the callback, at the tapped
                // position.
                DoctorGoodsBean goodsBean = (DoctorGoodsBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.ll_common_drug:
                        if (TextUtils.isEmpty(from)) {  //常用药品列表
                            Bundle bundle = new Bundle();
                            bundle.putInt("id", goodsBean.getGoodsId());
                            startActivity(DrugDetailActivity.class, bundle);
                        } else {
                            // Stock is checked before the shelf flag, so a drug that is both out
                            // of stock and off the shelf reports only the stock message; only
                            // storage above 0 with isOffShelf other than 1 opens the dosage
                            // screen.
                            if (goodsBean.getStorage() <= 0) {
                                showToast("该药品暂时缺货");
                            } else {
                                if (goodsBean.getIsOffShelf() == 1) {
                                    showToast("该药品已下架");
                                } else {
                                    // The price and a source tag travel with the goods id, and
                                    // request code 1001 is matched in onActivityResult.
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("goodsId", goodsBean.getGoodsId());
                                    bundle.putString("from", "CommonDrugFragment");
                                    bundle.putDouble("price", goodsBean.getPrice());
                                    startActivityForResult(UsageAndDosageActivity.class, bundle, 1001);
                                }
                            }
                        }

                        break;
                    case R.id.tv_delete:
                        // Either deleteGoods callback dismisses this dialog; the position is
                        // captured now and used to remove the row when the delete succeeds.
                        showProgressDialog();
                        deleteGoods(position, goodsBean.getFavoriteId());
                        break;
                }
            }
        });
        // Increments the page before the request, so pages run 0, 1, 2 and a later page is
        // appended rather than replacing the data.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                getDoctorGoods(2, page);
            }
        }, listview);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for both request codes.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1001:
                // Passes the dosage screen's "data" extra on as "drug_bean" and closes the host
                // activity, so picking one drug ends the picking flow.
                Intent intent = new Intent();
                intent.putExtra("drug_bean",data.getSerializableExtra("data"));
                getActivity().setResult(Activity.RESULT_OK,intent);
                getActivity().finish();
                break;
            case 1002:
                // Requests the page held in the page field again; when that is 0 the response
                // replaces all rows.
                getDoctorGoods(2, page);
                break;
        }
    }

    /**
     * @param pageNo 页码，0 开始
     */
    private void getDoctorGoods(int type, final int pageNo) {
        // Builds a head with device, sequence, time, session and version fields and a body with
        // the type and page number, then posts the pair as JSON.
        JSONObject object = new JSONObject();
        JSONObject body = new JSONObject();
        JSONObject head = new JSONObject();
        try {
            head.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            head.put("seqno", PhoneUtil.getReqNum());
            head.put("reqtime", PhoneUtil.getTimeDate());
            head.put("sessionId", PhoneUtil.getSessionId());
            head.put("version", PhoneUtil.getVersion());
            body.put("type", type);
            body.put("pageNo", pageNo);
            object.put("head", head);
            object.put("body", body);
        } catch (JSONException e) {

        }
        // If any put above throws, the exception is ignored and whatever was built so far is still
        // sent.
        RequestBody requestBody
                = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                object.toString());
        Logger.i("ok医生常用药品：" + object.toString());
        Api.getDefault(1).getDoctorGoods(requestBody)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose<List<DoctorGoodsBean>>>(mActivity, false) {
                    @Override
                    protected void _onNext(BaseRespose<List<DoctorGoodsBean>> result) {
                        String sysflag = result.getHead().getSysflag();
                        String bzflag = result.getHead().getBzflag();
                        List<DoctorGoodsBean> list = result.getBody();
                        progressDialogDismiss();
                        // Data is applied only when both flags equal "200". Any other response is
                        // dropped after the dialog closes, and a pending load-more is marked failed.
                        if (sysflag.equals("200") && bzflag.equals("200")) {
                            // In list mode every row is marked to show its delete button before it
                            // reaches the adapter; picking mode leaves the beans unchanged.
                            if (TextUtils.isEmpty(from)) {
                                for (DoctorGoodsBean bean : list) {
                                    bean.setShowDelete(true);
                                }
                            }
                            // An empty later page tells the adapter there is nothing further.
                            // Otherwise the page is appended. A first-page response replaces all
                            // rows, also when a resume reload overtakes a pending load-more.
                            if (pageNo > 0) {
                                if (list.isEmpty()) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.addData(list);
                                    adapter.loadMoreComplete();
                                }
                            } else {
                                adapter.setNewData(list);
                            }
                        } else if (pageNo > 0) {
                            loadMoreFailed(pageNo);
                        }
                    }

                    @Override
                    public void _onError(String msg) {
                        // A failed first page leaves the current rows in place and needs no
                        // load-more state change.
                        progressDialogDismiss();
                        showToast(msg);
                        if (pageNo > 0) {
                            loadMoreFailed(pageNo);
                        }
                    }
                });
    }

    /**
     * Rolls the counter back so the next load-more asks for the same page: a failed page 2 sets
     * page from 2 to 1, and the next scroll raises it to 2 again. If page has moved on, for
     * example a resume reset it to 0, it is left alone. The adapter is told the load failed either
     * way.
     */
    private void loadMoreFailed(int pageNo) {
        if (page == pageNo) {
            page--;
        }
        adapter.loadMoreFail();
    }

    /**
     * Sends the tapped row's favorite id. A 200/200 response shows a success toast and removes the
     * row at the position captured at tap time, a rejected response only closes the dialog, and a
     * request error closes it with a failure toast.
     */
    private void deleteGoods(final int position, int favoriteId) {
        JSONObject object = new JSONObject();
        JSONObject body = new JSONObject();
        JSONObject head = new JSONObject();
        try {
            head.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            head.put("seqno", PhoneUtil.getReqNum());
            head.put("reqtime", PhoneUtil.getTimeDate());
            head.put("sessionId", PhoneUtil.getSessionId());
            head.put("version", PhoneUtil.getVersion());
            body.put("favoriteId", favoriteId);  //个人药品编码
            object.put("head", head);
            object.put("body", body);
        } catch (JSONException e) {

        }
        RequestBody requestBody
                = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                object.toString());
        Logger.i("ok删除个人药品：" + object.toString());
        Api.getDefault(1).deleteGoods(requestBody)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose>(mActivity, false) {
                    @Override
                    protected void _onNext(BaseRespose result) {
                        String bzflag = result.getHead().getBzflag();
                        String sysflag = result.getHead().getSysflag();
                        progressDialogDismiss();
                        if (sysflag.equals("200") && bzflag.equals("200")) {
                            ToastUitl.show("删除成功", Toast.LENGTH_SHORT);
                            adapter.remove(position);
                        }
                    }

                    @Override
                    public void _onError(String msg) {
                        progressDialogDismiss();
                        ToastUitl.show("删除失败", Toast.LENGTH_SHORT);
                    }
                });
    }

}
