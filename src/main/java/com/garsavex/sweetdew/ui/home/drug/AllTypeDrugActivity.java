/*
 * Loads the top-level drug categories from the server into a grid and lets the user drill into
 * them. initView reads the caller's from tag and optional docRxId, then calls getGoodsMold, whose
 * result either fills the grid or turns the error view into a no-data state; the error view's
 * refresh button repeats the request. Tapping a leaf category opens DrugSearchResultActivity
 * directly, while a non-leaf one is stored in bodyBean and its children are shown in a bottom
 * dialog whose items open the same screen. Both grids pass from and docRxId on to that screen.
 */
package com.garsavex.sweetdew.ui.home.drug;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.baseapp.ScreenUtil;
import com.app.dungcong.common.baserx.RxSchedulers;
import com.app.dungcong.common.baserx.RxSubscriber;
import com.app.dungcong.common.commonwidget.CommonErrorView;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.adapter.AllTypeDrugAdapter;
import com.garsavex.sweetdew.adapter.DrugTypeDetailAdapter;
import com.garsavex.sweetdew.api.Api;
import com.garsavex.sweetdew.app.AppApplication;
import com.garsavex.sweetdew.bean.AllTypeDrugBean;
import com.garsavex.sweetdew.utils.PhoneUtil;
import com.garsavex.sweetdew.widget.MyGridView;
import com.orhanobut.logger.Logger;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

//全科药品
public class AllTypeDrugActivity extends BaseActivity {

