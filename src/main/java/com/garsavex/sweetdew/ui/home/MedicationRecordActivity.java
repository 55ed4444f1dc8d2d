/*
 * Shows a paged list of the doctor's medication records and opens a detail dialog when a child
 * view of a row is tapped. initView wires the adapter and listeners, then fires the first page
 * request. getMedicationRecord reads the shared pageNo and loadmore fields to decide whether a
 * response replaces the list or is appended to it. Load-more callbacks advance pageNo before each
 * request, and failures step it back. getMedicationDetail fetches a single record by its rxId and
 * hands the body to DialogMedicationRecord.
 */
package com.garsavex.sweetdew.ui.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.app.dungcong.common.R;
import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.basebean.BaseRespose;
import com.app.dungcong.common.baserx.RxGetdataRxSubscriber;
import com.app.dungcong.common.baserx.RxSchedulers;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsavex.sweetdew.adapter.MedicationRecordAdapter;
import com.garsavex.sweetdew.api.Api;
import com.garsavex.sweetdew.api.AppCache;
import com.garsavex.sweetdew.api.BaseApi;
import com.garsavex.sweetdew.bean.MedicationDetailBean;
import com.garsavex.sweetdew.bean.MedicationRecordBean;
import com.garsavex.sweetdew.widget.dialog.DialogMedicationRecord;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MedicationRecordActivity extends BaseActivity {
    @Bind(com.garsavex.sweetdew.R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(com.garsavex.sweetdew.R.id.ll_search)
    LinearLayout llSearch;
    @Bind(R.id.toolbar)
    NormalTitleBar toolbar;

    MedicationRecordAdapter adapter;

    private BaseApi baseApi=new BaseApi();
    /**
     * This is the zero-based page sent to the server. The first request uses 0, and each load-more
     * request raises it by one before sending.
     */
    private int pageNo=0;
    /**
     * When true, a successful response is appended to the list instead of replacing it, and a
     * failure rolls pageNo back.
     */
    private boolean loadmore;
    @Override
    public void initView() {
        toolbar.setTitleText("用药记录");
        // The layout is shared with other list screens, so its search bar is hidden here.
        llSearch.setVisibility(View.GONE);
        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MedicationRecordAdapter(com.garsavex.sweetdew.R.layout.item_medication_record);
        adapter.bindToRecyclerView(recyclerView);
        // The adapter shows this layout whenever setNewData leaves the list empty.
        adapter.setEmptyView(com.garsavex.sweetdew.R.layout.item_empty_data);
        // Shown before the first request. Both callbacks of getMedicationRecord dismiss it.
        showProgressDialog();
        // The adapter calls this when the list scrolls to its end. Page 0 loads, then scrolling
        // sets pageNo to 1 and loadmore to true, so the next response is appended.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNo++;
                loadmore=true;
                getMedicationRecord();
            }
        }, recyclerView);
        getMedicationRecord();
        // A tap on a row's child view shows a spinner, then loads that record's detail. Both
        // detail callbacks dismiss the spinner.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                showProgressDialog();
                MedicationRecordBean.RecordsBean item = (MedicationRecordBean.RecordsBean)adapter.getItem(position);
                getMedicationDetail(item.getRxId());
            }
        });
    }


    /**
     * Posts doctorId and pageNo as a JSON body. RxSchedulers.io_main runs the call off the main
     * thread and delivers the result on it, so the adapter can be touched in the callbacks.
     */
    private void getMedicationRecord(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("doctorId", AppCache.INSTANCE.getUserId());
            jsonObject.put("pageNo",pageNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = baseApi.getRequestBody(jsonObject);
        Api.getDefault(1).getMedicationList(requestBody)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose<MedicationRecordBean>>(this,false) {
                    @Override
                    protected void _onNext(BaseRespose<MedicationRecordBean> respose) {
                        String sysflag = respose.getHead().getSysflag();
                        String bzflag = respose.getHead().getBzflag();
                        // Dismissing before the flag check closes the spinner whatever the
                        // outcome.
                        progressDialogDismiss();
                        // Both the system flag and the business flag must be "200". Any other
                        // response shows no message and marks a load-more request as failed.
                        if (sysflag.equals("200") && bzflag.equals("200")) {
                            if (loadmore) {
                                // An empty page means no more records, so loadMoreEnd stops any
                                // further load-more requests.
                                if (respose.body.getRecords().isEmpty()) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.addData(respose.body.getRecords());
                                    adapter.loadMoreComplete();
                                }
                            } else {
                                // This is the first-page path: the list is replaced, and the empty
                                // view appears if there are no records.
                                adapter.setNewData(respose.body.getRecords());
                            }
                        } else if (loadmore) {
                            // Stepping back lets a retry ask for the same page. If page 2 fails,
                            // pageNo returns to 1, and the next scroll asks for 2 again.
                            pageNo--;
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void _onError(String msg) {
                        // On a transport error the message is shown, unlike a non-200 flag, which
                        // stays silent.
                        progressDialogDismiss();
                        showToast(msg);
                        if (loadmore) {
                            pageNo--;
                            adapter.loadMoreFail();
                        }
                    }
                });
    }


    /**
     * Requests one record's detail by rxId. Only a response where both flags are "200" opens the
     * dialog; any other leaves the screen unchanged.
     */
    private void getMedicationDetail(int rxId){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("rxId", rxId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = baseApi.getRequestBody(jsonObject);
        Api.getDefault(1).getMedicationDetail(requestBody)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose<MedicationDetailBean>>(this,false) {
                    @Override
                    protected void _onNext(BaseRespose<MedicationDetailBean> respose) {
                        String sysflag = respose.getHead().getSysflag();
                        String bzflag = respose.getHead().getBzflag();
                        progressDialogDismiss();
                        if (sysflag.equals("200") && bzflag.equals("200")) {
                            new DialogMedicationRecord().showDialog(MedicationRecordActivity.this,respose.body);
                        }
                    }

                    @Override
                    public void _onError(String msg) {
                        progressDialogDismiss();
                        showToast(msg);
                    }
                });
    }


    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        // This is the generic list layout whose ids are bound by the view binder.
        return com.garsavex.sweetdew.R.layout.activity_listview;
    }
}
