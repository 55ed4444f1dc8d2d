/*
 * Lets a doctor attach the nine pictures of a certification request (two identity card sides, six
 * certificate images and a signature) and send them with personal details received from the
 * previous screen. Tapping a tile opens a bottom dialog and stores that tile's slot key in
 * btnClick. The gallery or camera image is then compressed, wrapped as the multipart part qm41img1
 * and uploaded, and the returned server path is written into map under the slot key and shown in
 * the tile. map is the shared state: initView seeds it from a saved record, the upload callback
 * fills it, and onViewClicked reads all nine keys to validate before professionalCertification
 * posts the JSON request as a final submission or a temporary save. Permission results come back
 * through EasyPermissions and resume the gallery or camera step.
 */
package com.garsavex.sweetdew.ui.owner.doctor;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.basebean.BaseRespose;
import com.app.dungcong.common.baserx.RxGetdataRxSubscriber;
import com.app.dungcong.common.baserx.RxSchedulers;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.bumptech.glide.Glide;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.api.Api;
import com.garsavex.sweetdew.app.AppApplication;
import com.garsavex.sweetdew.bean.DoctorCertifiedStatusBean;
import com.garsavex.sweetdew.bean.ProfessionalCertificationBean;
import com.garsavex.sweetdew.bean.UpLoadImageBean;
import com.garsavex.sweetdew.ui.dialog.PermissionSettingDialog;
import com.garsavex.sweetdew.utils.ImageBes64;
import com.garsavex.sweetdew.utils.PhoneUtil;
import com.garsavex.sweetdew.widget.BottomSlideDialog;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class DoctorIdCardActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {


    /**
     * Title bar; initView sets its text and makes its back action finish the activity.
     */
    @Bind(com.app.dungcong.common.R.id.toolbar)
    NormalTitleBar toolbar;
    /**
     * 身份证正面照
     */
    @Bind(R.id.iv_add_face_idcard)
    ImageView ivAddFaceIdcard;
    /**
     * 身份证反面照
     */
    @Bind(R.id.iv_add_back_idcard)
    ImageView ivAddBackIdcard;
    /**
     * 执业医师资格证
     */
    @Bind(R.id.iv_congye1)
    ImageView ivCongye1;
    /**
     * 执业医师资格证
     */
    @Bind(R.id.iv_congye2)
    ImageView ivCongye2;
    /**
     * 执业医师执业证
     */
    @Bind(R.id.iv_zhiye1)
    ImageView ivZhiye1;
    /**
     * 执业医师执业证
     */
    @Bind(R.id.iv_zhiye2)
    ImageView ivZhiye2;
    /**
     * 执业医师职称证
     */
    @Bind(R.id.iv_zhicheng1)
    ImageView ivZhicheng1;
    /**
     * 执业医师职称证照片2
     */
    @Bind(R.id.iv_zhicheng2)
    ImageView ivZhicheng2;
    /**
     * 提交按钮
     */
    @Bind(R.id.ll_commit)
    LinearLayout llCommit;
    /**
     * 身份证正面布局
     */
    @Bind(R.id.ll_face)
    LinearLayout llFace;
    /**
     * 身份证反面照布局
     */
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    /**
     * 从业资格证布局1
     */
    @Bind(R.id.ll_qual_1)
    LinearLayout llQua1;
    /**
     * 从业资格证布局2
     */
    @Bind(R.id.ll_qual_2)
    LinearLayout llQua2;
    /**
     * These two tiles feed the ivZhiye1 and ivZhiye2 slots, and llPro1 and llPro2 below feed
     * ivZhicheng1 and ivZhicheng2, as mapped in onViewClicked.
     */
    @Bind(R.id.ll_cer_1)
    LinearLayout llCer1;
    @Bind(R.id.ll_cer_2)
    LinearLayout llCer2;
    /**
     * 职称证布局
     */
    @Bind(R.id.ll_pro_1)
    LinearLayout llPro1;
    /**
     * 职称证布局
     */
    @Bind(R.id.ll_pro_2)
    LinearLayout llPro2;
    /**
     * 医师签名布局
     */
    @Bind(R.id.ll_sign_name)
    LinearLayout llSignName;
    /**
     * 医师签名照片
     */
    @Bind(R.id.iv_sign_name)
    ImageView  ivSignName;
    //底部滑动Dialog
    private BottomSlideDialog mBottomSlideDialog;
    /**
     * File the camera writes into through EXTRA_OUTPUT; initView sets it once to a fixed name on
     * external storage, so every capture overwrites the previous one before being compressed and
     * uploaded.
     */
    private String mTempPhotoPath;
    private static final int CAMERA_REQUEST_CODE = 1;
    /**
     * Activity request code of the camera intent. It shares the value 1 with CAMERA_REQUEST_CODE
     * without clashing, because permission results and activity results arrive through different
     * callbacks; gallery picks use 1007.
     */
    private final static int CAMERA_VALUE = 1;
    /**
     * Slot key of the tile whose dialog was opened last, one of the nine keys used in map; it
     * stays empty until a tile is tapped and keeps its value after the dialog is dismissed.
     */
    private String btnClick = "";
    private RequestBody requestBody;
    /**
     * Multipart part of the most recently chosen image, rebuilt in onActivityResult and read at
     * once by upLoadFile, so each pick sends its own image.
     */
    private MultipartBody.Part qm41img1;
    /**
     * Previously saved record passed as the certificationBean extra, or null when none was passed;
     * it prefills the tiles, supplies fallbacks on submit and is updated on temporary save.
     */
    private ProfessionalCertificationBean certificationBean;
    /**
     * Personal details passed as the ProfessionalCertificationBean extra; both submit paths read
     * name, phone, idcard and the other text fields from it, so this extra must be present
     * whenever validation passes.
     */
    private ProfessionalCertificationBean professionalCertificationBean;
    /**
     * Maps each slot key to the server path of the image uploaded or prefilled for it. A missing
     * key reads as null, which TextUtils.isEmpty treats like an empty path, so validation reports
     * that slot as not uploaded.
     */
    private Map<String, String> map = new TreeMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_doctor_idcard;
    }

    /**
     * No presenter is used; the upload and certification requests are issued directly from this
     * activity.
     */
    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        // Reads the three serializable extras; getSerializableExtra returns null for any that was
        // not passed.
        professionalCertificationBean = (ProfessionalCertificationBean) getIntent().
                getSerializableExtra("ProfessionalCertificationBean");
        certificationBean = (ProfessionalCertificationBean) getIntent().getSerializableExtra("certificationBean");
        DoctorCertifiedStatusBean doctorCertifiedStatusBean = (DoctorCertifiedStatusBean) getIntent().
                getSerializableExtra("DoctorCertifiedStatusBean");

        // A multAuth value of 33 or 1 makes the page read-only: the commit bar is hidden and all
        // nine tiles are disabled, so they ignore taps. A null bean or any other value leaves the
        // page editable with the commit bar shown.
        if (null != doctorCertifiedStatusBean && (doctorCertifiedStatusBean.getMultAuth() == 33
                || doctorCertifiedStatusBean.getMultAuth() == 1)) {
            llCommit.setVisibility(View.GONE);
            llCer1.setEnabled(false);
            llCer2.setEnabled(false);
            llBack.setEnabled(false);
            llFace.setEnabled(false);
            llQua1.setEnabled(false);
            llPro1.setEnabled(false);
            llPro2.setEnabled(false);
            llQua2.setEnabled(false);
            llSignName.setEnabled(false);
        } else {
            llCommit.setVisibility(View.VISIBLE);
        }
        // 设置拍照时图片的存储路径
        mTempPhotoPath = Environment.getExternalStorageDirectory() + File.separator + "photo.jpg";
        //标题
        toolbar.setTitleText("上传证件");
        // Back simply finishes; paths uploaded since the page opened live only in map and are not
        // saved.
        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // For each slot, a non-empty saved URL is shown and put into map, so an unchanged slot
        // already passes validation; an empty one shows the blank card image and leaves its key
        // absent. Example: a record with an empty signName shows zj_pic in ivSignName, and once
        // the other slots are filled, both action buttons report the missing signature until one
        // is uploaded.
        if (null != certificationBean) {
            if (!TextUtils.isEmpty(certificationBean.getIdcardFace())) {
                Glide.with(mContext).load(certificationBean.getIdcardFace()).into(ivAddFaceIdcard);
                map.put("ivAddFaceIdcard", certificationBean.getIdcardFace());
            } else {
                Glide.with(mContext).load(R.mipmap.zm_pic).into(ivAddFaceIdcard);
            }

            if (!TextUtils.isEmpty(certificationBean.getIdcardBack())) {
                // error, placeholder and fallback all point to the same card art, so a failed load
                // or a null model still shows the blank back-side image.
                Glide.with(mContext).load(certificationBean.getIdcardBack()).error(R.mipmap.fm_pic).placeholder(R.mipmap.fm_pic).fallback(R.mipmap.fm_pic).into(ivAddBackIdcard);
                map.put("ivAddBackIdcard", certificationBean.getIdcardBack());
            } else {
                Glide.with(mContext).load(R.mipmap.fm_pic).into(ivAddBackIdcard);
            }

            if (!TextUtils.isEmpty(certificationBean.getQualityCard())) {
                Glide.with(mContext).load(certificationBean.getQualityCard()).error(R.mipmap.zj_pic).placeholder(R.mipmap.zj_pic).fallback(R.mipmap.zj_pic).into(ivCongye1);
                map.put("ivCongye1", certificationBean.getQualityCard());
            } else {
                Glide.with(mContext).load(R.mipmap.zj_pic).into(ivCongye1);
            }

            if (!TextUtils.isEmpty(certificationBean.getQualityCardBack())) {
                Glide.with(mContext).load(certificationBean.getQualityCardBack()).error(R.mipmap.zj_pic).placeholder(R.mipmap.zj_pic).fallback(R.mipmap.zj_pic).into(ivCongye2);
                map.put("ivCongye2", certificationBean.getQualityCardBack());
            } else {
                Glide.with(mContext).load(R.mipmap.zj_pic).into(ivCongye2);
            }

            if (!TextUtils.isEmpty(certificationBean.getProfessionCard())) {
                Glide.with(mContext).load(certificationBean.getProfessionCard()).error(R.mipmap.zj_pic).placeholder(R.mipmap.zj_pic).fallback(R.mipmap.zj_pic).into(ivZhiye1);
                map.put("ivZhiye1", certificationBean.getProfessionCard());
            } else {
                Glide.with(mContext).load(R.mipmap.zj_pic).into(ivZhiye1);
            }

            if (!TextUtils.isEmpty(certificationBean.getProfessionCardBack())) {
                Glide.with(mContext).load(certificationBean.getProfessionCardBack()).error(R.mipmap.zj_pic).placeholder(R.mipmap.zj_pic).fallback(R.mipmap.zj_pic).into(ivZhiye2);
                map.put("ivZhiye2", certificationBean.getProfessionCardBack());
            } else {
                Glide.with(mContext).load(R.mipmap.zj_pic).into(ivZhiye2);
            }

            if (!TextUtils.isEmpty(certificationBean.getJobCard())) {
                Glide.with(mContext).load(certificationBean.getJobCard()).error(R.mipmap.zj_pic).placeholder(R.mipmap.zj_pic).fallback(R.mipmap.zj_pic).into(ivZhicheng1);
                map.put("ivZhicheng1", certificationBean.getJobCard());
            } else {
                Glide.with(mContext).load(R.mipmap.zj_pic).into(ivZhicheng1);
            }

            if (!TextUtils.isEmpty(certificationBean.getJobCardBack())) {
                Glide.with(mContext).load(certificationBean.getJobCardBack()).error(R.mipmap.zj_pic).placeholder(R.mipmap.zj_pic).fallback(R.mipmap.zj_pic).into(ivZhicheng2);
                map.put("ivZhicheng2", certificationBean.getJobCardBack());
            } else {
                Glide.with(mContext).load(R.mipmap.zj_pic).into(ivZhicheng2);
            }

            if (!TextUtils.isEmpty(certificationBean.getSignName())) {
                Glide.with(mContext).load(certificationBean.getSignName()).error(R.mipmap.zj_pic).placeholder(R.mipmap.zj_pic).fallback(R.mipmap.zj_pic).into(ivSignName);
                map.put("ivSignName", certificationBean.getSignName());
            } else {
                Glide.with(mContext).load(R.mipmap.zj_pic).into(ivSignName);
            }
        }
    }

    /**
     * 调用底部滑动Dialog
     */
    public void showPortraitDialog(String btnClickTag) {
        // One listener instance serves the album, camera and cancel buttons and tells them apart
        // by view id.
        View.OnClickListener listener = new MyOnClickListener();
        View dialogView = View.inflate(getApplicationContext(), R.layout.dialog_portraint, null);
        Button pickBt = (Button) dialogView.findViewById(R.id.album_selection_bt);
        pickBt.setText("相册选择");
        pickBt.setOnClickListener(listener);
        Button photoBt = (Button) dialogView.findViewById(R.id.camera_bt);
        photoBt.setText("拍照");
        photoBt.setOnClickListener(listener);
        Button dismissBt = (Button) dialogView.findViewById(R.id.dismiss_bt);
        dismissBt.setOnClickListener(listener);

        // A new dialog is built on every call and replaces the field; pickFromGallery, takePhoto
        // and the cancel button dismiss whichever dialog the field holds.
        mBottomSlideDialog = new BottomSlideDialog(this, R.style.ActionSheetDialogStyle);
        mBottomSlideDialog.setContentView(dialogView);
        mBottomSlideDialog.show();
        // Records which slot the next upload fills. Example: tapping ll_back sets btnClick to
        // "ivAddBackIdcard", and a successful upload then stores its path under that key.
        btnClick = btnClickTag;
    }

    @OnClick({R.id.ll_face, R.id.ll_back, R.id.ll_qual_1, R.id.ll_qual_2, R.id.tv_submit_audit,
            R.id.tv_temporary_storage, R.id.ll_cer_1, R.id.ll_cer_2, R.id.ll_pro_1, R.id.ll_pro_2,
            R.id.ll_sign_name})
    public void onViewClicked(View view) {
        // All nine paths are read from map before the switch; the submit branch may replace these
        // locals with saved values, but that does not change map itself.
        String ivAddFaceIdcard = map.get("ivAddFaceIdcard");
        String ivAddBackIdcard = map.get("ivAddBackIdcard");
        String ivZhiye1 = map.get("ivZhiye1");
        String ivZhiye2 = map.get("ivZhiye2");
        String ivCongye1 = map.get("ivCongye1");
        String ivCongye2 = map.get("ivCongye2");
        String ivZhicheng1 = map.get("ivZhicheng1");
        String ivZhicheng2 = map.get("ivZhicheng2");
        String ivSignName = map.get("ivSignName");
        switch (view.getId()) {
            //身份证正面
            case R.id.ll_face:
                // Each tile only opens the picker; nothing changes in map until an upload for that
                // slot succeeds.
                showPortraitDialog("ivAddFaceIdcard");
                break;
            //身份证背面
            case R.id.ll_back:
                showPortraitDialog("ivAddBackIdcard");
                break;
            //从业资格证
            case R.id.ll_qual_1:
                showPortraitDialog("ivCongye1");
                break;
            //从业资格证
            case R.id.ll_qual_2:
                showPortraitDialog("ivCongye2");
                break;
            // Layout ids and slot keys do not share names: the ll_cer tiles fill the ivZhiye slots
            // and the ll_pro tiles fill the ivZhicheng slots.
            case R.id.ll_cer_1:
                showPortraitDialog("ivZhiye1");
                break;
            case R.id.ll_cer_2:
                showPortraitDialog("ivZhiye2");
                break;
            case R.id.ll_pro_1:
                showPortraitDialog("ivZhicheng1");
                break;
            case R.id.ll_pro_2:
                showPortraitDialog("ivZhicheng2");
                break;
            case R.id.ll_sign_name:
                showPortraitDialog("ivSignName");
                break;
            //提交审核
            case R.id.tv_submit_audit:
                // On final submit, any of eight slots still empty in map falls back to the saved
                // record's value. The signature has no fallback here, but initView already put a
                // saved signature into map.
                if (null != certificationBean) {
                    if (TextUtils.isEmpty(ivAddFaceIdcard)) {
                        ivAddFaceIdcard = certificationBean.getIdcardFace();
                    }
                    if (TextUtils.isEmpty(ivAddBackIdcard)) {
                        ivAddBackIdcard = certificationBean.getIdcardBack();
                    }
                    if (TextUtils.isEmpty(ivZhicheng2)) {
                        ivZhicheng2 = certificationBean.getJobCardBack();
                    }
                    if (TextUtils.isEmpty(ivZhiye1)) {
                        ivZhiye1 = certificationBean.getProfessionCard();
                    }
                    if (TextUtils.isEmpty(ivZhiye2)) {
                        ivZhiye2 = certificationBean.getProfessionCardBack();
                    }
                    if (TextUtils.isEmpty(ivCongye1)) {
                        ivCongye1 = certificationBean.getQualityCard();
                    }
                    if (TextUtils.isEmpty(ivCongye2)) {
                        ivCongye2 = certificationBean.getQualityCardBack();
                    }
                    if (TextUtils.isEmpty(ivZhicheng1)) {
                        ivZhicheng1 = certificationBean.getJobCard();
                    }
                }
                // Checks run in a fixed order and only the first empty slot is reported. Example:
                // with everything present except ivZhiye2 and ivSignName, the
                // profession-certificate toast appears, and the signature is not mentioned until
                // ivZhiye2 is filled.
                if (TextUtils.isEmpty(ivAddFaceIdcard)) {
                    showToast("请上传身份证正面");
                } else if (TextUtils.isEmpty(ivAddBackIdcard)) {
                    showToast("请上传身份证背面");
                } else if (TextUtils.isEmpty(ivZhicheng2)) {
                    showToast("请上传职称证书");
                } else if (TextUtils.isEmpty(ivZhiye1)) {
                    showToast("请上传执业医师执业证");
                } else if (TextUtils.isEmpty(ivZhiye2)) {
                    showToast("请上传执业医师执业证");
                } else if (TextUtils.isEmpty(ivCongye1)) {
                    showToast("请上传执业医师资格证");
                } else if (TextUtils.isEmpty(ivCongye2)) {
                    showToast("请上传执业医师资格证");
                } else if (TextUtils.isEmpty(ivZhicheng1)) {
                    showToast("请上传职称证书");
                } else if (TextUtils.isEmpty(ivSignName)) {
                    showToast("请上传医生签名");
                } else {
                    // isTempSave is false and multiSpotId is -1, so no multiSpotId is sent; either
                    // callback in professionalCertification closes the progress dialog opened
                    // here.
                    showProgressDialog();
                    professionalCertification(false, -1, professionalCertificationBean.getName(),
                            professionalCertificationBean.getHeadPic(), professionalCertificationBean.getPhone(),
                            professionalCertificationBean.getIdcard(), professionalCertificationBean.getQualityNo(),
                            professionalCertificationBean.getChartered(), professionalCertificationBean.getBrief(),
                            ivAddFaceIdcard, ivAddBackIdcard, ivZhiye1, ivZhiye2, ivCongye1,
                            ivCongye2, ivZhicheng1, ivZhicheng2, ivSignName);
                }
                break;
            //暂时存储
            case R.id.tv_temporary_storage:
                // Temporary save applies the same ordered checks, but only to the values in map,
                // without the saved-record fallback used on submit.
                if (TextUtils.isEmpty(ivAddFaceIdcard)) {
                    showToast("请上传身份证正面");
                } else if (TextUtils.isEmpty(ivAddBackIdcard)) {
                    showToast("请上传身份证背面");
                } else if (TextUtils.isEmpty(ivZhicheng2)) {
                    showToast("请上传职称证书");
                } else if (TextUtils.isEmpty(ivZhiye1)) {
                    showToast("请上传执业医师执业证");
                } else if (TextUtils.isEmpty(ivZhiye2)) {
                    showToast("请上传执业医师执业证");
                } else if (TextUtils.isEmpty(ivCongye1)) {
                    showToast("请上传执业医师资格证");
                } else if (TextUtils.isEmpty(ivCongye2)) {
                    showToast("请上传执业医师资格证");
                } else if (TextUtils.isEmpty(ivZhicheng1)) {
                    showToast("请上传职称证书");
                } else if (TextUtils.isEmpty(ivSignName)) {
                    showToast("请上传医生签名");
                } else {
                    // Without a saved record, the map values are sent as they are, with isTempSave
                    // true.
                    if (null == certificationBean) {
                        professionalCertification(true, -1, professionalCertificationBean.getName(),
                                professionalCertificationBean.getHeadPic(), professionalCertificationBean.getPhone(),
                                professionalCertificationBean.getIdcard(), professionalCertificationBean.getQualityNo(),
                                professionalCertificationBean.getChartered(), professionalCertificationBean.getBrief(),
                                ivAddFaceIdcard, ivAddBackIdcard, ivZhiye1, ivZhiye2, ivCongye1,
                                ivCongye2, ivZhicheng1, ivZhicheng2, ivSignName);
                    } else {
                        // Validation above passed, so all nine values are non-empty and every
                        // setter below runs, copying the current map into the saved record before
                        // it is sent.
                        if (!TextUtils.isEmpty(ivAddFaceIdcard)) {
                            certificationBean.setIdcardFace(ivAddFaceIdcard);
                        }
                        if (!TextUtils.isEmpty(ivAddBackIdcard)) {
                            certificationBean.setIdcardBack(ivAddBackIdcard);
                        }
                        if (!TextUtils.isEmpty(ivZhiye1)) {
                            certificationBean.setProfessionCard(ivZhiye1);
                        }
                        if (!TextUtils.isEmpty(ivZhiye2)) {
                            certificationBean.setProfessionCardBack(ivZhiye2);
                        }
                        if (!TextUtils.isEmpty(ivCongye1)) {
                            certificationBean.setQualityCard(ivCongye1);
                        }
                        if (!TextUtils.isEmpty(ivCongye2)) {
                            certificationBean.setQualityCardBack(ivCongye2);
                        }
                        if (!TextUtils.isEmpty(ivZhicheng1)) {
                            certificationBean.setJobCard(ivZhicheng1);
                        }
                        if (!TextUtils.isEmpty(ivZhicheng2)) {
                            certificationBean.setJobCardBack(ivZhicheng2);
                        }
                        if (!TextUtils.isEmpty(ivSignName)) {
                            certificationBean.setSignName(ivSignName);
                        }
                        // The two calls differ only in the head picture: the saved record's is
                        // used when non-empty, otherwise the one from
                        // professionalCertificationBean.
                        if (!TextUtils.isEmpty(certificationBean.getHeadPic())) {
                            professionalCertification(true, -1, professionalCertificationBean.getName(),
                                    certificationBean.getHeadPic(), professionalCertificationBean.getPhone(),
                                    professionalCertificationBean.getIdcard(), professionalCertificationBean.getQualityNo(),
                                    professionalCertificationBean.getChartered(), professionalCertificationBean.getBrief(),
                                    certificationBean.getIdcardFace(), certificationBean.getIdcardBack(), certificationBean.getProfessionCard(),
                                    certificationBean.getProfessionCardBack(), certificationBean.getQualityCard(), certificationBean.getQualityCardBack(), certificationBean.getJobCard(),
                                    certificationBean.getJobCardBack(), certificationBean.getSignName());

                        } else {
                            professionalCertification(true, -1, professionalCertificationBean.getName(),
                                    professionalCertificationBean.getHeadPic(), professionalCertificationBean.getPhone(),
                                    professionalCertificationBean.getIdcard(), professionalCertificationBean.getQualityNo(),
                                    professionalCertificationBean.getChartered(), professionalCertificationBean.getBrief(),
                                    certificationBean.getIdcardFace(), certificationBean.getIdcardBack(), certificationBean.getProfessionCard(),
                                    certificationBean.getProfessionCardBack(), certificationBean.getQualityCard(), certificationBean.getQualityCardBack(), certificationBean.getJobCard(),
                                    certificationBean.getJobCardBack(), certificationBean.getSignName());
                        }
                    }
                }
                break;
        }
    }


    /**
     * 从相册获取
     */
    private void pickFromGallery() {
        // The bottom dialog is closed before the picker starts; the chosen image returns in
        // onActivityResult under request code 1007.
        mBottomSlideDialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        // 如果限制上传到服务器的图片类型时可以直接写如："image/jpeg 、 image/png等的类型" 所有类型则写 "image/*"
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 1007);
    }

    /**
     * An inner class, so it can reach the activity's current dialog and its permission helpers.
     */
    class MyOnClickListener implements View.OnClickListener {

        /**
         * 底部滑动Dialog中按钮的点击处理
         *
         * @param v
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.album_selection_bt:
                    // The gallery needs both storage permissions; if either is missing, they are
                    // requested with REQUEST_CODE_STORAGE, and onPermissionsGranted then opens the
                    // gallery.
                    if (EasyPermissions.hasPermissions(v.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        pickFromGallery();
                    } else {// Do not have permissions, request them now
                        EasyPermissions.requestPermissions(DoctorIdCardActivity.this, "请授权读写存储内容", REQUEST_CODE_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                    break;
                case R.id.camera_bt:
                    requestCaneraQermissions();
                    break;
                case R.id.dismiss_bt:
                    // Cancel only closes the dialog; btnClick keeps the key set when the dialog
                    // opened.
                    mBottomSlideDialog.dismiss();
                    break;
            }
        }
    }

    /**
     * Storage request code, matched in onPermissionsGranted and onPermissionsDenied.
     */
    protected static final int REQUEST_CODE_STORAGE = 101;
    protected static final int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 102;

    /**
     * EasyPermissions calls this method again once every permission requested under code 1, which
     * is CAMERA_REQUEST_CODE, has been granted, so the second pass reaches takePhoto. The camera
     * step needs both write storage and camera permission.
     */
    @AfterPermissionGranted(1)
    public void requestCaneraQermissions() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
            takePhoto();
        } else {//Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "需要开启相机权限", CAMERA_REQUEST_CODE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        }
    }


    /**
     * Called when the requested permissions are granted; continues with the gallery or the camera.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_CODE_STORAGE) {
            pickFromGallery();
        } else if (requestCode == CAMERA_REQUEST_CODE) {
            // The camera continues through requestCaneraQermissions, run by @AfterPermissionGranted.
        }
    }

    /**
     * Forwards the permission result to EasyPermissions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // super runs first; EasyPermissions then sorts the results into onPermissionsGranted,
        // onPermissionsDenied and the @AfterPermissionGranted method, none of which is called
        // without this forwarding.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Each denied request gets a settings dialog with its own message; it is shown only for
        // the storage and camera request codes.
        if (requestCode == REQUEST_CODE_STORAGE) {
            PermissionSettingDialog.show(this, "您没有授权读写存储内容");
        } else if (requestCode == CAMERA_REQUEST_CODE) {
            PermissionSettingDialog.show(this, "您没有授权打开相机");
        }
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        // The dialog is closed before the camera opens; the photo is written to mTempPhotoPath
        // rather than returned in the result Intent.
        mBottomSlideDialog.dismiss();
        Intent intentPhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mContext, "com.garsavex.sweetdew.fileprovider", new File(mTempPhotoPath));
        } else {
            uri = Uri.fromFile(new File(mTempPhotoPath));
        }
        intentPhoto.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intentPhoto, CAMERA_VALUE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a capture, the fixed temp file is compressed by ImageBes64.compressImage. The
        // returned path is wrapped as a multipart/form-data body under the form name qm41img1 and
        // uploaded while the progress dialog shows.
        if (requestCode == CAMERA_VALUE && resultCode == RESULT_OK) { //拍照
            if (null != mTempPhotoPath) {
                File file = new File(ImageBes64.compressImage(mTempPhotoPath));
                // 根据文件流创建RequestBody
                requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // 将RequestBody封装成MultipartBody.part(平时我们上传一张图片程序中最外层的那个表单)
                qm41img1 = MultipartBody.Part.createFormData("qm41img1", file.getName(), requestBody);
                showProgressDialog();
                upLoadFile();
            }
        }
        // Gallery results are resolved to a file path through the MediaStore DATA column of the
        // returned URI.
        if (requestCode == 1007 && resultCode == RESULT_OK) {
            String[] pojo = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(data.getData(), pojo, null, null, null);
            if (cursor != null) {
                try {
                    // An empty cursor uploads nothing; the cursor is closed in finally even if
                    // compression or the request setup throws.
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndexOrThrow(pojo[0]);
                        String picturePath = cursor.getString(columnIndex);
                        File file = new File(ImageBes64.compressImage(picturePath));
                        // 根据文件流创建RequestBody
                        requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        // 将RequestBody封装成MultipartBody.part(平时我们上传一张图片程序中最外层的那个表单)
                        qm41img1 = MultipartBody.Part.createFormData("qm41img1", file.getName(), requestBody);
                        upLoadFile();
                    }
                } finally {
                    cursor.close();
                }
            } else {
                // When the resolver returns no cursor, the URI's own path is used as the file
                // path.
                String picturePath = data.getData().getPath();
                File file = new File(ImageBes64.compressImage(picturePath));
                // 根据文件流创建RequestBody
                requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // 将RequestBody封装成MultipartBody.part(平时我们上传一张图片程序中最外层的那个表单)
                qm41img1 = MultipartBody.Part.createFormData("qm41img1", file.getName(), requestBody);
                showProgressDialog();
                upLoadFile();
            }
        }
    }

    /**
     * 上传图片
     */
    public void upLoadFile() {
        // The slot is captured when the upload starts, so opening another tile's dialog before the
        // response arrives does not redirect this result.
        final String slot = btnClick;
        Api.getDefault(1).uploadImage(qm41img1)
                .compose(RxSchedulers.<BaseRespose<UpLoadImageBean>>io_main())      // 切换线程
                .subscribe(new RxGetdataRxSubscriber<BaseRespose<UpLoadImageBean>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<UpLoadImageBean> upLoadImageBean) {
                        String sysflag = upLoadImageBean.getHead().getSysflag();
                        String bzflag = upLoadImageBean.getHead().getBzflag();
                        UpLoadImageBean body = upLoadImageBean.getBody();
                        progressDialogDismiss();
                        if (sysflag.equals("200") && bzflag.equals("200")) {
                            // Success needs both sysflag and bzflag to be "200". The returned path
                            // is then stored under the key btnClick had when the upload started and
                            // shown in that slot. Any other result only closes the progress dialog.
                            showToast("上传成功!");
                            //判断按钮ID
                            if (null != ivAddFaceIdcard && slot.equals("ivAddFaceIdcard")) {
                                // The null checks test the activity's ImageView fields, not the
                                // path strings of onViewClicked; after unbind a slot's field is
                                // null and its branch is skipped. An empty or unknown slot matches
                                // no branch, and the returned path is dropped.
                                map.put("ivAddFaceIdcard", body.getPath());
                                Glide.with(DoctorIdCardActivity.this).load(body.getPath()).into(ivAddFaceIdcard);
                            } else if (null != ivAddBackIdcard && slot.equals("ivAddBackIdcard")) {
                                map.put("ivAddBackIdcard", body.getPath());
                                Glide.with(DoctorIdCardActivity.this).load(body.getPath()).into(ivAddBackIdcard);
                            } else if (null != ivZhiye1 && slot.equals("ivZhiye1")) {
                                map.put("ivZhiye1", body.getPath());
                                Glide.with(DoctorIdCardActivity.this).load(body.getPath()).into(ivZhiye1);
                            } else if (null != ivZhiye2 && slot.equals("ivZhiye2")) {
                                map.put("ivZhiye2", body.getPath());
                                Glide.with(DoctorIdCardActivity.this).load(body.getPath()).into(ivZhiye2);
                            } else if (null != ivCongye1 && slot.equals("ivCongye1")) {
                                map.put("ivCongye1", body.getPath());
                                Glide.with(DoctorIdCardActivity.this).load(body.getPath()).into(ivCongye1);
                            } else if (null != ivCongye2 && slot.equals("ivCongye2")) {
                                map.put("ivCongye2", body.getPath());
                                Glide.with(DoctorIdCardActivity.this).load(body.getPath()).into(ivCongye2);
                            } else if (null != ivZhicheng1 && slot.equals("ivZhicheng1")) {
                                map.put("ivZhicheng1", body.getPath());
                                Glide.with(DoctorIdCardActivity.this).load(body.getPath()).into(ivZhicheng1);
                            } else if (null != ivZhicheng2 && slot.equals("ivZhicheng2")) {
                                map.put("ivZhicheng2", body.getPath());
                                Glide.with(DoctorIdCardActivity.this).load(body.getPath()).into(ivZhicheng2);
                            } else if (null != ivSignName && slot.equals("ivSignName")) {
                                map.put("ivSignName", body.getPath());
                                Glide.with(DoctorIdCardActivity.this).load(body.getPath()).into(ivSignName);
                            }
                        }
                    }

                    // On a failed request, map is left as it was, so the slot keeps any earlier
                    // path.
                    @Override
                    public void _onError(String message) {
                        progressDialogDismiss();
                        showToast("图片上传失败!");
                    }
                });

    }

    //审核认证
    private void professionalCertification(boolean s, int multiSpotId, String name, String headPic,
                                           String phone, String idcard, String qualityNo, String chartered,
                                           String brief, String idcardFace, String idcardBack, String professionCard,
                                           String professionCardBack, String qualityCard, String qualityCardBack,
                                           String jobCa, String jobCardBack, String signName) {
        // Builds {"head": HeadJson, "body": jsonObj} and posts it; HeadJson carries device and
        // session data, and jsonObj carries the certification fields.
        JSONObject HeadJson = new JSONObject();
        JSONObject jsonObj = new JSONObject();
        JSONObject BodyJson = new JSONObject();
        try {
            // Head values come from PhoneUtil and are read fresh for each request.
            String client = PhoneUtil.getClientparams(AppApplication.getAppContext());
            String reqTime = PhoneUtil.getTimeDate();
            String reqNum = PhoneUtil.getReqNum();
            String sessionId = PhoneUtil.getSessionId();
            String version = PhoneUtil.getVersion();
            HeadJson.put("device", client);
            HeadJson.put("seqno", reqNum);
            HeadJson.put("reqtime", reqTime);
            HeadJson.put("sessionId", sessionId);
            HeadJson.put("version", version);
            // isTempSave distinguishes a temporary save (true) from a final submission (false).
            jsonObj.put("isTempSave", s);
            // -1 means no multiSpotId; every call in this class passes -1, so the key is never
            // sent from here.
            if (multiSpotId != -1) {
                jsonObj.put("multiSpotId", multiSpotId);
            }
            jsonObj.put("name", name);
            jsonObj.put("headPic", headPic);
            // phone is left out when empty. For the other keys, org.json's put removes the key
            // when the value is null, so a null path is simply absent from the body.
            if (!TextUtils.isEmpty(phone)) {
                jsonObj.put("phone", phone);
            }
            jsonObj.put("signName", signName);
            jsonObj.put("idcard", idcard);
            jsonObj.put("qualityNo", qualityNo);
            jsonObj.put("chartered", chartered);
            jsonObj.put("brief", brief);
            jsonObj.put("idcardFace", idcardFace);
            jsonObj.put("idcardBack", idcardBack);
            jsonObj.put("qualityCard", qualityCard);
            jsonObj.put("qualityCardBack", qualityCardBack);
            jsonObj.put("professionCard", professionCard);
            jsonObj.put("professionCardBack", professionCardBack);
            jsonObj.put("jobCard", jobCa);
            jsonObj.put("jobCardBack", jobCardBack);
            BodyJson.put("head", HeadJson);
            BodyJson.put("body", jsonObj);
        } catch (JSONException e) {

        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (BodyJson.toString()));
        // 只记录请求体，不记录含sessionId的请求头
        Logger.i("ok 多点认证：" + jsonObj.toString());
        Api.getDefault(1).professionalCertification(body)
                .compose(RxSchedulers.<BaseRespose>io_main())      // 切换线程
                .subscribe(new RxGetdataRxSubscriber<BaseRespose>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose data) {
                        String sysflag = data.getHead().getSysflag();
                        String bzflag = data.getHead().getBzflag();
                        progressDialogDismiss();
                        // On success, a "sucess" event with the value true is posted through
                        // mRxManager and the activity finishes; other flag values only close the
                        // progress dialog.
                        if (sysflag.equals("200") && bzflag.equals("200")) {
                            showToast("提交认证成功!");
                            mRxManager.post("sucess", true);
                            finish();
                        }
                    }

                    @Override
                    public void _onError(String message) {
                        // Request failures close the progress dialog, show the subscriber's
                        // message and leave the page open with map unchanged.
                        progressDialogDismiss();
                        showToast(message);
                    }
                });
    }
}