    @Bind(R.id.edt_keyword)
    EditText edtKeyword;
    @Bind(R.id.mygridview)
    MyGridView mygridview;
    @Bind(com.app.dungcong.common.R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(R.id.iv_image)
    ImageView ivImage;
    @Bind(R.id.tv_title_error)
    TextView tvTitleError;
    @Bind(R.id.loading_view)
    ImageView loadingView;
    @Bind(R.id.btn_refresh)
    TextView btnRefresh;

    /**
     * Kept in a field so onResume can dismiss the category dialog.
     */
    private Dialog dialog;
    /**
     * Category last tapped in the grid; dialogWithShare reads its children, so it must be set
     * before the dialog is built.
     */
    private AllTypeDrugBean.BodyBean bodyBean;
    AllTypeDrugAdapter adapter;
    private CommonErrorView mErrorView;
    private String from;//标记从哪些界面过来
    /**
     * Holds -1 when the intent carries no docRxId extra; only other values are forwarded.
     */
    private int docRxId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_type_drug;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Found by hand because no @Bind field covers rl_error_item, and it must exist before
        // getGoodsMold's callbacks touch it.
        mErrorView = (CommonErrorView) findViewById(R.id.rl_error_item);


        from = getIntent().getStringExtra("from");
        docRxId = getIntent().getIntExtra("docRxId_CommonRecipeFragment", -1);
        toolbar.setTitleText("全科药品");
        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The first request runs without startLoading; only retries from the refresh button call
        // it before asking again.
        getGoodsMold();
        mErrorView.setRefrshBtClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mErrorView.startLoading();
                getGoodsMold();
            }
        });


        mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast expects the grid to supply BodyBean items, which holds while its
                // adapter is the AllTypeDrugAdapter built from the response body.
                bodyBean = (AllTypeDrugBean.BodyBean) parent.getItemAtPosition(position);
                //重点   当bodyBean的leaf为true时，代表这个种类的药是没有小类的，可以直接跳转到该类药品列表
                //当leaf为false时，代表这个种类的药有小类的，需要弹出一个大类框，供选小类，最外面那个肯定是false
                if (!bodyBean.isLeaf()) {
                    dialogWithShare();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", bodyBean);
                    bundle.putString("from", from);
                    // -1 means no docRxId came in, so the key is left out of the bundle.
                    if (docRxId != -1) {
                        bundle.putInt("docRxId_CommonRecipeFragment", docRxId);
                    }
                    AllTypeDrugActivity.this.startActivity(DrugSearchResultActivity.class, bundle);
                }

            }
        });
    }

    /**
     * Sends an envelope whose head holds device, sequence, time, session and version values and
     * whose body is an empty JSON object, then passes the parsed AllTypeDrugBean to the subscriber
     * below.
     */
    private void getGoodsMold() {
        JSONObject jsonObject = new JSONObject();
        JSONObject body = new JSONObject();
        JSONObject head = new JSONObject();
        try {
            head.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            head.put("seqno", PhoneUtil.getReqNum());
            head.put("reqtime", PhoneUtil.getTimeDate());
            head.put("sessionId", PhoneUtil.getSessionId());
            head.put("version", PhoneUtil.getVersion());
            jsonObject.put("head", head);
            jsonObject.put("body", body);
        } catch (JSONException e) {

        }
        // The envelope is sent as its string form in a request body typed as UTF-8 JSON.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Logger.i("ok商品类型：" + jsonObject.toString());
        Api.getDefault(1)
                .getGoodsMold(requestBody)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<AllTypeDrugBean>(mContext, false) {
                    @Override
                    protected void _onNext(AllTypeDrugBean allTypeDrugBean) {
                        // Both head flags must equal "200" for the body to be used; any other
                        // value leaves the grid unchanged with the error view hidden.
                        String sysflag = allTypeDrugBean.getHead().getSysflag();
                        String bzflag = allTypeDrugBean.getHead().getBzflag();
                        List<AllTypeDrugBean.BodyBean> body = allTypeDrugBean.getBody();
                        mErrorView.hide();
                        if (sysflag.equals("200") && bzflag.equals("200")) {
                            // An empty list makes the error view visible in a no-data state:
                            // refresh button hidden, no-data image and text shown.
                            if (body.size() > 0) {
                                mErrorView.hide();
                                mErrorView.setVisibility(View.GONE);
                                // A new adapter is built for each successful response, so a retry
                                // replaces the grid's contents rather than appending.
                                adapter = new AllTypeDrugAdapter(AllTypeDrugActivity.this, body, R.layout.item_all_type_drug);
                                mygridview.setAdapter(adapter);
                            } else {
                                mErrorView.setVisibility(View.VISIBLE);
                                btnRefresh.setVisibility(View.GONE);
                                ivImage.setImageResource(R.drawable.no_data_pic);
                                tvTitleError.setText("暂无数据");
                            }

                        };


                    }

                    @Override
                    protected void _onError(String message) {
                        showToast("网络错误!");
                        mErrorView.show();
                    }
                });
    }


    /**
     * Builds a bottom-anchored dialog listing bodyBean's child categories; a child tap opens
     * DrugSearchResultActivity with that child, while Cancel only dismisses. Each call replaces
     * the dialog field with a new Dialog.
     */
    public void dialogWithShare() {
        dialog = new Dialog(this);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_animstyle);
        window.setBackgroundDrawable(new ColorDrawable());
        try {
            // Looks up the platform title divider by name and clears its colour; if no such view
            // exists the exception is caught and printed, so the dialog still opens.
            int dividerId = getResources().getIdentifier("android:id/titleDivider", null, null);
            dialog.findViewById(dividerId).setBackgroundColor(0);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_drug_detail, null);
        final TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        // This local grid shadows the activity's mygridview field and lives inside the dialog
        // view.
        MyGridView mygridview = (MyGridView) view.findViewById(R.id.mygrid_view);
        // Requires bodyBean to be a non-leaf category set by the outer grid's click handler before
        // this call.
        DrugTypeDetailAdapter adapter2 = new DrugTypeDetailAdapter(this, bodyBean.getChildes(), R.layout.item_drug_type_detail);
        mygridview.setAdapter(adapter2);
        mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                AllTypeDrugBean.BodyBean.ChildesBean item = (AllTypeDrugBean.BodyBean.ChildesBean) parent.getItemAtPosition(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("childbean", item);
                // Stored with putSerializable, unlike the leaf path's putString; the value is the
                // same String under the same key.
                bundle.putSerializable("from", from);

                if (docRxId != -1) {
                    bundle.putInt("docRxId_CommonRecipeFragment", docRxId);
                }
                AllTypeDrugActivity.this.startActivity(DrugSearchResultActivity.class, bundle);
            }
        });


        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Borrows the Cancel view's LinearLayout params, widened to the screen width, as the root
        // view's params; the cast needs tv_cancel's parent to be a LinearLayout, and the same
        // params object stays on tvCancel.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvCancel.getLayoutParams();
        lp.width = ScreenUtil.screenWidth;
        view.setLayoutParams(lp);
        // 设置显示的内容
        window.setContentView(view);

        dialog.setCancelable(true);

        // Window attributes are changed after show(), stretching the dialog to full width with no
        // decor padding so it spans the bottom edge.
        dialog.show();//显示
        Window dialogWin = dialog.getWindow();
        dialogWin.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = dialogWin
                .getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWin.setAttributes(params);
    }

    /**
     * Dismisses any open category dialog each time the activity resumes, such as after returning
     * from a search screen opened from a child item; on the first resume the field is still null.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * Tapping the keyword field opens the search screen with no bundle, so from and docRxId are
     * not passed on this path.
     */
    @OnClick({R.id.edt_keyword})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edt_keyword:
                startActivity(DrugSearchResultActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * mErrorView is assigned in initView, so this teardown depends on initView having run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mErrorView.clean();
    }
}
