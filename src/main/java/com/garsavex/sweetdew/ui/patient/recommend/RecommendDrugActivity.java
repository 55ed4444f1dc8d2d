/*
 * Shows a prescription form for one patient and sends a new recipe to the server. The form is
 * either a new recipe started from the patient's accid or an existing one loaded read-only by
 * rxId. initView chooses which presenter load runs, and the presenter answers through the
 * RecommendDrugView callbacks, which fill the header views and the drug list. Drugs added or
 * edited in child screens come back through onActivityResult, where a goodsId-keyed map merges
 * duplicates and the list is rebuilt from it. Sending validates the form, turns the list into a
 * JSON array and submits it only after the user confirms a dialog.
 */
package com.garsavex.sweetdew.ui.patient.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.base.BaseModel;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.adapter.RecommendDrugAdapter;
import com.garsavex.sweetdew.bean.ContinueListCopyBean;
import com.garsavex.sweetdew.bean.EditRecipeBean;
import com.garsavex.sweetdew.bean.RecipeBean;
import com.garsavex.sweetdew.mvp.RecommendDrugPresenter;
import com.garsavex.sweetdew.mvp.RecommendDrugView;
import com.garsavex.sweetdew.ui.dialog.TipDialog;
import com.garsavex.sweetdew.ui.home.recipe.DiagnoseActivity;
import com.garsavex.sweetdew.ui.home.recipe.UsageAndDosageActivity;
import com.garsavex.sweetdew.utils.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendDrugActivity extends BaseActivity<RecommendDrugPresenter, BaseModel> implements RecommendDrugView {

    /**
     * Request codes passed to startActivityForResult; onActivityResult uses them to tell results
     * from the add-drug, edit-drug and diagnosis screens apart.
     */
    private static final int ADD_DRUG = 1001;
    private static final int EDIT_DRUG = 1002;
    private static final int INTENT_DIAGNOSE = 1003;
    @Bind(R.id.listview)
    RecyclerView listview;
    @Bind(com.app.dungcong.common.R.id.toolbar)
    NormalTitleBar toolbar;
    /**
     * Patient data from loadRecipe. Sending reads code, userId, name, sex and birth from it, so
     * loadRecipeSuccess must have set it before a send.
     */
    private RecipeBean bean;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_age)
    TextView tvAge;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    RecommendDrugAdapter adapter;
    private PopupWindow popSex;
    @Bind(R.id.tv_diagnose)
    TextView tvDiagnose;
    @Bind(R.id.tv_code)
    TextView tvCode;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_send)
    TextView tvSend;
    @Bind(R.id.tv_add_drug)
    TextView tvAddDrug;
    /**
     * Keyed by goodsId, so adding a drug that is already present raises its quantity instead of
     * adding a second row; list is rebuilt from its values.
     */
    private HashMap<String, EditRecipeBean.RecipeDetail> map = new HashMap<>();
    /**
     * This is what the adapter shows after setNewData, and the delete handler indexes it with the
     * adapter position.
     */
    private List<EditRecipeBean.RecipeDetail> list = new ArrayList<>();
    private RecommendDrugPresenter presenter;
    /**
     * Today's date as yyyy-MM-dd, set at the end of initView, shown in the header of a new recipe
     * and sent as its date.
     */
    private String time;
    private String accid;

    @Override
    public void initPresenter() {
        presenter = new RecommendDrugPresenter(this);
    }

    @Override
    public void initView() {
        toolbar.setTitleText("推荐用药");
        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Dismissed again in loadRecipeSuccess, loadEditRecipeSuccess or onError.
        showProgressDialog();
        accid = getIntent().getStringExtra("accid");
        // -100 is the value used when no rxId extra was passed, and the check below treats it as
        // meaning no existing recipe.
        rxId = getIntent().getIntExtra("rxId",-100);
        // An existing recipe is shown read-only; otherwise a new one is started
        if (rxId!=-100){
            presenter.loadEditRecipe(""+rxId);
            tvSend.setVisibility(View.GONE);
            tvAddDrug.setVisibility(View.GONE);
        }else{
            presenter.loadRecipe(accid);
        }
        adapter = new RecommendDrugAdapter(R.layout.item_recommend_drug);
        adapter.bindToRecyclerView(listview);
        listview.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_delete:
                        // The map entry is removed first, read from list before adapter.remove
                        // shifts the positions, so a later add of the same goodsId starts a fresh
                        // row.
                        map.remove(list.get(position).getGoodsId());
                        adapter.remove(position);
                        break;
                    case R.id.tv_edit:
                        // The position travels with the drug so the result can refresh that row,
                        // although the returned drug is matched back by goodsId.
                        EditRecipeBean.RecipeDetail bean = (EditRecipeBean.RecipeDetail) adapter.getData().get(position);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bean", bean);
                        bundle.putInt("positionEdit", position);
                        startActivityForResult(UsageAndDosageActivity.class, bundle, EDIT_DRUG);
                        break;
                }
            }
        });

        time = TimeUtil.getCurrentDate("yyyy-MM-dd");
    }

    @OnClick({R.id.tv_send, R.id.tv_add_drug, R.id.ll_diagnose, R.id.ll_sex})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_drug:
                Bundle bundle = new Bundle();
                bundle.putString("userId", accid);
                startActivityForResult(AddDrugsActivity.class, bundle, ADD_DRUG);

                break;
            case R.id.ll_sex:
                break;
            case R.id.tv_send:
                // Each check stops at the first empty field and shows a prompt for it; the drug
                // list must also be non-empty.
                if (TextUtils.isEmpty(tvName.getText().toString())) {
                    showToast("请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(tvAge.getText().toString())) {
                    showToast("请输入年龄");
                    return;
                }
                if (TextUtils.isEmpty(tvDiagnose.getText().toString())) {
                    showToast("请输入临床诊断");
                    return;
                }
                if (list == null || list.isEmpty()) {
                    showToast("请添加药品");
                    return;
                }

                JSONArray array = new JSONArray();

                // Each drug becomes one JSON object. rxDetailId is sent empty, remark only when it
                // has text, and the price goes under amt; a JSONException skips only that drug.
                for (EditRecipeBean.RecipeDetail bean : list) {
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("rxDetailId", "");
                        obj.put("goodsId", bean.getGoodsId());
                        obj.put("dosage", bean.getDosage());
                        obj.put("everyNum", bean.getEveryNum());
                        obj.put("everyUnit", bean.getEveryUnit());
                        obj.put("usage", bean.getUsage());//用法
                        obj.put("cycle", bean.getCycle());
                        obj.put("qty", bean.getQty());
                        obj.put("unit", bean.getUnit());
                        if (!TextUtils.isEmpty(bean.getRemark())) {
                            obj.put("remark", bean.getRemark());
                        }

                        obj.put("amt", bean.getPrice());
                        array.put(obj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // The dialog warns that a sent recipe cannot be changed; the request goes out only
                // from its exit callback, which reuses the array built above.
                TipDialog dialog = new TipDialog(this, R.style.dialog);
                dialog.setContent("处方发送后将不能修改！请发送前在确认药品名称及用法用量等！");
                dialog.setRightText("发送");
                dialog.setLeftText("返回确认");
                dialog.setOnExitListener(new TipDialog.OnExitListener() {
                    @Override
                    public void onExit() {
                        showProgressDialog();
                        // Patient fields come from bean, which only loadRecipeSuccess fills; the
                        // date is today's and the diagnosis is the text currently shown.
                        presenter.sendRecipe("", bean.getCode(), bean.getUserId(),
                                bean.getName(), bean.getSex(), bean.getBirth(), time, tvDiagnose.getText().toString(),
                                "", array);
                    }
                });
                dialog.show();

                break;
            case R.id.ll_diagnose:
                Bundle b = new Bundle();
                // The current diagnosis text is passed under the addCaseBean key.
                b.putSerializable("addCaseBean", tvDiagnose.getText().toString());
                startActivityForResult(DiagnoseActivity.class, b, INTENT_DIAGNOSE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than RESULT_OK is ignored before data is read.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case ADD_DRUG:
                // The add-drug screen returns either a list of ContinueListCopyBean or a single
                // RecipeDetail under drug_bean, and both paths merge by goodsId.
                if (data.getSerializableExtra("drug_bean") instanceof List) {
                    List<ContinueListCopyBean> beans = (List<ContinueListCopyBean>) data.getSerializableExtra("drug_bean");
                    for (ContinueListCopyBean drugBean : beans) {
                        if (map.containsKey(drugBean.getGoodsId())) {
                            EditRecipeBean.RecipeDetail bean = map.get(drugBean.getGoodsId());
                            // Quantities are strings, parsed as ints and summed, so both must be
                            // numeric; for example, a row with qty "2" plus an added "3" becomes
                            // "5".
                            bean.setQty("" + (Integer.parseInt(bean.getQty()) + Integer.parseInt(drugBean.getQty())));
                        } else {
                            map.put(drugBean.getGoodsId(), loadViewData(drugBean.getGoodsId(), drugBean.getGoodsName(),
                                    drugBean.getQty(), drugBean.getPrice(), drugBean.getSpec(),
                                    drugBean.getUsage(), drugBean.getCycle(), drugBean.getDosage(),
                                    drugBean.getEveryNum(), drugBean.getEveryUnit(), drugBean.getUnit(),
                                    drugBean.getUsageAll()));
                        }
                    }
                    // Rebuilding from map.values() follows HashMap order, so rows may not keep the
                    // order in which they were added.
                    list.clear();
                    list.addAll(map.values());
                    adapter.setNewData(list);
                } else if (data.getSerializableExtra("drug_bean") instanceof EditRecipeBean.RecipeDetail) {
                    EditRecipeBean.RecipeDetail drugBean = (EditRecipeBean.RecipeDetail) data.getSerializableExtra("drug_bean");
                    if (map.containsKey(drugBean.getGoodsId())) {
                        EditRecipeBean.RecipeDetail bean = map.get(drugBean.getGoodsId());
                        bean.setQty("" + (Integer.parseInt(bean.getQty()) + Integer.parseInt(drugBean.getQty())));
                    } else {
                        map.put(drugBean.getGoodsId(), drugBean);
                    }
                    list.clear();
                    list.addAll(map.values());
                    adapter.setNewData(list);
                }
                break;
            case EDIT_DRUG:
                // The edited drug is matched by goodsId across the whole list; positionEdit, which
                // defaults to 0, is used only to refresh that row.
                EditRecipeBean.RecipeDetail bean = (EditRecipeBean.RecipeDetail) data.getSerializableExtra("data");
                int positionEdit = data.getIntExtra("positionEdit", 0);
                for (EditRecipeBean.RecipeDetail detail : list) {
                    if (detail.getGoodsId().equals(bean.getGoodsId())) {
                        // usageAll is rebuilt as usage, a space, dosage, two spaces, then 每次
                        // followed by the per-dose count and unit.
                        detail.setUsageAll(bean.getUsage() + " " + bean.getDosage() + "  每次" + bean.getEveryNum() + bean.getEveryUnit());
                        detail.setUsage(bean.getUsage());
                        detail.setUnit(bean.getUnit());
                        detail.setEveryUnit(bean.getEveryUnit());
                        detail.setEveryNum(bean.getEveryNum());
                        detail.setDosage(bean.getDosage());
                        detail.setCycle(bean.getCycle());
                        detail.setRemark(bean.getRemark());
                        detail.setQty(bean.getQty());

                        adapter.notifyItemChanged(positionEdit);
                    }
                }
                break;
            case INTENT_DIAGNOSE:
                // An empty or missing rfcd leaves the current diagnosis text unchanged.
                String rfcd = data.getExtras().getString("rfcd");
                if (!TextUtils.isEmpty(rfcd)) {
                    tvDiagnose.setText(rfcd);
                }
                break;
        }
    }

    /**
     * Copies the fields of a picked drug into a new RecipeDetail; remark is not set here.
     */
    private EditRecipeBean.RecipeDetail loadViewData(String goodsId, String goodsName,
                                                     String qty, String price, String spec,
                                                     String usage,
                                                     String cycle, String dosage,
                                                     String everyNum, String everyUnit, String unit, String usageAll) {
        EditRecipeBean.RecipeDetail drug_bean = new EditRecipeBean.RecipeDetail();
        drug_bean.setGoodsId(goodsId);
        drug_bean.setGoodsName(goodsName);
        drug_bean.setQty(qty);
        drug_bean.setUsage(usage);
        drug_bean.setPrice(price);
        drug_bean.setSpec(spec);
        drug_bean.setCycle(cycle);
        drug_bean.setDosage(dosage);
        drug_bean.setEveryNum(everyNum);
        drug_bean.setEveryUnit(everyUnit);
        drug_bean.setUnit(unit);
        drug_bean.setUsageAll(usageAll);
        return drug_bean;
    }

    @Override
    public void loadRecipeSuccess(@NotNull RecipeBean bean) {
        progressDialogDismiss();
        this.bean = bean;
        // A new recipe shows today's date rather than a date from the server.
        initViews(bean.getCode(), bean.getSex(), bean.getBirth(), time, bean.getName());
    }

    private int rxId;


    @Override
    public void loadEditRecipeSuccess(@NotNull EditRecipeBean mBean) {
        progressDialogDismiss();

        // An existing recipe shows its stored vctime and its stored diagnosis.
        initViews(mBean.getCode(), mBean.getSex(), mBean.getBirth(), mBean.getVctime(), mBean.getName());
        tvDiagnose.setText(mBean.getRfcd());

        // With no details, the list and the adapter are left as they were.
        if (mBean.getDetails() == null || mBean.getDetails().isEmpty()) return;
        list.clear();
        list.addAll(mBean.getDetails());

        // Every loaded row is flagged with setEdit(true) before the adapter gets the list.
        for (EditRecipeBean.RecipeDetail info: list){
            info.setEdit(true);
        }

        adapter.setNewData(list);
    }

    /**
     * Sex codes map "1" to 男 and "2" to 女, and any other value is shown as it is. The age view
     * gets whatever the caller passes, which is the birth field in both callers.
     */
    private void initViews(String code, String sex, String age, String time, String name) {
        if (sex.equals("1"))
            tvSex.setText("男");
        else if (sex.equals("2"))
            tvSex.setText("女");
        else
            tvSex.setText(sex);

        tvAge.setText(age);
        tvCode.setText("编号:" + code);
        tvTime.setText(time);
        tvName.setText(name);
    }

    @Override
    public void onError(@NotNull String msg) {
        // The message is shown, and the progress dialog is closed, for any failed load or send.
        showToast(msg);
        progressDialogDismiss();
    }

    @Override
    public void sendRecipeSuccess() {
        // After a successful send the screen closes.
        progressDialogDismiss();
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recommend_drug;
    }
}
