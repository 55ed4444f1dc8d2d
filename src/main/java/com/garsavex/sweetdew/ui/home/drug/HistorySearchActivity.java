/*
 * Runs a live goods search from a keyword box. Each edit that leaves text in the box shows the
 * result list and posts page 0 of the keyword to the goods-search API; emptying the box clears
 * that list. A reply is applied only when both status flags are "200" and the keyword still equals
 * the box text, so replies for older keywords are discarded. Tapping a result sends its
 * self-defined name, plus any incoming "from" extra, back to the caller with result code -1 and
 * closes the screen. Rows in the second list are removed by tapping their delete child, and the
 * cancel text closes the screen.
 */
package com.garsavex.sweetdew.ui.home.drug;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.basebean.BaseRespose;
import com.app.dungcong.common.baserx.RxGetdataRxSubscriber;
import com.app.dungcong.common.baserx.RxSchedulers;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.adapter.HisSearchAdapter;
import com.garsavex.sweetdew.adapter.SearchAdapter;
import com.garsavex.sweetdew.api.Api;
import com.garsavex.sweetdew.app.AppApplication;
import com.garsavex.sweetdew.bean.SearchGoodsBean;
import com.garsavex.sweetdew.utils.PhoneUtil;
import com.orhanobut.logger.Logger;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 历史搜索
 * */
public class HistorySearchActivity extends BaseActivity {
    @Bind(R.id.edt_keyword)
    EditText edtKeyword;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerViewSearch;
    @Bind(R.id.recycler)
    RecyclerView recyclerView;
    HisSearchAdapter adapter;
    private SearchAdapter searchAdapter;
    /**
     * The "from" extra given by the caller; it is null when absent and is passed back only when
     * non-empty.
     */
    private String from;

    @Override
    public void initView() {
        from = getIntent().getStringExtra("from");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewSearch.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HisSearchAdapter(R.layout.item_his_search);
        searchAdapter = new SearchAdapter(R.layout.item_city);

        // bindToRecyclerView sets each adapter on its list: the history adapter goes to
        // recyclerView and the result adapter goes to recyclerViewSearch.
        adapter.bindToRecyclerView(recyclerView);
        searchAdapter.bindToRecyclerView(recyclerViewSearch);

        edtKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This runs after every change, so typing "ab" sends one request for "a" and one
                // for "ab"; only the reply whose keyword matches the box is shown.
                if (editable.length() > 0) {
                    recyclerViewSearch.setVisibility(View.VISIBLE);
                    goodSearch(editable.toString(), 0); // 搜索关键字
                } else {
                    // The result list is emptied but left visible, so it shows no rows until the
                    // next non-empty text.
                    searchAdapter.clear();
                    searchAdapter.notifyDataSetChanged();
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Only the delete child removes its row; taps on any other child are ignored.
                if(view.getId() == R.id.tv_delete){
                    baseQuickAdapter.remove(i);
                }
            }
        });

        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The item is taken as a SearchGoodsBean, which is the type the search replies put
                // into this adapter.
                SearchGoodsBean searchGoodsBean = (SearchGoodsBean) baseQuickAdapter.getItem(i);
                Intent intent = new Intent();
                intent.putExtra("name", searchGoodsBean.getSelfDefineName());
                if (!TextUtils.isEmpty(from)){
                    intent.putExtra("from", from);
                }
                // -1 is the value of Activity.RESULT_OK, so the caller sees a successful result.
                setResult(-1, intent);
                finish();
            }
        });

    }

    /**
     * 商品搜索
     */
    private void goodSearch(final String keyword, final int pageNo) {
        // Builds the envelope {"head": {device, seqno, reqtime, sessionId, version}, "body":
        // {keyword, pageNo}} that the API takes as a JSON body.
        JSONObject jsonQBody = new JSONObject();
        JSONObject jsonAll = new JSONObject();
        JSONObject jsonHead = new JSONObject();
        try {
            jsonHead.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            jsonHead.put("seqno", PhoneUtil.getReqNum());
            jsonHead.put("reqtime", PhoneUtil.getTimeDate());
            jsonHead.put("sessionId", PhoneUtil.getSessionId());
            jsonHead.put("version", PhoneUtil.getVersion());

            // 搜索参数
            jsonQBody.put("keyword", keyword);
            jsonQBody.put("pageNo", pageNo);

            jsonAll.put("head", jsonHead);
            jsonAll.put("body", jsonQBody);

        } catch (JSONException e) {
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonAll.toString());
        // 只记录请求体，不记录含会话标识的请求头
        Logger.i("ok商品搜索：" + jsonQBody.toString());

        // Every keystroke issues its own request, and nothing cancels the earlier ones, so replies
        // can come back out of order; _onNext therefore checks the keyword against the box.
        Api.getDefault(1).goodsSearch(body)
                .compose(RxSchedulers.<BaseRespose<List<SearchGoodsBean>>>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose<List<SearchGoodsBean>>>(mContext, true) {
                    @Override
                    protected void _onNext(BaseRespose<List<SearchGoodsBean>> loginRespose) {
                        String sysflag = loginRespose.getHead().getSysflag();
                        String bzflag = loginRespose.getHead().getBzflag();

                        List<SearchGoodsBean> searchBeanList = loginRespose.getBody();
                        // Results are used only when both the system flag and the business flag
                        // are "200" and the keyword is still the one in the box. Any other reply
                        // is dropped without a message.
                        if (sysflag.equals("200") && bzflag.equals("200")
                                && keyword.equals(edtKeyword.getText().toString())) {
                            if (pageNo == 0) {
                                // Page 0 replaces the results shown for any earlier keyword.
                                searchAdapter.setNewData(searchBeanList);
                            } else if(searchBeanList.size() > 0) {
                                // Later pages are appended to those already shown.
                                searchAdapter.addData(searchBeanList);
                            }
                        }
                    }

                    @Override
                    public void _onError(final String message) {
                        // Every failed request shows the same toast, even a request for a keyword
                        // the box no longer holds.
                        showToast("网络错误!");
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_his_search;
    }

    /**
     * Empty: this screen uses no presenter.
     */
    @Override
    public void initPresenter() {

    }

    @OnClick({R.id.txt_cancel, R.id.txt_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Cancel closes the screen without setting a result, so the caller receives no name.
            case R.id.txt_cancel:
                finish();
                break;
            case R.id.txt_clear:
                break;
        }
    }
}
