/*
 * Lets the user set a drug line's daily dosage, usage time, cycle, per-dose amount and unit,
 * quantity and quantity unit, then hands the line back or saves it. initView reads the intent
 * extras, starts the dictionary request that fills the pick lists, may start a detail request that
 * prefills the fields, and copies any bean it was passed into the views. onViewClicked handles the
 * steppers, the list dialogs and the confirm button. On confirm, the extras decide what happens:
 * addRecipe sends the line to the server, a result bundle is returned, an event is posted, or
 * RecipeMangerActivity is started. All three request methods build the same head/body JSON
 * envelope and accept a reply only when both sysflag and bzflag are "200".
 */
package com.garsavex.sweetdew.ui.home.recipe;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.basebean.BaseRespose;
import com.app.dungcong.common.baserx.RxGetdataRxSubscriber;
import com.app.dungcong.common.baserx.RxSchedulers;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.api.Api;
import com.garsavex.sweetdew.app.AppApplication;
import com.garsavex.sweetdew.bean.EditRecipeBean;
import com.garsavex.sweetdew.bean.MedicalDictionaryBean;
import com.garsavex.sweetdew.bean.RecipeDetailBean;
import com.garsavex.sweetdew.bean.SearchGoodsBean;
import com.garsavex.sweetdew.bean.UsageAndDosageBean;
import com.garsavex.sweetdew.bean.UsageRecipeDetailBean;
import com.garsavex.sweetdew.utils.PhoneUtil;
import com.garsavex.sweetdew.widget.dialog.DialogDosage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用法用量界面
 */

public class UsageAndDosageActivity extends BaseActivity {

