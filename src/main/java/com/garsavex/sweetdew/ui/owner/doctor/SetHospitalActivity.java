/*
 * Shows a paged list of all hospitals from the server and returns the one the user picks to the
 * calling screen. The first page is requested during view setup, and load-more fetches later
 * pages. A tap on the search field opens SearchHospitalActivity with request code 1001, and a
 * hospital chosen there is passed straight back through this screen's own result. pageNo is shared
 * by the load-more callback and the response handlers.
 */
package com.garsavex.sweetdew.ui.owner.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.dungcong.common.R;
import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.basebean.BaseRespose;
import com.app.dungcong.common.baserx.RxGetdataRxSubscriber;
import com.app.dungcong.common.baserx.RxSchedulers;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsavex.sweetdew.adapter.HospitalAdapter;
import com.garsavex.sweetdew.api.Api;
import com.garsavex.sweetdew.app.AppApplication;
import com.garsavex.sweetdew.bean.HospitalBean;
import com.garsavex.sweetdew.utils.PhoneUtil;
import com.orhanobut.logger.Logger;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc:设置医院页面
 */
public class SetHospitalActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(com.garsavex.sweetdew.R.id.recycler)
    RecyclerView recycler;
    /**
     * Page index sent in each request body. Load-more increments it before asking, and a failed
     * load-more decrements it again.
     */
    private int pageNo = 0;
    private HospitalAdapter adapter;

    @Override
    public int getLayoutId() {
        return com.garsavex.sweetdew.R.layout.activity_listview;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        // Both the success handler and the error handler in getHospitalList dismiss this dialog.
        showProgressDialog();
        toolbar.setTitleText("选择医院");
        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Requests page 0 with no filter; the body carries only pageNo.
        getHospitalList(false);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HospitalAdapter(com.garsavex.sweetdew.R.layout.item_city);
        // Tapping a row writes its RecordsBean into the launching intent under hospitalbean and
        // finishes with RESULT_OK.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HospitalBean.RecordsBean item = (HospitalBean.RecordsBean) adapter.getItem(position);
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("hospitalbean", item);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        adapter.bindToRecyclerView(recycler);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                          @Override
                                          public void onLoadMoreRequested() {
                                              // Example: after pages 0 and 1 have loaded, a failed
                                              // request for page 2 resets pageNo to 1, and the
                                              // retry asks for page 2 again.
                                              pageNo++;
                                              getHospitalList(true);
                                          }
                                      }
                , recycler);
    }

    /**
     * Posts a head/body JSON envelope with only pageNo in the body. A first load replaces the
     * list; a load-more appends a page, or ends paging when the page is empty.
     */
    public void getHospitalList(boolean isloadmore) {
        JSONObject jsonReq = new JSONObject();
        JSONObject jsonBodyReq = new JSONObject();
        JSONObject jsonHeadReq = new JSONObject();
        try {
            jsonHeadReq.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            jsonHeadReq.put("seqno", PhoneUtil.getReqNum());
            jsonHeadReq.put("reqtime", PhoneUtil.getTimeDate());
            jsonHeadReq.put("sessionId", PhoneUtil.getSessionId());
            jsonHeadReq.put("version", PhoneUtil.getVersion());
            jsonBodyReq.put("pageNo", pageNo);
            jsonReq.put("head", jsonHeadReq);
            jsonReq.put("body", jsonBodyReq);
        } catch (JSONException e) {
        }
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                jsonReq.toString());
        Logger.i("ok获取医院列表：" + jsonReq.toString());
        Api.getDefault(1).getHospitalList(body)
                .compose(RxSchedulers.<BaseRespose<HospitalBean>>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose<HospitalBean>>(mContext, false) {


                    @Override
                    protected void _onNext(BaseRespose<HospitalBean> response) {
                        String sysflag = response.getHead().getSysflag();
                        String bzflag = response.getHead().getBzflag();
                        final List<HospitalBean.RecordsBean> records = response.getBody().getRecords();
                        progressDialogDismiss();
                        // Records are used only when both head flags equal 200. Otherwise a first
                        // load leaves the list unchanged.
                        if (sysflag.equals("200") && bzflag.equals("200")) {
                            if (!isloadmore) {
                                adapter.setNewData(records);
                            } else {
                                // An empty load-more page marks the end of the data, so the
                                // adapter stops asking for more.
                                if (records.isEmpty()) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.addData(records);
                                    adapter.loadMoreComplete();
                                }
                            }
                        } else if (isloadmore) {
                            pageNo--;
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void _onError(String msg) {
                        progressDialogDismiss();
                        // Only a load-more rolls back pageNo; a failed first load keeps it at 0.
                        if (isloadmore) {
                            pageNo--;
                            adapter.loadMoreFail();
                        }
                        showToast(msg);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1001, sent by onSearch, is handled. The hospital returned by the
        // search screen is copied into this screen's own intent under the same key and this screen
        // closes, so the original caller receives the choice directly.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    HospitalBean.RecordsBean hospitalBean = (HospitalBean.RecordsBean) data.getSerializableExtra("hospitalbean");
                    Intent intent = getIntent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("hospitalbean", hospitalBean);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        }
    }

    /**
     * The keyword view here acts as a button; the actual typing happens on the search screen.
     */
    @OnClick(com.garsavex.sweetdew.R.id.edt_keyword)
    void onSearch() {
        startActivityForResult(SearchHospitalActivity.class, 1001);
    }
}
