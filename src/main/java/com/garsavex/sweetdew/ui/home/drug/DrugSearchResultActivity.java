/*
 * Lists drugs returned by a paged goods search. From the list the user can open a drug's detail
 * screen, add a drug to their common drugs, or pass it on to the usage-and-dosage screen. A search
 * is driven either by a category from the "bean" or "childbean" extra, or by a keyword typed into
 * the search box. Pull-to-refresh and load-more repeat that search with `page` reset to 0 or
 * raised by one. The shared fields `page` and `loadmore` tell the reply handler in `goodSearch`
 * whether to replace or append the list, and whether to step `page` back after a failure. When
 * started with a "from" extra, the add button leads to UsageAndDosageActivity, and a result for
 * request 1001 is returned as this screen's own result.
 */
package com.garsavex.sweetdew.ui.home.drug;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.basebean.BaseRespose;
import com.app.dungcong.common.baserx.RxGetdataRxSubscriber;
import com.app.dungcong.common.baserx.RxSchedulers;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.adapter.CommonDrugAddAdapter;
import com.garsavex.sweetdew.api.Api;
import com.garsavex.sweetdew.app.AppApplication;
import com.garsavex.sweetdew.bean.AllTypeDrugBean;
import com.garsavex.sweetdew.bean.EditRecipeBean;
import com.garsavex.sweetdew.bean.SearchGoodsBean;
import com.garsavex.sweetdew.ui.home.recipe.UsageAndDosageActivity;
import com.garsavex.sweetdew.utils.PhoneUtil;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class DrugSearchResultActivity extends BaseActivity {


    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Bound to the RecyclerView in `initView`. Its rows are SearchGoodsBean items.
     */
    CommonDrugAddAdapter adapter;
    @Bind(R.id.et_ketword)
    EditText etKetword;
    /**
     * The category to search, taken from the intent. Refresh and load-more pick their search in
     * this order: `bodyBean`, then `childesBean`, then the keyword in `name`.
     */
    private AllTypeDrugBean.BodyBean bodyBean;
    private AllTypeDrugBean.BodyBean.ChildesBean childesBean;
    /**
     * When non-empty, this changes what the add button does and is copied onto every result item.
     */
    private String from;
    /**
     * The last keyword typed. It is set only by the search action.
     */
    private String name;

    /**
     * Stays -1 when the extra is absent; in that case it is not forwarded to
     * UsageAndDosageActivity.
     */
    private int docRxId;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Zero-based page number, sent as "pageNo". It is reset to 0 by refresh and by a new keyword,
     * raised by load-more, and lowered again when that page fails.
     */
    int page = 0;
    /**
     * True while the latest request is a load-more. The reply then appends to the list instead of
     * replacing it.
     */
    private boolean loadmore=false;
    @Override
    public int getLayoutId() {
        return R.layout.activity_drug_search_result;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        from = getIntent().getStringExtra("from");
        bodyBean = (AllTypeDrugBean.BodyBean) getIntent().getSerializableExtra("bean");
        childesBean = (AllTypeDrugBean.BodyBean.ChildesBean) getIntent().getSerializableExtra("childbean");
        docRxId = getIntent().getIntExtra("docRxId_CommonRecipeFragment", -1);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonDrugAddAdapter(R.layout.item_common_drug_add);
        adapter.bindToRecyclerView(recyclerView);
        // The first search sends only the category id. Unlike refresh, it sends no keyword even
        // when `childesBean` is used.
        if (bodyBean != null) {
            goodSearch(bodyBean.getId(), "",page);
        } else {
            if (childesBean != null) {
                goodSearch(childesBean.getId(), "",page);
            }
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // The search starts 2000 ms after the pull. `finishRefresh` is called as soon as
                // the request is sent, not when the reply arrives.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 0;
                        loadmore=false;
                        if (bodyBean != null) {
                            goodSearch(bodyBean.getId(), "",page);
                        } else {
                            if (childesBean != null) {
                                goodSearch(childesBean.getId(), childesBean.getText(),page);
                            }else {
                                goodSearch("", name,page);
                            }
                        }

                        refreshlayout.finishRefresh();
                        // Re-enables load-more, which an earlier empty page may have turned off.
                        refreshlayout.setLoadmoreFinished(false);
                    }
                }, 2000);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // `page` is raised before sending. If page 2 fails, it drops back to 1, so
                        // the next load-more asks for page 2 again.
                        page++;
                        loadmore = true;
                        if (bodyBean != null) {
                            goodSearch(bodyBean.getId(), "",page);
                        } else {
                            if (childesBean != null) {
                                goodSearch(childesBean.getId(), childesBean.getText(),page);
                            }else {
                                goodSearch("", name,page);
                            }

                        }
                        // This runs right after sending, before the new page has arrived.
                        adapter.notifyDataSetChanged();
                        refreshlayout.finishLoadmore();
                    }
                }, 2000);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen using the "id" extra that DrugDetailActivity reads.
                SearchGoodsBean item = (SearchGoodsBean) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putInt("id", item.getId());
                startActivity(DrugDetailActivity.class, bundle);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SearchGoodsBean item = (SearchGoodsBean) adapter.getItem(position);
                // `findViewById` on the clicked view returns that view itself when its id is
                // tv_add_goods.
                TextView tvAddGoods = (TextView) view.findViewById(R.id.tv_add_goods);
                if (view.getId() == R.id.tv_add_goods) {
                    // With `from` set, the item goes to UsageAndDosageActivity as "bean". Only the
                    // AllMedicinesFragment origin also sends `from` and the price, and waits for a
                    // result under request 1001.
                    if (!TextUtils.isEmpty(from)) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bean", item);
                        if (docRxId != -1) {
                            bundle.putInt("docRxId_CommonRecipeFragment", docRxId);
                        }
                        if (from.equals("AllMedicinesFragment")) {
                            bundle.putString("from", from);
                            bundle.putDouble("price", item.getShopPrice());
                            startActivityForResult(UsageAndDosageActivity.class, bundle, 1001);
                        } else {
                            startActivity(UsageAndDosageActivity.class, bundle);
                        }

                    } else {
                        if (item.getIsJoin() == 0) {
                            // The add request uses type 2. The button switches to the joined look
                            // at once, before any reply.
                            addDocterGoods(2, item.getId());
                            tvAddGoods.setBackgroundDrawable(getBaseContext().getResources().getDrawable(R.drawable.gray3));
                            tvAddGoods.setText("已加入常用药");
                            tvAddGoods.setTextColor(Color.parseColor("#333333"));
                        } else {
                            // Opens the detail screen for this drug.
                            Bundle bundle = new Bundle();
                            bundle.putInt("id", item.getId());
                            startActivity(DrugDetailActivity.class, bundle);
                        }
                    }

                }

            }
        });
        etKetword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // 3 is the IME search action.
                if (i == 3) {
                    //执行搜索操作
                    if (!TextUtils.isEmpty(etKetword.getText().toString())) {
                        loadmore = false;
                        page = 0;
                        // Clearing both category beans makes later refreshes and load-mores repeat
                        // this keyword search through `name`.
                        bodyBean = null;
                        childesBean = null;
                        refreshLayout.setLoadmoreFinished(false);
                        goodSearch("", name = etKetword.getText().toString().trim(),0);
                    }
                }
                // Returning false leaves the default handling of the editor action in place.
                return false;
            }

        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result is ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1001) {
            // The RecipeDetail is passed back under the same "data" key to whoever started this
            // screen, and then this screen closes.
            EditRecipeBean.RecipeDetail recipeDetail = (EditRecipeBean.RecipeDetail) data.getSerializableExtra("data");
            Intent intent = new Intent();
            intent.putExtra("data", recipeDetail);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 商品搜索
     */
    private void goodSearch(String id, String keyword, int page) {
        // The empty-data layout shows whenever the adapter's list is empty.
        adapter.setEmptyView(R.layout.item_empty_data);
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonBody = new JSONObject();
        JSONObject jsonHead = new JSONObject();
        try {
            jsonHead.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            jsonHead.put("seqno", PhoneUtil.getReqNum());
            jsonHead.put("reqtime", PhoneUtil.getTimeDate());
            jsonHead.put("sessionId", PhoneUtil.getSessionId());
            jsonHead.put("version", PhoneUtil.getVersion());
            // "cid" and "keyword" are included only when non-empty. For example, `goodSearch("",
            // "aspirin", 0)` sends the body {"keyword":"aspirin","pageNo":0}.
            if (!TextUtils.isEmpty(id)) {
                jsonBody.put("cid", id);
            }
            if (!TextUtils.isEmpty(keyword)) {
                jsonBody.put("keyword", keyword);
            }
            jsonBody.put("pageNo", page);
            jsonObject.put("head", jsonHead);
            jsonObject.put("body", jsonBody);
        } catch (JSONException e) {

        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Logger.i("ok商品搜索：" + jsonObject.toString());

        Api.getDefault(1).goodsSearch(body)
                .compose(RxSchedulers.<BaseRespose<List<SearchGoodsBean>>>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose<List<SearchGoodsBean>>>(mContext, true) {
                    @Override
                    protected void _onNext(BaseRespose<List<SearchGoodsBean>> respose) {
                        String sysflag = respose.getHead().getSysflag();
                        String bzflag = respose.getHead().getBzflag();
                        List<SearchGoodsBean> body = respose.getBody();
                        // Copies the origin onto each result item before it reaches the adapter.
                        if (!TextUtils.isEmpty(from)) {
                            for (int i = 0; i < body.size(); i++) {
                                body.get(i).setFrom(from);
                            }
                        }
                        // Both flags must be "200" for the list to change. Otherwise the rows stay
                        // as they were.
                        if (sysflag.equals("200") && bzflag.equals("200")) {
                            // An empty page stops further load-more in both branches. In the
                            // replace branch, it clears the list so the empty view shows.
                            if (loadmore) {
                                if (body.size() > 0) {
                                    adapter.addData(body);
                                } else {
                                    refreshLayout.setLoadmoreFinished(true);
                                }
                            } else {
                                adapter.setNewData(body);
                                if (body.isEmpty()) {
                                    refreshLayout.setLoadmoreFinished(true);
                                }
                            }
                        } else if (loadmore) {
                            // A failed page is asked for again by the next load-more.
                            DrugSearchResultActivity.this.page--;
                        }
                    }

                    @Override
                    public void _onError(String message) {
                        showToast("加入失败!");
                        // Same step back as for a failed reply, so the page that failed is asked
                        // for again.
                        if (loadmore) {
                            DrugSearchResultActivity.this.page--;
                        }
                    }


                });
    }

    /**
     * 添加到自己常用药品
     */
    private void addDocterGoods(int type, int goodsId) {
        // Body is {"type":type,"goodsId":goodsId}. The only call here passes type 2.
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonBody = new JSONObject();
        JSONObject jsonHead = new JSONObject();
        try {
            jsonHead.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            jsonHead.put("seqno", PhoneUtil.getReqNum());
            jsonHead.put("reqtime", PhoneUtil.getTimeDate());
            jsonHead.put("sessionId", PhoneUtil.getSessionId());
            jsonHead.put("version", PhoneUtil.getVersion());
            jsonBody.put("type", type);
            jsonBody.put("goodsId", goodsId);
            jsonObject.put("head", jsonHead);
            jsonObject.put("body", jsonBody);
        } catch (JSONException e) {

        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Logger.i("ok添加商品：" + jsonObject.toString());

        Api.getDefault(1).addDoctorGoods(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose respose) {
                        String sysflag = respose.getHead().getSysflag();
                        String bzflag = respose.getHead().getBzflag();
                        if (sysflag.equals("200")) {
                            if (bzflag.equals("200")) {

                            }
                        }
                        // If either flag is not "200", shows a toast and makes the adapter rebind
                        // every row.
                        if (!sysflag.equals("200") || !bzflag.equals("200")) {
                            showToast("加入失败!");
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void _onError(String message) {
                        // A network error only shows a toast. The button keeps the look set in the
                        // click handler.
                        showToast("访问网络失败!");
                    }


                });
    }

    @OnClick(R.id.fl_back)
    public void onViewClicked(View view) {
        // Only fl_back is bound to this method, so that is the only case handled.
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
        }
    }
}
