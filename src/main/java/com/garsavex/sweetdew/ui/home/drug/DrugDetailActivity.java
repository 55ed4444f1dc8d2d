/*
 * Shows one drug's specification screen. It reads an int "id" from the launching intent and posts
 * a JSON request whose head holds device and session fields and whose body holds that id. From the
 * reply it fills an image banner, a list of specification entries and three text views. `initView`
 * builds the toolbar and the list adapter before `medicalSpecification` runs, because the reply
 * handler writes into that adapter. The image URLs are kept in `list`, so tapping a banner image
 * opens BigPhotoActivity at that image.
 */
package com.garsavex.sweetdew.ui.home.drug;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.basebean.BaseRespose;
import com.app.dungcong.common.baserx.RxGetdataRxSubscriber;
import com.app.dungcong.common.baserx.RxSchedulers;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.app.dungcong.common.commonwidget.bgabanner.BGABanner;
import com.bumptech.glide.Glide;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.adapter.MedicalSpecificationAdapter;
import com.garsavex.sweetdew.api.Api;
import com.garsavex.sweetdew.app.AppApplication;
import com.garsavex.sweetdew.bean.MedicalSpecificationBean;
import com.garsavex.sweetdew.ui.patient.bigphoto.BigPhotoActivity;
import com.garsavex.sweetdew.utils.PhoneUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class DrugDetailActivity extends BaseActivity {
    @Bind(com.app.dungcong.common.R.id.toolbar)
    NormalTitleBar toolbar;

    @Bind(R.id.banner)
    BGABanner banner;

    @Bind(R.id.recyclerView)
    RecyclerView recycler;
    @Bind(R.id.tv_self_defineName)
    TextView tvSelfDefineName;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_specificationName)
    TextView tvSpecificationName;
    /**
     * Image URLs from the last reply, in the same order as the banner items. They are handed to
     * BigPhotoActivity as "bigimage".
     */
    private List<String> list = new ArrayList<>();

    /**
     * Banner titles. Each reply adds one empty string.
     */
    private List<String> titles = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_drug_detail;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Created in `initView` before any request is sent, so `_onNext` can always add to it.
     */
    private MedicalSpecificationAdapter adapter;

    @Override
    public void initView() {
        // -9999 marks a missing extra. In that case no request is sent and the screen keeps its
        // empty views.
        int id = getIntent().getIntExtra("id", -9999);
        toolbar.setTitleText("药品说明书");
        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MedicalSpecificationAdapter(R.layout.drug_detail_item);
        recycler.setAdapter(adapter);
        if (id != -9999) {
            medicalSpecification(id);
        }

    }

    /**
     * 药品说明书
     *
     * @param id
     */
    private void medicalSpecification(int id) {

        // Request envelope is {"head":{…}, "body":{"id":id}}. For example, id 42 gives a body of
        // {"id":42}.
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonBody = new JSONObject();
        JSONObject jsonHead = new JSONObject();
        try {
            jsonHead.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            jsonHead.put("seqno", PhoneUtil.getReqNum());
            jsonHead.put("reqtime", PhoneUtil.getTimeDate());
            jsonHead.put("sessionId", PhoneUtil.getSessionId());
            jsonHead.put("version", PhoneUtil.getVersion());
            jsonBody.put("id", id);
            jsonObject.put("head", jsonHead);
            jsonObject.put("body", jsonBody);
        } catch (JSONException e) {

        }

        // The JSON text is sent as a UTF-8 JSON request body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Logger.i("ok药品说明书：" + jsonObject.toString());

        Api.getDefault(1).medicalSpecification(body)
                .compose(RxSchedulers.<BaseRespose<MedicalSpecificationBean>>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose<MedicalSpecificationBean>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<MedicalSpecificationBean> respose) {
                        String sysflag = respose.getHead().getSysflag();
                        String bzflag = respose.getHead().getBzflag();
                        // A reply without a body changes nothing on screen.
                        if (respose.getBody()!=null){
                            List<MedicalSpecificationBean.SpecsBean> specs = respose.getBody().getSpecs();
                            List<MedicalSpecificationBean.ProductImgBean> productImg = respose.getBody().getProductImg();
                            // Spec entries are added only when both flags are "200". The banner
                            // and text views below are filled whenever the body is present,
                            // whatever the flags say.
                            if (sysflag.equals("200") && bzflag.equals("200")) {
                                if (specs.size() > 0) {
                                    // `addData` appends rather than replaces. This is fine because
                                    // the screen makes a single request.
                                    adapter.addData(specs);
                                }
                            }
                            // `list` is cleared and refilled in productImg order, so a banner
                            // position is also an index into `list`.
                            list.clear();
                            for (MedicalSpecificationBean.ProductImgBean productImgBean : productImg) {
                                list.add(productImgBean.getImgUrl());
                            }
                            banner.setAdapter(new BGABanner.Adapter<ImageView, MedicalSpecificationBean.ProductImgBean>() {
                                @Override
                                public void fillBannerItem(BGABanner banner, ImageView itemView, MedicalSpecificationBean.ProductImgBean model, final int position) {
                                    // `position` is captured per item. Tapping the third image
                                    // passes position 2 together with the whole URL list.
                                    itemView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Bundle bundle = new Bundle();
                                            // The cast holds because `list` was created as an
                                            // ArrayList.
                                            bundle.putStringArrayList("bigimage", (ArrayList<String>) list);
                                            bundle.putInt("position", position);
                                            startActivity(BigPhotoActivity.class, bundle);
                                        }
                                    });
                                    // Each banner ImageView loads its model's URL through Glide.
                                    Glide.with((Context) mContext)
                                            .load(model.getImgUrl())
                                            .into(itemView);
                                }
                            });
                            // With one reply, `titles` holds a single empty title no matter how
                            // many images arrive.
                            titles.add("");
                            banner.setData(productImg, titles);

                            tvSelfDefineName.setText(respose.getBody().getSelfDefineName());
                            // Shows the shop price followed by " 元".
                            tvPrice.setText(respose.getBody().getShopPrice() + " 元");
                            tvSpecificationName.setText(respose.getBody().getSpecificationName());
                        }

                    }

                    @Override
                    public void _onError(String message) {
                        // On failure, shows the message and closes any progress dialog.
                        showToast(message);
                        progressDialogDismiss();
                    }


                });

    }
}
