/*
 * Lets the user type a hospital name, fetches matching hospitals from the server page by page, and
 * returns the tapped hospital to the calling screen as a result. Each non-empty edit resets paging
 * and requests page 0, and scrolling to the end asks for the next page with the same keyword.
 * pageNo and hospName are shared by the text callback, the load-more callback and the asynchronous
 * response handlers. A response for a keyword that is no longer current is dropped, so it cannot
 * overwrite newer results.
 */
package com.garsavex.sweetdew.ui.owner.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.OnTextChanged;

import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.basebean.BaseRespose;
import com.app.dungcong.common.baserx.RxGetdataRxSubscriber;
import com.app.dungcong.common.baserx.RxSchedulers;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.adapter.HospitalAdapter;
import com.garsavex.sweetdew.api.Api;
import com.garsavex.sweetdew.app.AppApplication;
import com.garsavex.sweetdew.bean.HospitalBean;
import com.garsavex.sweetdew.utils.PhoneUtil;
import com.garsavex.sweetdew.widget.ClearEditText;
import com.orhanobut.logger.Logger;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc:搜索医院列表
 */
public class SearchHospitalActivity extends BaseActivity {

    @Bind(R.id.edt_keyword)
    ClearEditText edtKeyword;
    @Bind(R.id.recycler)
    RecyclerView recycler;
    /**
     * Page index sent with every request. It starts at 0, load-more adds one per request, and a
     * new keyword starts again at 0.
     */
    private int pageNo = 0;
    /**
     * Keyword of the latest search. The response handlers compare their own keyword with it to
     * tell whether a result is still wanted.
     */
    private String hospName;
    private HospitalAdapter adapter;

    @OnTextChanged(value = R.id.edt_keyword, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onTextChange(Editable et) {
        String content = et.toString();
        // An empty field starts no search, so clearing the text keeps the previous list and
        // hospName.
        if (!TextUtils.isEmpty(content)) {
            hospName = et.toString();
            pageNo = 0;
            getHospitalList(et.toString(), false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_hospital;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HospitalAdapter(R.layout.item_city);
        // Tapping a row stores its RecordsBean in the launching intent under hospitalbean, sets
        // RESULT_OK and closes. SetHospitalActivity reads that key in onActivityResult.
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
                                              // The page is advanced before the request goes out.
                                              // A failed load-more steps it back in the handlers,
                                              // so the next scroll retries the same page.
                                              pageNo++;
                                              getHospitalList(hospName, true);
                                          }
                                      }
                , recycler);
        // A click on a child view inside a row returns the same result as a whole-row click,
        // taking the record from the adapter's data list by position.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<HospitalBean.RecordsBean> datas = adapter.getData();
                HospitalBean.RecordsBean hospitalBean = datas.get(position);
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("hospitalbean", hospitalBean);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Posts a head/body JSON envelope and applies the reply to the adapter. isloadmore chooses
     * between replacing the list for a new search and appending a page. edtHospName is the keyword
     * this request was sent for, and the handlers below capture it.
     */
    public void getHospitalList(String edtHospName, boolean isloadmore) {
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
            jsonBodyReq.put("hospName", edtHospName);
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
                        // Stale replies are ignored, although the progress dialog is still
                        // dismissed first. Example: typing ab and then abc sends two requests; if
                        // the ab reply comes back last, it is dropped instead of replacing the abc
                        // list.
                        if (!edtHospName.equals(hospName)) {
                            return;
                        }
                        // Records are used only when both the system flag and the business flag
                        // are the string 200.
                        if (sysflag.equals("200") && bzflag.equals("200")) {
                            if (!isloadmore) {
                                adapter.setNewData(records);
                            } else {
                                // An empty load-more page tells the adapter there is no more data,
                                // so it stops requesting pages.
                                if (records.isEmpty()) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.addData(records);
                                    adapter.loadMoreComplete();
                                }
                            }
                        } else if (isloadmore) {
                            // A rejected load-more undoes the earlier increment. A rejected first
                            // page leaves the list as it was.
                            pageNo--;
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void _onError(String msg) {
                        progressDialogDismiss();
                        showToast(msg);
                        // Paging is rolled back only for a load-more that still belongs to the
                        // current keyword. A keyword change has already reset pageNo to 0, and
                        // decrementing it then would send -1 on the next scroll.
                        if (isloadmore && edtHospName.equals(hospName)) {
                            pageNo--;
                            adapter.loadMoreFail();
                        }
                    }
                });
    }
}
