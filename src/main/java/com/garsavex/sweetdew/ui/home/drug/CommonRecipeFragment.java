/*
 * Shows the doctor's common prescriptions from a paged server request, with a header button and an
 * empty view that both open the prescription editor. onResume runs lazyLoad, which restarts at
 * page 0; the adapter's load-more callback advances the shared page counter, and getDoctorRecipe
 * applies each response by its captured page number. Tapping a row opens the editor for that
 * prescription, and its delete button goes through deleteRecipes, which removes the row and hides
 * the header once no rows remain. The header is made visible only by a first page that has rows.
 */
package com.garsavex.sweetdew.ui.home.drug;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.dungcong.common.base.BaseFragment;
import com.app.dungcong.common.basebean.BaseRespose;
import com.app.dungcong.common.baserx.RxGetdataRxSubscriber;
import com.app.dungcong.common.baserx.RxSchedulers;
import com.app.dungcong.common.commonutils.ToastUitl;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.adapter.CommonRecipeAdapter;
import com.garsavex.sweetdew.api.Api;
import com.garsavex.sweetdew.app.AppApplication;
import com.garsavex.sweetdew.bean.CommonRecipeBean;
import com.garsavex.sweetdew.ui.home.recipe.RecipeMangerActivity;
import com.garsavex.sweetdew.utils.PhoneUtil;
import com.garsavex.sweetdew.widget.MyTextViewLeft;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonRecipeFragment extends BaseFragment {

    /**
     * Both views are set by CommonRecipeFragment$$ViewBinder and cleared by its unbind.
     */
    @Bind(R.id.listview)
    RecyclerView listview;
    @Bind(R.id.add_drug_head)
    MyTextViewLeft addDrugHead;
    /**
     * Set by the first onResume; until then lazyLoad sends nothing.
     */
    private boolean isPrepared;
    CommonRecipeAdapter adapter;
    /**
     * Zero-based page of the latest request; lazyLoad resets it, load-more raises it and
     * loadMoreFailed lowers it.
     */
    int page = 0;

    /**
     * Holds only the body of the latest response, since every response overwrites it; the adapter
     * keeps its own rows.
     */
    private List<CommonRecipeBean> list = new ArrayList<>();
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the fragment; message 101 redraws every row and is sent by deleteRecipes after a removal.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101:
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    protected void lazyLoad() {
        // Unlike the drug list, the empty view here is fixed once in initView, so a reload only
        // resets the page and sends the first request.
        if (isPrepared && isVisible) {
            showProgressDialog();
            page = 0;
            getDoctorRecipe(page);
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
        return R.layout.fragment_common_recipe;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void cancelLoad() {

    }

    @Override
    protected void initView() {
        adapter = new CommonRecipeAdapter(R.layout.common_recipe_item);
        listview.setLayoutManager(new LinearLayoutManager(getContext()));
        // The no-drug tip layout is reused with both texts replaced for prescriptions, and its
        // button opens the editor with no prescription id.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.view_tip_no_drug, null);
        ((TextView) emptyView.findViewById(R.id.txt_info)).setText("无常用处方数据");
        ((TextView) emptyView.findViewById(R.id.add_drug)).setText("新建常用处方");
        emptyView.findViewById(R.id.add_drug).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(RecipeMangerActivity.class);
            }
        });

        adapter.setEmptyView(emptyView);
        adapter.bindToRecyclerView(listview);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The counter is raised before sending, and getDoctorRecipe appends any page above
                // 0; a failure rolls it back through loadMoreFailed.
                page++;
                getDoctorRecipe(page);
            }
        }, listview);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final CommonRecipeBean commonrecipeitemBean = (CommonRecipeBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.ll_common_recipe:
                        Bundle bundle = new Bundle();
                        bundle.putInt("docRxId",commonrecipeitemBean.getDocRxId());
                        // Opens the editor for this prescription by its docRxId under request code
                        // 1001.
                        startActivityForResult(RecipeMangerActivity.class,bundle,1001);
                        break;
                    case R.id.tv_delete:
                        // Either deleteRecipes callback dismisses this dialog; the tapped position
                        // is kept for removing the row on success.
                        showProgressDialog();
                        deleteRecipes(position, commonrecipeitemBean.getDocRxId());
                        break;
                }

            }
        });
    }
    /**
     * Reached through the binder's debouncing listener; the header opens the editor with no
     * prescription id, just like the empty-view button.
     */
    @OnClick(R.id.add_drug_head)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_drug_head:
                startActivity(RecipeMangerActivity.class);
                break;
        }
    }

    /**
     * Builds the same head fields as the drug request with only the page number in the body, posts
     * it as JSON, and applies the response by the captured pageNo.
     */
    private void getDoctorRecipe(final int pageNo) {
        JSONObject object = new JSONObject();
        JSONObject body = new JSONObject();
        JSONObject head = new JSONObject();
        try {
            head.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            head.put("seqno", PhoneUtil.getReqNum());
            head.put("reqtime", PhoneUtil.getTimeDate());
            head.put("sessionId", PhoneUtil.getSessionId());
            head.put("version", PhoneUtil.getVersion());
            body.put("pageNo", pageNo);
            object.put("head", head);
            object.put("body", body);
        } catch (JSONException e) {

        }
        // A JSONException from any put is ignored, and the partly built object is still sent.
        RequestBody requestBody
                = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                object.toString());
        Logger.i("ok医生常用处方：" + object.toString());
        Api.getDefault(1).getDoctorRecipe(requestBody)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose<List<CommonRecipeBean>>>(mActivity, false) {
                    @Override
                    protected void _onNext(BaseRespose<List<CommonRecipeBean>> result) {
                        String sysflag = result.getHead().getSysflag();
                        String bzflag = result.getHead().getBzflag();
                        list = result.getBody();
                        // Page 0 clears rows only after the status flags pass, so a rejected
                        // first-page response keeps the current rows.
                        if (pageNo == 0 && sysflag.equals("200") && bzflag.equals("200")) {
                            adapter.clear();
                        }
                        progressDialogDismiss();
                        if (sysflag.equals("200") && bzflag.equals("200")) {
                            if (pageNo > 0) {
                                if (list.isEmpty()) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.addData(list);
                                    adapter.loadMoreComplete();
                                }
                            } else {
                                // An empty first page hides the header and leaves the adapter
                                // cleared, so its empty view with the create button is shown
                                // instead.
                                if (list.size() > 0){
                                    addDrugHead.setVisibility(View.VISIBLE);
                                    adapter.setNewData(list);
                                } else {
                                    addDrugHead.setVisibility(View.GONE);
                                }
                            }
                        } else if (pageNo > 0) {
                            // A rejected later page rolls the counter back; a rejected first page
                            // keeps the current rows and the header's state.
                            loadMoreFailed(pageNo);
                        }
                    }

                    @Override
                    public void _onError(String msg) {
                        // Only a later page needs its load-more state reset after an error; a
                        // failed first page keeps its rows.
                        progressDialogDismiss();
                        showToast(msg);
                        if (pageNo > 0) {
                            loadMoreFailed(pageNo);
                        }
                    }
                });
    }

    /**
     * Lowers page only while it still equals the failed page: a failed page 3 moves it from 3 to
     * 2, so the next scroll asks for 3 again, while a counter already reset to 0 by a reload stays
     * at 0. The adapter's load-more state is set to failed in both cases.
     */
    private void loadMoreFailed(int pageNo) {
        if (page == pageNo) {
            page--;
        }
        adapter.loadMoreFail();
    }

    private void deleteRecipes(final int position, int id) {
        JSONObject object = new JSONObject();
        JSONObject body = new JSONObject();
        JSONObject head = new JSONObject();
        try {
            head.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            head.put("seqno", PhoneUtil.getReqNum());
            head.put("reqtime", PhoneUtil.getTimeDate());
            head.put("sessionId", PhoneUtil.getSessionId());
            head.put("version", PhoneUtil.getVersion());
            body.put("docRxId", id);
            object.put("head", head);
            object.put("body", body);
        } catch (JSONException e) {

        }
        RequestBody requestBody
                = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                object.toString());
        Logger.i("ok删除医生处方：" + object.toString());
        Api.getDefault(1).deleteRecipes(requestBody)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose>(mActivity, false) {
                    @Override
                    protected void _onNext(BaseRespose result) {
                        String bzflag = result.getHead().getBzflag();
                        String sysflag = result.getHead().getSysflag();
                        progressDialogDismiss();
                        if (sysflag.equals("200") && bzflag.equals("200")) {
                            ToastUitl.show("删除成功", Toast.LENGTH_SHORT);
                            // The row is removed at the position captured when delete was tapped.
                            adapter.remove(position);
                            // When the last row goes, the header is hidden so only the empty view
                            // remains.
                            if (adapter.getData().isEmpty()){
                                addDrugHead.setVisibility(View.GONE);
                            }
                            // Queues message 101 so every remaining row is redrawn once this
                            // callback returns.
                            handler.sendEmptyMessage(101);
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
