/*
 * Shows, creates and edits a saved prescription: a diagnosis text (rfcd) plus drug detail rows
 * listed in a RecyclerView. A docRxId extra opens an existing prescription read-only, loaded by
 * getRecipeDetail; without it the screen starts empty and ready to save. The toolbar's right text,
 * "编辑" or "保存", doubles as the mode flag. Saving posts one new row through addRecipe or several
 * through addRecipes, then reloads with the docRxId the server returns. Newly added drugs arrive
 * over the "UsageAndDosageBeanEdit" RxManager event and are kept in detailsBeen, apart from the
 * fetched rows in details; child screens return a diagnosis and edited usage through
 * onActivityResult.
 */
package com.garsavex.sweetdew.ui.home.recipe;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.baseapp.ScreenUtil;
import com.app.dungcong.common.basebean.BaseRespose;
import com.app.dungcong.common.baserx.RxGetdataRxSubscriber;
import com.app.dungcong.common.baserx.RxSchedulers;
import com.app.dungcong.common.commonutils.ToastUitl;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.adapter.RecipeMangerAdapter;
import com.garsavex.sweetdew.api.Api;
import com.garsavex.sweetdew.app.AppApplication;
import com.garsavex.sweetdew.bean.RecipeDetailBean;
import com.garsavex.sweetdew.ui.dialog.TipDialog;
import com.garsavex.sweetdew.ui.home.drug.AllTypeDrugActivity;
import com.garsavex.sweetdew.ui.home.drug.DrugDetailActivity;
import com.garsavex.sweetdew.utils.PhoneUtil;
import com.garsavex.sweetdew.utils.Utils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 常用处方
 */
public class RecipeMangerActivity extends BaseActivity {