    /**
     * The generated binder assigns every view field below. Each id must exist in the bound layout,
     * or binding throws.
     */
    @Bind(R.id.txt_dosage)
    TextView txtDosage;
    @Bind(com.app.dungcong.common.R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(R.id.txt_unit)
    TextView txtUnit;
    @Bind(R.id.txt_use_time)
    TextView txtUseTime;
    @Bind(R.id.txt_timer)
    TextView txtTimer;
    @Bind(R.id.tv_good_name)
    TextView tvGoodName;
    @Bind(R.id.tv_good_specification)
    TextView tvGoodSpecification;
    @Bind(R.id.tv_good_unit)
    TextView tvGoodUnit;
    @Bind(R.id.edit_every_time)
    EditText editEveryTime;
    @Bind(R.id.edit_num)
    EditText editNum;
    @Bind(R.id.tv_unit_num)
    TextView tvUnitNum;
    @Bind(R.id.edit_mark)
    EditText editMark;

    //每日次数
    List<String> dosageList = new ArrayList<>();
    //每次用量单位
    List<String> datas2 = new ArrayList<>();
    //用法
    List<String> datas3 = new ArrayList<>();
    //用药周期
    List<String> datas4 = new ArrayList<>();
    //数量的单位
    List<String> datas6 = new ArrayList<>();
    //添加加药品后进来此平面的参数
    private SearchGoodsBean searchGoodsBean;
    /**
     * Raw enum lists from the dictionary reply. The dialogs read the copies appended to the lists
     * above, not these.
     */
    private List<String> enums;
    private List<String> enums1;
    private List<String> enums2;
    private List<String> enums3;
    private List<String> enums4;
    //从编辑添加进来此平面的参数
    private UsageAndDosageBean usageAndDosageBean;
    /**
     * Defaults to -99 when the extra is absent. It is returned unchanged as "position" only by the
     * usageAndDosageBean confirm path.
     */
    private int position;//位置
    //从西药弹框编辑而来
    private RecipeDetailBean.DetailsBean detailsBean;
    /**
     * Defaults to -98 when there is no extra. It is returned as "positionEdit" by the detailsBean,
     * copyBean and server-save paths, and by the AllMedicinesFragment path only when it is not
     * -98.
     */
    private int positionEdit;
    /**
     * Defaults to -998. Its only use is the docRxId value sent in the addRecipe request.
     */
    private int docRxId;//处方id
    /**
     * Defaults to -1. Any other value makes the last confirm branch post the edited line as an
     * event before opening the recipe manager.
     */
    private int docRxId_commonRecipeFragment;//从常用界面过滤
    private String from;//来源页面
    /**
     * Defaults to -999, meaning no saved detail line. Any other value makes initView look up the
     * line and routes confirm to addRecipe.
     */
    private int docRxDetailId;//处方详情id
    /**
     * Defaults to -100. When set, it starts the detail lookup (if no detail id was given) and
     * switches the body key that getRecipeGoodsDetail sends.
     */
    private int goodsId;
    /**
     * Defaults to -100. Passed to addRecipe as the goodsId of the saved line.
     */
    private int goodsIdEdit;
    /**
     * Defaults to 0 when no price extra is given. It is written as text into copyBean's price.
     */
    private double price;//药品单价
    /**
     * Comes from the "bean" extra or is created by the detail reply. On confirm it is filled from
     * the views and returned as "data".
     */
    private EditRecipeBean.RecipeDetail copyBean;

    /**
     * One handler for all ten click targets, reached through the binder's listeners. The steppers
     * change the two number fields, the text fields open a pick dialog, and btn_ok completes the
     * edit.
     */
    @OnClick({R.id.btn_ok, R.id.img_cut, R.id.img_add, R.id.txt_dosage, R.id.txt_use_time, R.id.txt_unit, R.id.txt_timer, R.id.iv_num_cut, R.id.iv_num_add, R.id.tv_unit_num})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_cut://每次数量减少
                // Text that is not a whole number counts as -1 and is left alone. Values below 1
                // are left alone, so the count stops at 0: 1 becomes 0, and 0 stays 0.
                int view1 = parseCount(editEveryTime.getText().toString());
                if (view1 < 1) {
                    return;
                } else {
                    editEveryTime.setText(String.valueOf(view1 - 1));
                }
                break;
            case R.id.img_add://每次数量增加
                // Only non-numeric text (-1) is ignored, so 0 goes to 1. An empty field counts as
                // non-numeric and stays empty.
                int view2 = parseCount(editEveryTime.getText().toString());
                if (view2 < 0) {
                    return;
                } else {
                    editEveryTime.setText(String.valueOf(view2 + 1));
                }
                break;
            case R.id.iv_num_cut://数量减少
                // Same lower bound as the per-dose stepper: a quantity of 0, or text that is not a
                // whole number, is left unchanged.
                int view3 = parseCount(editNum.getText().toString());
                if (view3 < 1) {
                    return;
                } else {
                    editNum.setText(String.valueOf(view3 - 1));
                }
                break;
            case R.id.iv_num_add://数量增加
                // Example: "4" becomes "5", while "" or "2.5" fails the parse and nothing happens.
                int view4 = parseCount(editNum.getText().toString());
                if (view4 < 0) {
                    return;
                } else {
                    editNum.setText(String.valueOf(view4 + 1));
                }
                break;
            case R.id.btn_ok://确定
                // Branch order decides the result. The server save comes first when docRxDetailId
                // was passed. Otherwise the first non-null of usageAndDosageBean, detailsBean and
                // copyBean wins, then the AllMedicinesFragment source, then the last branch.
                // A quantity that is not a whole number is refused first, as some branches and
                // the server's reply store it as an int.
                if (parseCount(editNum.getText().toString()) < 0) {
                    showToast("请输入药品数量");
                } else if (docRxDetailId != -999) {
                    // The activity only finishes when addRecipe's reply succeeds, so a failed save
                    // keeps the screen open with the user's input.
                    addRecipe(docRxId, docRxDetailId, txtDosage.getText().toString(), editEveryTime.getText().toString()
                            , txtUnit.getText().toString(), txtUseTime.getText().toString(), txtTimer.getText().toString()
                            , editNum.getText().toString(), tvUnitNum.getText().toString(), "" + editMark.getText().toString(), goodsIdEdit);
                } else {
                    // Returns a new bean built from the views, with goods id, name and spec taken
                    // from the passed bean. The quantity stays text on this bean type.
                    if (usageAndDosageBean != null) {
                        Intent intent = getIntent();
                        Bundle bundle = new Bundle();
                        UsageAndDosageBean addBean = new UsageAndDosageBean();
                        addBean.setGoodsId(usageAndDosageBean.getGoodsId());  //药品id
                        addBean.setDosage(txtDosage.getText().toString());  //每日次数
                        addBean.setEveryNum(editEveryTime.getText().toString());//每次数量
                        addBean.setEveryUnit(txtUnit.getText().toString());//每次单位
                        addBean.setUsage(txtUseTime.getText().toString());//使用时间
                        addBean.setCycle(txtTimer.getText().toString());//用药周期
                        addBean.setQty(editNum.getText().toString());//药品数量
                        addBean.setUnit(tvUnitNum.getText().toString());//药品数量单位
                        addBean.setSelfDefineName(usageAndDosageBean.getSelfDefineName());//药品名称
                        addBean.setSpecificationName(usageAndDosageBean.getSpecificationName());//药品规格
                        addBean.setRemark("" + editMark.getText().toString());//备注
                        bundle.putSerializable("data", addBean);
                        bundle.putInt("position", position);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                    } else if (detailsBean != null) {
                        // The quantity is parsed to int for this bean type. The parse cannot fail,
                        // because the check above already accepted the text.
                        Intent intent = getIntent();
                        Bundle bundle = new Bundle();
                        RecipeDetailBean.DetailsBean edit_detailsBean = new RecipeDetailBean.DetailsBean();
                        edit_detailsBean.setGoodsId(detailsBean.getGoodsId());  //药品id
                        edit_detailsBean.setDosage(txtDosage.getText().toString());  //每日次数
                        edit_detailsBean.setEveryNum(editEveryTime.getText().toString());//每次数量
                        edit_detailsBean.setEveryUnit(txtUnit.getText().toString());//每次单位
                        edit_detailsBean.setUsage(txtUseTime.getText().toString());//使用时间
                        edit_detailsBean.setCycle(txtTimer.getText().toString());//用药周期
                        edit_detailsBean.setQty(Integer.parseInt(editNum.getText().toString()));//药品数量
                        edit_detailsBean.setUnit(tvUnitNum.getText().toString());//药品数量单位
                        edit_detailsBean.setSelfDefineName(detailsBean.getSelfDefineName());//药品名称
                        edit_detailsBean.setSpecificationName(detailsBean.getSpecificationName());//药品规格
                        edit_detailsBean.setRemark("" + editMark.getText().toString());
                        bundle.putSerializable("data", edit_detailsBean);
                        bundle.putInt("positionEdit", positionEdit);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                    } else if (copyBean != null) {
                        copyBean.setDosage(txtDosage.getText().toString());  //每日次数
                        copyBean.setEveryNum(editEveryTime.getText().toString());//每次数量
                        copyBean.setEveryUnit(txtUnit.getText().toString());//每次单位
                        copyBean.setUsage(txtUseTime.getText().toString());//使用时间
                        copyBean.setCycle(txtTimer.getText().toString());//用药周期
                        copyBean.setQty(editNum.getText().toString());//药品数量
                        copyBean.setUnit(tvUnitNum.getText().toString());//药品数量单位
                        copyBean.setRemark("" + editMark.getText().toString());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", copyBean);
                        bundle.putInt("positionEdit", positionEdit);
                        getIntent().putExtras(bundle);
                        setResult(RESULT_OK, getIntent());
                    } else if (!TextUtils.isEmpty(from) && from.equals("AllMedicinesFragment")) {//采用处方添加药品传过来的参数
                        copyBean = new EditRecipeBean.RecipeDetail();
                        copyBean.setGoodsName(tvGoodName.getText().toString());
                        copyBean.setDosage(txtDosage.getText().toString());  //每日次数
                        copyBean.setEveryNum(editEveryTime.getText().toString());//每次数量
                        copyBean.setEveryUnit(txtUnit.getText().toString());//每次单位
                        copyBean.setUsage(txtUseTime.getText().toString());//使用时间
                        copyBean.setCycle(txtTimer.getText().toString());//用药周期
                        copyBean.setQty(editNum.getText().toString());//药品数量
                        copyBean.setUnit(tvUnitNum.getText().toString());//药品数量单位
                        copyBean.setRemark("" + editMark.getText().toString());
                        copyBean.setGoodsId("" + searchGoodsBean.getId());
                        copyBean.setPrice("" + price);
                        copyBean.setUsageAll(txtUseTime.getText().toString() + " " + txtDosage.getText().toString() + "  每次" + editEveryTime.getText().toString() + txtUnit.getText().toString());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", copyBean);
                        // -98 is the default when no positionEdit extra came, so the key is left
                        // out rather than sent as a fake position.
                        if (positionEdit != -98) {
                            bundle.putInt("positionEdit", positionEdit);
                        }
                        getIntent().putExtras(bundle);
                        setResult(RESULT_OK, getIntent());
                    } else {//采用西药界面发过来的参数
                        // -1 is the default, so the event is posted only when a
                        // docRxId_CommonRecipeFragment extra was passed. This path never calls
                        // setResult, so the caller gets the activity's default result.
                        if (docRxId_commonRecipeFragment != -1) {
                            RecipeDetailBean.DetailsBean edit_cdetailsBean = new RecipeDetailBean.DetailsBean();
                            edit_cdetailsBean.setGoodsName(searchGoodsBean.getSelfDefineName());
                            // This bean takes the quantity as int; the earlier check guarantees a
                            // whole number. The drug's selfDefineName fills both the goods name
                            // and the self-defined name.
                            edit_cdetailsBean.setQty(Integer.parseInt(editNum.getText().toString()));
                            edit_cdetailsBean.setUsage(txtUseTime.getText().toString());
                            edit_cdetailsBean.setGoodsId(searchGoodsBean.getId());
                            edit_cdetailsBean.setDosage(txtDosage.getText().toString());
                            edit_cdetailsBean.setEveryNum(editEveryTime.getText().toString());
                            edit_cdetailsBean.setEveryUnit(txtUnit.getText().toString());
                            edit_cdetailsBean.setCycle(txtTimer.getText().toString());
                            edit_cdetailsBean.setUnit(tvUnitNum.getText().toString());
                            edit_cdetailsBean.setSelfDefineName(searchGoodsBean.getSelfDefineName());
                            edit_cdetailsBean.setSpecificationName(searchGoodsBean.getSpecificationName());
                            edit_cdetailsBean.setRemark(editMark.getText().toString());
                            mRxManager.post("UsageAndDosageBeanEdit", edit_cdetailsBean);
                        }
                        // Started on this path whether or not the event was posted.
                        startActivity(RecipeMangerActivity.class);
                    }
                    // Every local branch ends here. The setResult call made before it is what the
                    // caller receives.
                    finish();
                }
                break;
            //选择用药周期
            case R.id.txt_timer:
                // Each picker dialog gets its list and the field's current text, and writes the
                // chosen entry straight back into the field. Until the dictionary reply arrives,
                // the list it gets is still empty.
                final DialogDosage dialogCustomUnit = new DialogDosage();
                dialogCustomUnit.dialogShow(this, datas4, txtTimer.getText().toString(), "用药周期");
                dialogCustomUnit.setOnSelectedListener(new DialogDosage.OnSelectedListener() {
                    @Override
                    public void getData(String data) {
                        txtTimer.setText(data);
                    }
                });
                break;
            //点击编辑单位
            case R.id.txt_unit:
                final DialogDosage dialogDosage = new DialogDosage();
                dialogDosage.dialogShow(this, datas2, txtUnit.getText().toString(), "自定义单位");
                dialogDosage.setOnSelectedListener(new DialogDosage.OnSelectedListener() {
                    @Override
                    public void getData(String data) {
                        txtUnit.setText(data);
                    }
                });
                break;
            case R.id.txt_use_time:
                final DialogDosage dialogUseTime = new DialogDosage();
                // The usage and quantity-unit pickers are given an empty title, unlike the other
                // three.
                dialogUseTime.dialogShow(this, datas3, txtUseTime.getText().toString(), "");
                dialogUseTime.setOnSelectedListener(new DialogDosage.OnSelectedListener() {
                    @Override
                    public void getData(String data) {
                        txtUseTime.setText(data);
                    }
                });
                break;
            case R.id.txt_dosage://每日次数
                final DialogDosage dialogCustomUnit2 = new DialogDosage();
                dialogCustomUnit2.dialogShow(this, dosageList, txtDosage.getText().toString(), "每日次数");
                dialogCustomUnit2.setOnSelectedListener(new DialogDosage.OnSelectedListener() {
                    @Override
                    public void getData(String data) {
                        txtDosage.setText(data);
                    }
                });
                break;
            case R.id.tv_unit_num://数量单位
                final DialogDosage dialogCustom = new DialogDosage();
                dialogCustom.dialogShow(this, datas6, tvUnitNum.getText().toString(), "");
                dialogCustom.setOnSelectedListener(new DialogDosage.OnSelectedListener() {
                    @Override
                    public void getData(String data) {
                        tvUnitNum.setText(data);
                    }
                });
                break;

        }
    }

    /**
     * Whole-number parse of a field's text. Anything Integer.parseInt rejects, such as "" or
     * "1.5", returns -1, and callers treat any negative result as invalid. So a typed "-3" is
     * refused the same way.
     */
    private int parseCount(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_usage_dosage;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // The progress dialog opened here is dismissed in MedicalDictionary's reply and error
        // handlers.
        showProgressDialog();
        MedicalDictionary("RX", 2);
        // The "bean" extra is either a drug picked from search or an existing prescription line.
        // Any other type, or no extra, leaves both fields null.
        if (getIntent().getSerializableExtra("bean") instanceof SearchGoodsBean) {
            searchGoodsBean = (SearchGoodsBean) getIntent().getSerializableExtra("bean");//添加的药品界面
        } else if (getIntent().getSerializableExtra("bean") instanceof EditRecipeBean.RecipeDetail) {
            copyBean = (EditRecipeBean.RecipeDetail) getIntent().getSerializableExtra("bean");//编辑已有处方药品
        }
        price = getIntent().getDoubleExtra("price", 0d);//单价
        position = getIntent().getIntExtra("position", -99); //Position
        positionEdit = getIntent().getIntExtra("positionEdit", -98); //Position  编辑界面
        docRxId = getIntent().getIntExtra("docRxId", -998);//处方id
        docRxId_commonRecipeFragment = getIntent().getIntExtra("docRxId_CommonRecipeFragment", -1);//从常用界面过滤
        toolbar.setTitleText("用法用量");
        // Back leaves without data: the caller gets RESULT_CANCELED whatever was edited.
        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        // from is only compared on confirm. A null value fails the isEmpty check there, so it
        // never matches.
        from = getIntent().getStringExtra("from");
        docRxDetailId = getIntent().getIntExtra("docRxDetailId", -999);
        goodsId = getIntent().getIntExtra("goodsId", -100);//采用处方传过来的处方详情goodsid
        goodsIdEdit = getIntent().getIntExtra("goodsIdEdit", -100);//采用处方传过来的处方详情goodsid
        // A detail id takes priority over goodsId, so at most one lookup starts. Its reply writes
        // its non-empty values into the same fields that the blocks below fill from extras.
        if (docRxDetailId != -999) {//采用处方传过来的处方详情
            getRecipeGoodsDetail(docRxDetailId);
        } else if (goodsId != -100) {
            getRecipeGoodsDetail(goodsId);
        }
        Logger.e("docRxDetailId-------------" + docRxDetailId, docRxDetailId);
        //从添加的药品界面过来的参数
        if (searchGoodsBean != null) {
            tvGoodName.setText(searchGoodsBean.getSelfDefineName());
            tvGoodSpecification.setText(searchGoodsBean.getSpecificationName());
        }
        //从编辑添加进来
        usageAndDosageBean = (UsageAndDosageBean) getIntent().getSerializableExtra("EditBean");
        if (usageAndDosageBean != null) {
            String usage = usageAndDosageBean.getUsage();
            //用法用量
            txtUseTime.setText(usage);
            txtDosage.setText(usageAndDosageBean.getDosage());//每日次数
            txtUnit.setText(usageAndDosageBean.getEveryUnit());//每次数量单位
            txtTimer.setText(usageAndDosageBean.getCycle());//用药周期
            tvUnitNum.setText(usageAndDosageBean.getUnit());//数量单位
            editEveryTime.setText(usageAndDosageBean.getEveryNum());//每次数量
            editNum.setText(usageAndDosageBean.getQty());//数量
            //药品信息
            tvGoodName.setText(usageAndDosageBean.getSelfDefineName());
            tvGoodSpecification.setText(usageAndDosageBean.getSpecificationName());
            editMark.setText(usageAndDosageBean.getRemark());
        }
        //从编辑西成药进来
        detailsBean = (RecipeDetailBean.DetailsBean) getIntent().getSerializableExtra("bundleEdit");
        if (detailsBean != null) {
            String usage = detailsBean.getUsage();
            //用法用量
            txtUseTime.setText(usage);
            txtDosage.setText(detailsBean.getDosage());//每日次数
            txtUnit.setText(detailsBean.getEveryUnit());//每次数量单位
            txtTimer.setText(detailsBean.getCycle());//用药周期
            tvUnitNum.setText(detailsBean.getUnit());//数量单位
            editEveryTime.setText(detailsBean.getEveryNum());//每次数量
            // Qty is an int on this bean, so it is turned into text for the field.
            editNum.setText(detailsBean.getQty() + "");//数量
            //药品信息
            tvGoodName.setText(detailsBean.getSelfDefineName());
            tvGoodSpecification.setText(detailsBean.getSpecificationName());
            editMark.setText(detailsBean.getRemark());
        }
        //编辑已有处方
        if (copyBean != null) {
            tvGoodName.setText(copyBean.getGoodsName());
            tvGoodSpecification.setText(copyBean.getSpec());
            txtUseTime.setText(copyBean.getUsage());
            editNum.setText(copyBean.getQty());
            editEveryTime.setText(copyBean.getEveryNum());//编辑用法用量
            tvGoodUnit.setText(copyBean.getSpec());
            editMark.setText(copyBean.getRemark());
            tvUnitNum.setText(copyBean.getUnit());
            txtTimer.setText(copyBean.getCycle());
            txtUnit.setText(copyBean.getEveryUnit());
            txtDosage.setText(copyBean.getDosage());
        }
    }

    /*
    处方添加药品
     */
    private void addRecipe(int docRxId, int docRxDetailId, String dosage, String everyNum, String everyUnit, String usage,
                           String cycle, String qty, String unit, String remark, int goodsId) {
        // Builds the request as {head, body}. The head carries device, sequence number, time,
        // session and version from PhoneUtil; the body carries the edited line. A JSONException is
        // swallowed, so the request still goes out with whatever was put before it.
        JSONObject jsonObject = new JSONObject();
        JSONObject headObject = new JSONObject();
        JSONObject bodyObject = new JSONObject();
        try {
            headObject.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            headObject.put("seqno", PhoneUtil.getReqNum());
            headObject.put("reqtime", PhoneUtil.getTimeDate());
            headObject.put("sessionId", PhoneUtil.getSessionId());    //sessionid
            headObject.put("version", PhoneUtil.getVersion());
            bodyObject.put("docRxDetailId", docRxDetailId);    //处方详情id
            bodyObject.put("goodsId", goodsId);
            bodyObject.put("docRxId", docRxId);
            bodyObject.put("dosage", dosage);
            bodyObject.put("everyNum", everyNum);
            bodyObject.put("everyUnit", everyUnit);
            bodyObject.put("usage", usage);
            bodyObject.put("cycle", cycle);
            bodyObject.put("qty", qty);
            bodyObject.put("unit", unit);
            // remark is never null here, because the caller prefixes it with "". Only an empty
            // remark is left out of the body.
            if (!TextUtils.isEmpty(remark)) {
                bodyObject.put("remark", remark);
            }
            jsonObject.put("head", headObject);
            jsonObject.put("body", bodyObject);
        } catch (JSONException e) {
        }
        // Sent as a UTF-8 JSON body. The log line prints only the body part.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Logger.e("ok新增处方：" + bodyObject.toString());
        Api.getDefault(1)
                .addRecipe(body)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose>(mContext, false) {
                    @Override
                    public void _onError(String message) {
                        showToast(message);
                    }

                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        // Both flags must equal "200". Any other reply is ignored without a
                        // message, and the screen stays open.
                        String sysflag = baseRespose.getHead().getSysflag();
                        String bzflag = baseRespose.getHead().getBzflag();
                        if (sysflag.equals("200") && bzflag.equals("200")) {
                            // The result holds the edited dosage fields and the detail id. Goods
                            // id, name and spec are not carried back.
                            RecipeDetailBean.DetailsBean bean = new RecipeDetailBean.DetailsBean();
                            bean.setCycle(cycle);
                            bean.setDosage(dosage);
                            bean.setEveryNum(everyNum);
                            bean.setEveryUnit(everyUnit);
                            bean.setUnit(unit);
                            // parseInt cannot throw here, because btn_ok refused a non-integer
                            // quantity before calling addRecipe.
                            bean.setQty(Integer.parseInt(qty));
                            bean.setRemark(remark);
                            bean.setDocRxDetailId(docRxDetailId);
                            bean.setUsage(usage);
                            // A fresh intent rather than getIntent, so only "data" and
                            // "positionEdit" reach the caller.
                            Intent intent = new Intent();
                            intent.putExtra("data", bean);
                            intent.putExtra("positionEdit", positionEdit);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                });


    }

    /**
     * 根据处方详情id查询处方药品
     */
    private void getRecipeGoodsDetail(int docRxDetailId) {
        JSONObject jsonObject = new JSONObject();
        JSONObject headObject = new JSONObject();
        JSONObject bodyObject = new JSONObject();
        try {
            headObject.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            headObject.put("seqno", PhoneUtil.getReqNum());
            headObject.put("reqtime", PhoneUtil.getTimeDate());
            headObject.put("sessionId", PhoneUtil.getSessionId());    //sessionid
            headObject.put("version", PhoneUtil.getVersion());
            // The key follows the goodsId field, not the id that was passed in. When a goodsId
            // extra was given, the passed id goes out as goodsId; otherwise it goes out as
            // docRxDetailId.
            if (goodsId != -100) {
                bodyObject.put("goodsId", docRxDetailId);
            } else {
                bodyObject.put("docRxDetailId", docRxDetailId);    //处方详情id
            }
            jsonObject.put("head", headObject);
            jsonObject.put("body", bodyObject);
        } catch (JSONException e) {
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Logger.e("ok处方药品详情：" + bodyObject.toString());
        Api.getDefault(1)
                .getRecipeGoodsDetail(body)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose<UsageRecipeDetailBean>>(mContext, false) {
                    @Override
                    public void _onError(String message) {
                        showToast(message);
                    }

                    @Override
                    protected void _onNext(BaseRespose<UsageRecipeDetailBean> baseRespose) {
                        String sysflag = baseRespose.getHead().getSysflag();
                        String bzflag = baseRespose.getHead().getBzflag();
                        UsageRecipeDetailBean usageRecipeDetailBean = baseRespose.getBody();
                        // Each view is overwritten only by a non-empty value. The remark is the
                        // exception: it is always replaced, even when the reply has none.
                        if (sysflag.equals("200") && bzflag.equals("200")) {
                            if (!TextUtils.isEmpty(usageRecipeDetailBean.getDosage())) {
                                txtDosage.setText(usageRecipeDetailBean.getDosage());
                            }
                            if (!TextUtils.isEmpty(usageRecipeDetailBean.getEveryUnit())) {
                                txtUnit.setText(usageRecipeDetailBean.getEveryUnit());
                            }
                            if (!TextUtils.isEmpty(usageRecipeDetailBean.getEveryNum())) {
                                editEveryTime.setText(usageRecipeDetailBean.getEveryNum());
                            }
                            if (!TextUtils.isEmpty(usageRecipeDetailBean.getUsage())) {
                                txtUseTime.setText(usageRecipeDetailBean.getUsage());
                            }
                            if (!TextUtils.isEmpty(usageRecipeDetailBean.getCycle())) {
                                txtTimer.setText(usageRecipeDetailBean.getCycle());
                            }
                            if (!TextUtils.isEmpty(usageRecipeDetailBean.getQty())) {
                                editNum.setText(usageRecipeDetailBean.getQty());
                            }
                            if (!TextUtils.isEmpty(usageRecipeDetailBean.getUnit())) {
                                tvUnitNum.setText(usageRecipeDetailBean.getUnit());
                            }
                            if(!TextUtils.isEmpty(usageRecipeDetailBean.getGoodsName())){
                                tvGoodName.setText(usageRecipeDetailBean.getGoodsName());
                            }
                            editMark.setText(usageRecipeDetailBean.getRemark());
                            // Built only when no "bean" extra supplied one, from the view texts
                            // just set, so confirm later returns this line through the copyBean
                            // branch. Its goods id is the id that was looked up, and its price is
                            // the price extra.
                            if (copyBean == null) {
                                copyBean = new EditRecipeBean.RecipeDetail();
                                copyBean.setGoodsName(tvGoodName.getText().toString());
                                copyBean.setDosage(txtDosage.getText().toString());  //每日次数
                                copyBean.setEveryNum(editEveryTime.getText().toString());//每次数量
                                copyBean.setEveryUnit(txtUnit.getText().toString());//每次单位
                                copyBean.setUsage(txtUseTime.getText().toString());//使用时间
                                copyBean.setGoodsId("" + docRxDetailId);
                                copyBean.setCycle(txtTimer.getText().toString());//用药周期
                                copyBean.setQty(editNum.getText().toString());//药品数量
                                copyBean.setUnit(tvUnitNum.getText().toString());//药品数量单位
                                copyBean.setRemark("" + editMark.getText().toString());
                                copyBean.setPrice("" + price);
                                copyBean.setUsageAll(txtUseTime.getText().toString() + " " + txtDosage.getText().toString() + "  每次" + editEveryTime.getText().toString() + txtUnit.getText().toString());
                            }
                        }
                    }
                });
    }

    /**
     * 获取医药字典
     */
    public void MedicalDictionary(String code, int role) {
        // Same head/body envelope as the other two requests. The reply fills the pick lists the
        // dialogs read and sets the two default units.
        JSONObject jsonObject = new JSONObject();
        JSONObject headObject = new JSONObject();
        JSONObject bodyObject = new JSONObject();
        try {
            headObject.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            headObject.put("seqno", PhoneUtil.getReqNum());
            headObject.put("reqtime", PhoneUtil.getTimeDate());
            headObject.put("sessionId", PhoneUtil.getSessionId());    //sessionid
            headObject.put("version", PhoneUtil.getVersion());

            bodyObject.put("code", code);    //charcter 医药字典标识
            bodyObject.put("role", role);   //int 2
            jsonObject.put("head", headObject);
            jsonObject.put("body", bodyObject);
        } catch (JSONException e) {

        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Logger.e("ok医药字典：" + bodyObject.toString());
        Api.getDefault(1)
                .MedicalDictionary(body)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        String sysflag = baseRespose.getHead().getSysflag();
                        String bzflag = baseRespose.getHead().getBzflag();
                        // Dismissed before the flag check, so the dialog also closes on a failed
                        // reply.
                        progressDialogDismiss();
                        if (sysflag.equals("200") && bzflag.equals("200")) {
                            // This raw reply's body is an untyped object, so it is written back to
                            // JSON and read again as MedicalDictionaryBean to get typed sections.
                            Object date = baseRespose.getBody();
                            Gson json = new Gson();
                            String jsonDate = json.toJson(date);
                            Gson gson2 = new Gson();
                            MedicalDictionaryBean medicalDictionaryBean = gson2.fromJson(jsonDate, new TypeToken<MedicalDictionaryBean>() {
                            }.getType());
                            MedicalDictionaryBean.DOSAGEBean dosageBean = medicalDictionaryBean.getDOSAGE();
                            MedicalDictionaryBean.DOSAGEUNITBean dosageunitBean = medicalDictionaryBean.getDOSAGE_UNIT();
                            MedicalDictionaryBean.DRUGUNITBean drugunitBean = medicalDictionaryBean.getDRUG_UNIT();
                            MedicalDictionaryBean.USAGEBean usageBean = medicalDictionaryBean.getUSAGE();
                            MedicalDictionaryBean.USAGECYCLEBean usagecycleBean = medicalDictionaryBean.getUSAGE_CYCLE();
                            // Each section's enum list is appended to its pick list: dosage to
                            // dosageList, dosage unit to datas2, drug unit to datas6, usage to
                            // datas3 and cycle to datas4. Entries are appended, not replaced, so
                            // every call adds a full copy.
                            enums = dosageBean.getEnums();
                            enums1 = dosageunitBean.getEnums();
                            enums2 = drugunitBean.getEnums();
                            enums3 = usageBean.getEnums();
                            enums4 = usagecycleBean.getEnums();
                            for (String enums : enums) {//每日次数
                                dosageList.add(enums);
                            }
                            for (String enums : enums1) {//每次用量单位
                                datas2.add(enums);
                            }
                            for (String enums : enums2) {//数量单位
                                datas6.add(enums);
                            }
                            for (String enums : enums3) {  //使用时间
                                datas3.add(enums);
                            }
                            for (String enums : enums4) {
                                datas4.add(enums);
                            }
                            // The defaults are the first entry of each unit list. They only fill a
                            // unit that is still empty, so values of an existing line stay.
                            if (!datas6.isEmpty() && TextUtils.isEmpty(tvUnitNum.getText())) {
                                tvUnitNum.setText(datas6.get(0));
                            }
                            if (!datas2.isEmpty() && TextUtils.isEmpty(txtUnit.getText())) {
                                txtUnit.setText(datas2.get(0));
                            }
                        }
                    }

                    @Override
                    public void _onError(String message) {
                        // Errors only close the progress dialog. No message is shown, and the pick
                        // lists stay as they were.
                        progressDialogDismiss();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code brings back one string under its own key, which is copied into the
        // matching field. An empty string or a missing bundle leaves the field unchanged.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                String stringExtra = (String) extras.getSerializable("DAY_UNIT");
                if (!TextUtils.isEmpty(stringExtra)) {
                    txtDosage.setText(stringExtra);
                }
            }

        }
        // Code 1002 reads "EDIT_UNIT" into the per-dose unit field.
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                String stringExtra = (String) extras.getSerializable("EDIT_UNIT");
                if (!TextUtils.isEmpty(stringExtra)) {
                    txtUnit.setText(stringExtra);
                }
            }

        }
        // Code 1003 reads "UNIT_CYCLE" into the cycle field.
        if (requestCode == 1003 && resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                String stringExtra = (String) extras.getSerializable("UNIT_CYCLE");
                if (!TextUtils.isEmpty(stringExtra)) {
                    txtTimer.setText(stringExtra);
                }
            }

        }
    }
}