    @Bind(R.id.edt_keyword)
    TextView edtKeyword;
    @Bind(R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Public and static, so it outlives each instance; a name is appended for every drug added
     * through the event in editRecipe, and onDestroy empties it.
     */
    public static List<String> goodsNameList = new ArrayList<>();
    @Bind(R.id.ll_btn_ok)
    LinearLayout llBtnOk;
    /**
     * Rows from the last detail response; they become the adapter data, and the 1004 result
     * indexes into them directly.
     */
    private List<RecipeDetailBean.DetailsBean> details;
    /**
     * Body of the last detail response; non-null means a prescription exists, so saves send its
     * docRxId and compare its rfcd with the edited text.
     */
    private RecipeDetailBean body1;
    RecipeMangerAdapter adapter;
    /**
     * Id from the launching intent, or -999 when the extra is missing, which marks a new
     * prescription.
     */
    private int docRxId;
    /**
     * Id taken from the last successful save response; it stays 0 until then, and both the back
     * handler and the save branch test it.
     */
    private int doxRxId;
    /**
     * Drugs added in this session and not yet saved; its size picks the single or the batch
     * request, and a successful reload clears it.
     */
    private List<RecipeDetailBean.DetailsBean> detailsBeen = new ArrayList<>();
    /**
     * Add-drug footer, inflated once; editRecipe checks getParent before attaching it so it is not
     * added twice.
     */
    private View footview;
    /**
     * Detail id of the row last touched by a child click, 0 for an unsaved row; the delete dialog
     * reads it to choose a server delete or a local removal.
     */
    private int docRxDetailId;
    /**
     * Batch payload for addRecipes, rebuilt from detailsBeen on each batch save.
     */
    private JSONArray jsonArray=new JSONArray();

    @Override
    public int getLayoutId() {
        return R.layout.activity_recipe;
    }

    /**
     * No presenter is used; each request is made directly from this activity.
     */
    @Override
    public void initPresenter() {

    }

    /**
     * editRecipe must run before the mode branch below, because that branch uses the adapter
     * editRecipe creates.
     */
    @Override
    public void initView() {
        docRxId = getIntent().getIntExtra("docRxId", -999);
        toolbar.setTitleText("常用处方详情");
        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing opened and nothing saved yet: leave with RESULT_OK. Otherwise a right
                // text of "保存" means unsaved edits, so a TipDialog asks first, and leaving from it
                // finishes without calling setResult.
                if (docRxId == -999&&doxRxId == 0){
                    setResult(RESULT_OK);
                    finish();
                }else {
                    if (toolbar.getRightText().equals("保存")) {
                        TipDialog dialog = new TipDialog(RecipeMangerActivity.this, R.style.dialog);
                        dialog.setOnExitListener(new TipDialog.OnExitListener() {
                            @Override
                            public void onExit() {
                                finish();
                            }
                        });
                        dialog.show();
                    } else {
                        setResult(RESULT_OK);
                        finish();
                    }
                }

            }
        });
        // Inflated with no parent so it can later be handed to the adapter as a footer.
        footview = getLayoutInflater().inflate(R.layout.footview_add, null);
        TextView txtAdd = (TextView) footview.findViewById(R.id.txt_add_drug);
        editRecipe();
        // Existing prescription: start read-only and load its rows with type 1. New one: the
        // diagnosis is editable and the footer is shown at once.
        if (docRxId != -999) {
            //设置编辑
            toolbar.setRightTitle("编辑");
            getRecipeDetail(docRxId, 1);
            edtKeyword.setEnabled(false);
        } else {
            //设置保存
            toolbar.setRightTitle("保存");
            edtKeyword.setEnabled(true);
            adapter.addFooterView(footview);
        }
        // The footer button opens the drug catalogue with the same extras as the ll_btn_ok branch
        // of onViewClicked.
        txtAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("from", "CommonRecipeFragment");
                bundle.putInt("docRxId_CommonRecipeFragment", docRxId);
                startActivity(AllTypeDrugActivity.class, bundle);
            }
        });
    }

    /**
     * Creates the adapter and wires the toolbar's right button, the add-drug event and the row
     * click handlers; every later list change goes through the adapter built here.
     */
    private void editRecipe() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecipeMangerAdapter(R.layout.item_recipe_manage);
        adapter.bindToRecyclerView(recyclerView);

        toolbar.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Entering edit mode: refill the diagnosis from the loaded prescription, unlock
                // it, and set every loaded row to type 2 (a reload sets them back to type 1).
                if (toolbar.getRightText().equals("编辑")) {
                    if (body1 != null && body1.getRfcd().length() > 0) {
                        edtKeyword.setText(body1.getRfcd());
                    }
                    edtKeyword.setEnabled(true);

                    if (details != null) {
                        for (int i = 0; i < details.size(); i++) {
                            details.get(i).setType(2);
                        }
                    }

                    // getParent is non-null while the footer is attached, so this stops it being
                    // added a second time.
                    if (footview.getParent() == null) adapter.addFooterView(footview);
                    edtKeyword.setTextColor(Color.parseColor("#999999"));
                    toolbar.setRightTitle("保存");
                    adapter.notifyDataSetChanged();
                } else {

                    // Save path: a diagnosis is required before any request is sent.
                    if (TextUtils.isEmpty(edtKeyword.getText().toString())) {
                        showToast("请输入临床诊断");
                        return;
                    }
                    toolbar.setRightTitle("编辑");
                    // Once a save has returned an id the diagnosis is locked; before that it stays
                    // editable.
                    if (doxRxId != 0) {
                        edtKeyword.setEnabled(false);
                    } else {
                        edtKeyword.setEnabled(true);
                    }

                    // Two or more new rows go as one JSON array through addRecipes, exactly one
                    // goes field by field through addRecipe, and none sends only the diagnosis.
                    // Example: three added drugs give a details array of three objects.
                    if (detailsBeen.size() > 1) {
                        jsonArray = new JSONArray();
                        for (int i = 0; i < detailsBeen.size(); i++) {
                            RecipeDetailBean.DetailsBean detailsBean = detailsBeen.get(i);
                            JSONObject jsonObject=new JSONObject();
                            try {
                                jsonObject.put("goodsId",detailsBean.getGoodsId());
                                jsonObject.put("dosage",detailsBean.getDosage());//剂量
                                jsonObject.put("everyNum",detailsBean.getEveryNum());//每次用量
                                jsonObject.put("everyUnit",detailsBean.getEveryUnit());//每次用量单位
                                jsonObject.put("usage",detailsBean.getUsage());//用法
                                jsonObject.put("cycle",detailsBean.getCycle());//周期
                                jsonObject.put("qty",detailsBean.getQty());//数量
                                jsonObject.put("unit",detailsBean.getUnit());//单位
                                jsonObject.put("remark",detailsBean.getRemark());//备注
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            jsonArray.put(jsonObject);
                        }

                        showProgressDialog();
                        // A loaded prescription passes its id so the rows are sent with it; an
                        // empty id is left out of the body by addRecipes.
                        if (body1 != null) {
                            addRecipes(body1.getDocRxId() + "", "",
                                    edtKeyword.getText().toString(),
                                    jsonArray);
                        } else {
                            addRecipes("", "",
                                    edtKeyword.getText().toString(),
                                    jsonArray);
                        }


                        // The diagnosis is locked as soon as the save is sent.
                        edtKeyword.setEnabled(false);
                    } else if (detailsBeen.size() == 1) {
                        RecipeDetailBean.DetailsBean detailsBean = detailsBeen.get(0);
                        showProgressDialog();
                        if (body1 != null) {
                            // -100 tells addRecipe to leave docRxDetailId out of the body.
                            addRecipe(body1.getDocRxId() + "", -100,
                                    edtKeyword.getText().toString(), detailsBean);
                        } else {
                            addRecipe("", -100,
                                    edtKeyword.getText().toString(), detailsBean);
                        }


                        edtKeyword.setEnabled(false);
                    } else {
                        // No new rows: a request is sent only if the diagnosis text differs from
                        // the loaded rfcd.
                        if (body1 != null) {
                            if (!edtKeyword.getText().toString().equals(body1.getRfcd())) {
                                showProgressDialog();
                                edtKeyword.setEnabled(false);
                                addRecipe(body1.getDocRxId() + "", -100,
                                        edtKeyword.getText().toString(), null);
                            } else {
                                // Unchanged diagnosis: no request; rows return to type 1 and the
                                // footer is removed locally to show the saved state.
                                showToast("保存成功");
                                if (details != null) {
                                    for (int i = 0; i < details.size(); i++) {
                                        details.get(i).setType(1);
                                    }
                                }
                                adapter.removeFooterView(footview);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // New prescription with no rows: the diagnosis alone is posted.
                            showProgressDialog();
                            edtKeyword.setEnabled(false);
                            addRecipe("", -100,
                                    edtKeyword.getText().toString(), null);
                        }
                    }

                }
            }
        });
        // Each event carries one drug set up on the usage screen; it goes into the name list, the
        // unsaved list and the adapter, so its adapter position comes after all loaded rows.
        mRxManager.on("UsageAndDosageBeanEdit", new Action1<RecipeDetailBean.DetailsBean>() {
            @Override
            public void call(RecipeDetailBean.DetailsBean bean) {
                goodsNameList.add(bean.getSelfDefineName());
                detailsBeen.add(bean);
                adapter.addData(bean);
                adapter.notifyDataSetChanged();
            }
        });

        // A row tap opens the drug's detail page by goodsId.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                RecipeDetailBean.DetailsBean item = (RecipeDetailBean.DetailsBean) baseQuickAdapter.getItem(i);
                Bundle bundle = new Bundle();
                bundle.putInt("id", item.getGoodsId());
                startActivity(DrugDetailActivity.class, bundle);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                RecipeDetailBean.DetailsBean item = (RecipeDetailBean.DetailsBean) baseQuickAdapter.getItem(i);
                // Recorded before the switch because both the delete dialog and the usage branch
                // depend on it.
                docRxDetailId = item.getDocRxDetailId();
                switch (view.getId()) {
                    case R.id.txt_delete:
                        showDialog("请确认是否删除", i);
                        break;
                    case R.id.txt_use:
                        // A saved row (non-zero detail id) is edited by id under request 1004; an
                        // unsaved row passes the bean itself under 1003 so the edit is applied
                        // locally.
                        if (docRxDetailId != 0) {
                            Bundle bundle1 = new Bundle();
                            bundle1.putInt("docRxDetailId", docRxDetailId);
                            bundle1.putInt("docRxId", docRxId);
                            bundle1.putInt("positionEdit", i);
                            bundle1.putInt("goodsIdEdit", item.getGoodsId());
                            startActivityForResult(UsageAndDosageActivity.class, bundle1, 1004);
                        } else {
                            Bundle bundle1 = new Bundle();
                            bundle1.putSerializable("bundleEdit", item);
                            bundle1.putInt("positionEdit", i);
                            startActivityForResult(UsageAndDosageActivity.class, bundle1, 1003);
                        }

                        break;
                }
            }
        });
    }

    /**
     * The diagnosis field opens the diagnosis picker with the current text under request 1002; the
     * confirm layout opens the drug catalogue just as the footer does.
     */
    @OnClick({R.id.edt_keyword, R.id.ll_btn_ok})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.edt_keyword:
                bundle.putInt("docRxId", docRxId);
                bundle.putString("addCaseBean", edtKeyword.getText().toString());
                startActivityForResult(DiagnoseActivity.class, bundle, 1002);
                break;
            case R.id.ll_btn_ok:
                bundle.putString("from", "CommonRecipeFragment");
                bundle.putInt("docRxId_CommonRecipeFragment", docRxId);
                startActivity(AllTypeDrugActivity.class, bundle);
                break;
        }
    }

    /**
     * 请求常用处方详情
     */
    private void getRecipeDetail(int docRxId, final int type) {
        // Each request in this class wraps a head of device, sequence, time, session and version
        // values and a call-specific body into one JSON object.
        JSONObject body = new JSONObject();
        JSONObject main = new JSONObject();
        JSONObject head = new JSONObject();
        try {
            head.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            head.put("seqno", PhoneUtil.getReqNum());
            head.put("reqtime", PhoneUtil.getTimeDate());
            head.put("sessionId", PhoneUtil.getSessionId());
            head.put("version", PhoneUtil.getVersion());

            body.put("docRxId", docRxId);
            main.put("head", head);
            main.put("body", body);
        } catch (JSONException e) {
        }

        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), main.toString());
        Logger.i("ok常用处方详情：" + main.toString());

        Api.getDefault(1).getRecipeDetail(requestBody)
                .compose(RxSchedulers.<BaseRespose<RecipeDetailBean>>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose<RecipeDetailBean>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<RecipeDetailBean> detailsBeanBaseRespose) {
                        String sysflag = detailsBeanBaseRespose.getHead().getSysflag();
                        String bzflag = detailsBeanBaseRespose.getHead().getBzflag();
                        // body1 and details are replaced before the flags are checked, so a
                        // response without success flags overwrites them too.
                        body1 = detailsBeanBaseRespose.getBody();
                        details = detailsBeanBaseRespose.getBody().getDetails();

                        // Also closes the progress dialog left open by a successful save, whatever
                        // the flags say.
                        progressDialogDismiss();
                        if (sysflag.equals("200") && bzflag.equals("200")) {
                            // On success the unsaved list is emptied and the footer dropped, and
                            // the fetched rows replace the adapter data.
                            detailsBeen.clear();
                            adapter.removeFooterView(footview);
                            // type is stamped on every fetched row; only type 1 also copies the
                            // diagnosis into the field.
                            for (int i = 0; i < details.size(); i++) {
                                details.get(i).setType(type);
                            }

                            adapter.setNewData(details);
                            if (type == 1) {
                                edtKeyword.setText(detailsBeanBaseRespose.getBody().getRfcd());
                            }

                        }
                    }

                    @Override
                    public void _onError(String msg) {
                        progressDialogDismiss();
                        showToast(msg);
                    }
                });
    }

    /**
     * 新增医生处方明细  单个
     */

    private void addRecipe(String docRxId, int docRxDetailId, String rfcd, RecipeDetailBean.DetailsBean detailsBean) {
        // docRxId is omitted when empty and docRxDetailId when it is -100; with a null bean the
        // body holds only rfcd, and remark is added only when non-empty.
        JSONObject body = new JSONObject();
        JSONObject main = new JSONObject();
        JSONObject head = new JSONObject();
        try {
            head.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            head.put("seqno", PhoneUtil.getReqNum());
            head.put("reqtime", PhoneUtil.getTimeDate());
            head.put("sessionId", PhoneUtil.getSessionId());
            head.put("version", PhoneUtil.getVersion());

            if (!TextUtils.isEmpty(docRxId)) {
                body.put("docRxId", docRxId);
            }
            if (docRxDetailId != -100) {
                body.put("docRxDetailId", docRxDetailId);
            }
            body.put("rfcd", rfcd);
            if (detailsBean != null) {
                body.put("goodsId", detailsBean.getGoodsId());
                body.put("dosage", detailsBean.getDosage());
                body.put("everyNum", detailsBean.getEveryNum());
                body.put("everyUnit", detailsBean.getEveryUnit());
                body.put("usage", detailsBean.getUsage());
                body.put("cycle", detailsBean.getCycle());
                body.put("qty", detailsBean.getQty());
                body.put("unit", detailsBean.getUnit());
                if (!TextUtils.isEmpty(detailsBean.getRemark())) {
                    body.put("remark", detailsBean.getRemark());
                }

            }

            main.put("head", head);
            main.put("body", body);
        } catch (JSONException e) {
        }

        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), main.toString());

        Logger.i("ok新增处方：" + main.toString());

        Api.getDefault(1).addRecipe(requestBody)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        String sysflag = baseRespose.getHead().getSysflag();
                        String bzflag = baseRespose.getHead().getBzflag();
                        // On success the raw response body is parsed as a JSONObject to read
                        // docRxId, which is kept in doxRxId and reloaded; the progress dialog
                        // stays up until that reload ends.
                        if (sysflag.equals("200") && bzflag.equals("200")) {
                            showToast("保存成功");
                            try {
                                JSONObject jsonObject = new JSONObject(baseRespose.body.toString());
                                doxRxId = jsonObject.getInt("docRxId");
                                getRecipeDetail(doxRxId, 1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Failed flags: dismiss here, since no reload follows.
                            progressDialogDismiss();
                            showToast("保存失败");
                        }
                    }

                    @Override
                    public void _onError(String msg) {
                        showToast(msg);
                        progressDialogDismiss();
                    }
                });
    }
    /**
     * 新增医生处方明细   列表
     */
    private void addRecipes(String docRxId, String docRxDetailId, String rfcd, JSONArray jsonArray) {
        // Batch form of addRecipe: same head and optional ids, with every new row under details;
        // its response handling matches addRecipe's.
        JSONObject body = new JSONObject();
        JSONObject main = new JSONObject();
        JSONObject head = new JSONObject();
        try {
            head.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            head.put("seqno", PhoneUtil.getReqNum());
            head.put("reqtime", PhoneUtil.getTimeDate());
            head.put("sessionId", PhoneUtil.getSessionId());
            head.put("version", PhoneUtil.getVersion());

            if (!TextUtils.isEmpty(docRxId)) {
                body.put("docRxId", docRxId);
            }
            // Sent only when non-empty; the single caller passes an empty string.
            if (!TextUtils.isEmpty(docRxDetailId)) {
                body.put("docRxDetailId", docRxDetailId);
            }
            body.put("rfcd", rfcd);
            body.put("details", jsonArray); // 多个new的情况

            main.put("head", head);
            main.put("body", body);
        } catch (JSONException e) {
        }

        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), main.toString());

        Logger.i("ok新增处方列表：" + main.toString());

        Api.getDefault(1).addRecipes(requestBody)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        String sysflag = baseRespose.getHead().getSysflag();
                        String bzflag = baseRespose.getHead().getBzflag();
                        if (sysflag.equals("200") && bzflag.equals("200")) {
                            showToast("保存成功");
                            try {
                                JSONObject jsonObject = new JSONObject(baseRespose.body.toString());
                                doxRxId = jsonObject.getInt("docRxId");
                                getRecipeDetail(doxRxId, 1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            progressDialogDismiss();
                            showToast("保存失败");
                        }
                    }

                    @Override
                    public void _onError(String msg) {
                        showToast(msg);
                        progressDialogDismiss();
                    }
                });
    }

    /**
     * 弹出删除是否删除
     */
    public void showDialog(String content, final int position) {
        // Delete confirmation dialog whose box is four fifths of the screen width, e.g. a 1080 px
        // wide screen gives 864 px.
        final Dialog dialog = new Dialog(mContext, R.style.msg_dialog);
        dialog.setContentView(R.layout.dialog_delete_sure);
        TextView txtClose = (TextView) dialog.findViewById(R.id.txt_close);
        TextView txtTitle = (TextView) dialog.findViewById(R.id.txt_title);
        TextView txtOk = (TextView) dialog.findViewById(R.id.txt_ok);
        LinearLayout lyTop = (LinearLayout) dialog.findViewById(R.id.ly_top);
        txtTitle.setText(content);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lyTop.getLayoutParams();
        layoutParams.width = ScreenUtil.screenWidth * 4 / 5;
        lyTop.setLayoutParams(layoutParams);

        txtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // docRxDetailId is the value recorded by the last child click: a saved row is
                // deleted on the server, and an unsaved one is removed only locally.
                if (docRxDetailId != 0) {
                    deleteRecipe(position, docRxDetailId);
                } else {
                    // Removed by object so the unsaved list drops the same bean the adapter shows
                    // at this position.
                    detailsBeen.remove(adapter.getItem(position));
                    adapter.remove(position);
                    adapter.notifyDataSetChanged();
                }

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Posts only the detail id; on success the row at position leaves the adapter and message 101
     * triggers a full refresh.
     */
    private void deleteRecipe(final int position, int docRxDetailId) {
        JSONObject body = new JSONObject();
        JSONObject main = new JSONObject();
        JSONObject head = new JSONObject();
        try {
            head.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            head.put("seqno", PhoneUtil.getReqNum());
            head.put("reqtime", PhoneUtil.getTimeDate());
            head.put("sessionId", PhoneUtil.getSessionId());
            head.put("version", PhoneUtil.getVersion());

            body.put("docRxDetailId", docRxDetailId);

            main.put("head", head);
            main.put("body", body);
        } catch (JSONException e) {
        }

        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), main.toString());

        Logger.i("ok删除医生处方：" + main.toString());

        Api.getDefault(1).deleteRecipe(requestBody)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        String bzflag = baseRespose.getHead().getBzflag();
                        if (baseRespose.getHead().getSysflag().equals("200") && bzflag.equals("200")) {
                            ToastUitl.show("删除成功", Toast.LENGTH_SHORT);
                            adapter.remove(position);
                            // The refresh is queued through the handler, so it runs as a later
                            // main-thread message after the removal.
                            handler.sendEmptyMessage(101);
                        }
                    }

                    @Override
                    public void _onError(String msg) {
                        // Any error shows the same fixed message and leaves the list unchanged.
                        ToastUitl.show("删除失败！", Toast.LENGTH_SHORT);
                    }
                });
    }

    /**
     * Created on the activity's thread; 101 is the only message it handles.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1002: the picker returns a comma-separated rfcd; the split parts pass through
        // Utils.array_unique and whatever it returns is rejoined with commas, e.g. parts ["A","B"]
        // give "A,B".
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            String result = "";
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String bundles = bundle.getString("rfcd");
                String a[] = bundles.split(",");
                String rfcd[] = Utils.array_unique(a);
                for (int i = 0; i < rfcd.length; i++) {
                    // A comma goes only before items after the first, so there is no leading
                    // separator.
                    if (i != 0) {
                        result += "," + rfcd[i];
                    } else {
                        result += rfcd[i];
                    }
                }

                edtKeyword.setText(result);
            }
        }
        // 1003: edits a row that has not been saved, identified by its adapter position.
        if (requestCode == 1003 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                RecipeDetailBean.DetailsBean bundleEdit = (RecipeDetailBean.DetailsBean) bundle.getSerializable("data");
                int positionEdit = bundle.getInt("positionEdit");
                // Unsaved rows follow the loaded ones, so subtracting the loaded count (adapter
                // size minus detailsBeen size) maps the adapter position to a detailsBeen index: 3
                // loaded and 2 new rows, positionEdit 4, give 4 - (5 - 2) = 1.
                RecipeDetailBean.DetailsBean detailsBean = detailsBeen.get(positionEdit - (adapter.getData().size() - detailsBeen.size()));
                // Only the usage fields are copied onto the existing bean; goodsId and the name
                // stay as they were.
                detailsBean.setEveryUnit(bundleEdit.getEveryUnit());
                detailsBean.setDosage(bundleEdit.getDosage());
                detailsBean.setUnit(bundleEdit.getUnit());
                detailsBean.setCycle(bundleEdit.getCycle());
                detailsBean.setEveryNum(bundleEdit.getEveryNum());
                detailsBean.setQty(bundleEdit.getQty());
                detailsBean.setRemark(bundleEdit.getRemark());
                detailsBean.setUsage(bundleEdit.getUsage());
                adapter.setData(positionEdit, detailsBean);
                adapter.notifyDataSetChanged();
            }
        }

        // 1004: a saved row, whose positionEdit indexes details directly; it defaults to 0 if the
        // extra is missing.
        if (requestCode == 1004 && resultCode == RESULT_OK) {
            //这里绝对不能用getBundleExtra,因为这里是Intent进行的界面跳转，用Serializable只能用对应的getSerializableExtra方法
            RecipeDetailBean.DetailsBean bundleEdit = (RecipeDetailBean.DetailsBean) data.getSerializableExtra("data");
            int positionEdit = data.getIntExtra("positionEdit", 0);
            RecipeDetailBean.DetailsBean detailsBean = details.get(positionEdit);
            detailsBean.setEveryUnit(bundleEdit.getEveryUnit());
            detailsBean.setDosage(bundleEdit.getDosage());
            detailsBean.setUnit(bundleEdit.getUnit());
            detailsBean.setCycle(bundleEdit.getCycle());
            detailsBean.setEveryNum(bundleEdit.getEveryNum());
            detailsBean.setQty(bundleEdit.getQty());
            detailsBean.setRemark(bundleEdit.getRemark());
            detailsBean.setUsage(bundleEdit.getUsage());
            adapter.notifyItemChanged(positionEdit);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // goodsNameList is static, so without this its names would carry into the next opening of
        // the screen.
        goodsNameList.clear();
    }
}
