/*
 * Screen where the user supplies front and back identity-card images and returns their server
 * paths to the caller. initView seeds the map with paths from an incoming DoctorCertifiedBean, and
 * locks the screen for certain status values. Tapping a side opens a bottom sheet whose album or
 * camera button, after runtime permission checks, starts a picker or capture intent.
 * onActivityResult compresses the chosen image and hands it to upLoadFile, which posts it and on
 * success stores the returned path under the key held in btnClick. The confirm button requires
 * both keys to be non-empty, then returns the map in the launching intent and finishes.
 */
package com.garsavex.sweetdew.ui.owner.doctor;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.garsavex.sweetdew.bean.DoctorCertifiedBean;
import com.garsavex.sweetdew.bean.DoctorCertifiedStatusBean;
import com.garsavex.sweetdew.bean.UpLoadImageBean;
import com.garsavex.sweetdew.ui.dialog.PermissionSettingDialog;
import com.garsavex.sweetdew.utils.ImageBes64;
import com.garsavex.sweetdew.widget.BottomSlideDialog;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class IndentityInfoctivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @Bind(com.app.dungcong.common.R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(R.id.iv_add_face_idcard)
    ImageView ivAddFaceIdcard;
    @Bind(R.id.tv_add_face_idcard)
    TextView tvAddFaceIdcard;
    @Bind(R.id.iv_add_back_idcard)
    ImageView ivAddBackIdcard;
    @Bind(R.id.tv_add_back_idcard)
    TextView tvAddBackIdcard;
    @Bind(R.id.button_ok)
    TextView buttonOk;
    @Bind(R.id.ll_add_face_idcard)
    LinearLayout llFace;
    @Bind(R.id.ll_add_back_idcard)
    LinearLayout llBack;
    /**
     * Prefilled data from the extra doctorCertifiedBean; when it is null both sides start empty
     * and must be uploaded before confirming.
     */
    private DoctorCertifiedBean bean;
    /**
     * Created by showPortraitDialog; pickFromGallery, takePhoto and the cancel button all dismiss
     * it, so they rely on a sheet having been shown first.
     */
    private BottomSlideDialog mBottomSlideDialog;
    /**
     * Serves both as the camera permission request code and as the capture activity request code;
     * the flows are told apart by which callback receives it.
     */
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int CAMERA_VALUE = 1;
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    /**
     * Request code for the storage permission needed by the album picker, answered in
     * onPermissionsGranted or onPermissionsDenied.
     */
    protected static final int REQUEST_CODE_STORAGE = 102;
    /**
     * Key of the side being edited, either ivAddFaceIdcard or ivAddBackIdcard, set each time the
     * sheet opens and read when an upload starts.
     */
    private String btnClick = "";
    /**
     * Single fixed file the camera writes into, so each capture overwrites the previous one.
     */
    private String mTempPhotoPath;
    /**
     * Maps the keys ivAddFaceIdcard and ivAddBackIdcard to image paths; it is the result handed
     * back to the caller and is cast to Serializable, which HashMap satisfies.
     */
    private Map<String, String> map = new HashMap<>();
    private RequestBody requestBody;
    /**
     * Multipart part named qm41img1 built in onActivityResult and read by upLoadFile; every new
     * selection replaces it.
     */
    private MultipartBody.Part qm41img1;

    @Override
    public void initView() {
        // Both extras are read by key and either may be absent, so each is null-checked before
        // use.
        bean = (DoctorCertifiedBean) getIntent().getSerializableExtra("doctorCertifiedBean");
        DoctorCertifiedStatusBean DoctorCertifiedStatusBean = (DoctorCertifiedStatusBean) getIntent().getSerializableExtra("DoctorCertifiedStatusBean");

        // When the status bean reports hadAuth 33 or 1, the confirm button is hidden and both rows
        // are disabled, leaving the images view-only.
        if ((DoctorCertifiedStatusBean != null && DoctorCertifiedStatusBean.getHadAuth() == 33 || (DoctorCertifiedStatusBean != null && DoctorCertifiedStatusBean.getHadAuth() == 1))) {
            buttonOk.setVisibility(View.GONE);
            llFace.setEnabled(false);
            llBack.setEnabled(false);
        }

        if (bean != null) {

            // Prefilled paths also go into the map, so confirming without a new upload still
            // passes validation; a null path counts as empty there.
            Glide.with(mContext).load(bean.getIdcardFace()).placeholder(R.mipmap.zj_pic).into(ivAddFaceIdcard);
            map.put("ivAddFaceIdcard",bean.getIdcardFace());
            Glide.with(mContext).load(bean.getIdcardBack()).placeholder(R.mipmap.zj_pic).into(ivAddBackIdcard);
            map.put("ivAddBackIdcard", bean.getIdcardBack());
        }

        // Built under the external storage root; takePhoto hands this file to the camera and
        // onActivityResult reads the same path back.
        mTempPhotoPath = Environment.getExternalStorageDirectory() + File.separator + "photo.jpg";

        toolbar.setTitleText("身份认证");
        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_identity;
    }


    @OnClick({R.id.ll_add_face_idcard, R.id.ll_add_back_idcard, R.id.button_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_add_face_idcard:    //点击上传身份证正面
                showPortraitDialog("ivAddFaceIdcard");
                break;
            case R.id.ll_add_back_idcard:    //点击上传身份证反面
                showPortraitDialog("ivAddBackIdcard");
                break;
            case R.id.button_ok:
                // TextUtils.isEmpty treats a missing key and an empty string alike; the face side
                // is checked first, so only one toast appears per tap.
                if (TextUtils.isEmpty(map.get("ivAddFaceIdcard"))) {
                    showToast("请上传身份证正面!");
                    return;
                } else if (TextUtils.isEmpty(map.get("ivAddBackIdcard"))) {
                    showToast("请上传身份证反面!");
                    return;
                }
                // Reuses the launching intent, so its original extras travel back alongside mapId.
                Intent intent = getIntent();
                Bundle data = new Bundle();
                data.putSerializable("mapId", (Serializable) map);
                intent.putExtras(data);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * 底部弹出图像上传的选择Dialog
     */

    public void showPortraitDialog(String ButtonsId) {

        // One listener instance serves all three sheet buttons and branches on the view id.
        MyOnClickListener onClickListener = new MyOnClickListener();

        View dialogview = View.inflate(getApplicationContext(), R.layout.dialog_portraint, null);

        //相册
        Button btnAlBum_selection = (Button) dialogview.findViewById(R.id.album_selection_bt);
        btnAlBum_selection.setText("相册选择");
        btnAlBum_selection.setOnClickListener(onClickListener);

        //拍照
        Button btnCamera = (Button) dialogview.findViewById(R.id.camera_bt);
        btnCamera.setText("拍照");
        btnCamera.setOnClickListener(onClickListener);

        //取消
        Button btnCancel = (Button) dialogview.findViewById(R.id.dismiss_bt);
        btnCancel.setOnClickListener(onClickListener);

        mBottomSlideDialog = new BottomSlideDialog(this, R.style.ActionSheetDialogStyle);
        mBottomSlideDialog.setContentView(dialogview);
        mBottomSlideDialog.show();
        // The side is recorded when the sheet opens, before any of its buttons can be tapped, so
        // the later upload knows which key and image to replace.
        btnClick = ButtonsId;
    }

    @Override

    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Storage was granted after the album button asked for it, so the flow continues straight
        // to the picker.
        if (requestCode == REQUEST_CODE_STORAGE) {      //读写存储权限授权回调
            pickFromGallery();
        } else if (requestCode == CAMERA_REQUEST_CODE) {    //相机权限授权回调
            // The @AfterPermissionGranted method opens the camera once all its permissions are granted.
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what routes results into onPermissionsGranted,
        // onPermissionsDenied and the AfterPermissionGranted method; without it none of them run.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_CODE_STORAGE) {
            // The pending album or camera action is dropped and a dialog explains which permission
            // is missing.
            PermissionSettingDialog.show(this, "您没有授权读写存储内容");
        } else if (requestCode == CAMERA_REQUEST_CODE) {
            PermissionSettingDialog.show(this, "您没有授权打开相机");
        }
    }

    /**
     * 从图库获取图片
     */

    private void pickFromGallery() {
        // Closes the sheet before leaving the screen; mBottomSlideDialog must already have been
        // set by showPortraitDialog.
        mBottomSlideDialog.dismiss();

        Intent intent = new Intent(Intent.ACTION_PICK, null);

        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

        // 1007 is matched literally in onActivityResult to recognise the gallery result.
        startActivityForResult(intent, 1007);
    }


    /**
     * 申请拍照权限
     */
    @AfterPermissionGranted(CAMERA_REQUEST_CODE)
    public void requestCaneraQermissions() {
        // Storage write is requested with camera because the photo is saved to external storage;
        // after both are granted, EasyPermissions calls this method again for CAMERA_REQUEST_CODE
        // and it then takes the photo.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            takePhoto();
        } else {
            EasyPermissions.requestPermissions(this, "需要开启相机权限", CAMERA_REQUEST_CODE, perms);
        }
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        mBottomSlideDialog.dismiss();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // 根据文件地址创建文件
        File file = new File(mTempPhotoPath);
        Uri fileUri;

        // From API 24 a file Uri handed to another app is rejected, so a content Uri from
        // FileProvider is used; its authority must match a provider declared for the app.
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            fileUri = FileProvider.getUriForFile(mContext, "com.garsavex.sweetdew.fileprovider", file);//通过FileProvider创建一个content类型的Uri
        } else {
            fileUri = Uri.fromFile(file);
        }

        // EXTRA_OUTPUT tells the camera to write the full image into the file, so the result
        // intent carries no image data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

        startActivityForResult(intent, CAMERA_REQUEST_CODE);

    }

    @Override

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The camera result ignores the returned intent and uploads whatever was written to
        // mTempPhotoPath.
        if (requestCode == CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
            if (mTempPhotoPath != null) {
                // compressImage yields the path of the compressed copy, and that copy is what gets
                // uploaded.
                File file = new File(ImageBes64.compressImage(mTempPhotoPath));
                requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                qm41img1 = MultipartBody.Part.createFormData("qm41img1", file.getName(), requestBody);
                showProgressDialog();
                upLoadFile();
            }
        }

        // Gallery result: the picked Uri is resolved to a file path through the media DATA column.
        if (requestCode == 1007 && resultCode == RESULT_OK) {
            String[] permissions = new String[]{MediaStore.Images.Media.DATA};

            Cursor metaCursor = this.getContentResolver().query(intent.getData(), permissions, null, null, null);

            if (metaCursor != null) {
                // An empty cursor uploads nothing, but the cursor is still closed below.
                if (metaCursor.moveToFirst()) {

                    String path = metaCursor.getString(metaCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));

                    File file = new File(ImageBes64.compressImage(path));
                    requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    qm41img1 = MultipartBody.Part.createFormData("qm41img1", file.getName(), requestBody);
                    upLoadFile();

                }
                metaCursor.close();
            } else {
                // Without a cursor the Uri's own path is treated as the file path.
                String path = intent.getData().getPath();

                File file = new File(ImageBes64.compressImage(path));
                requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                qm41img1 = MultipartBody.Part.createFormData("qm41img1", file.getName(), requestBody);
                upLoadFile();

            }
        }
    }
     /**
     * 上传图片
     */
     public void upLoadFile(){
         // Sends qm41img1, which the caller must set before calling. On success the returned path
         // is stored and shown for the side named by btnClick as it was when the upload started.
         final String slot = btnClick;
         // io_main runs the request off the main thread and delivers the response on it, so the
         // callbacks below can touch views.
         Api.getDefault(1).uploadImage(qm41img1)
                    .compose(RxSchedulers. <BaseRespose<UpLoadImageBean>>io_main())
                    .subscribe(new RxGetdataRxSubscriber<BaseRespose<UpLoadImageBean>>(mContext,false) {

                         @Override
                         protected void _onNext(BaseRespose<UpLoadImageBean> respose) {

                             String sysflag = respose.getHead().getSysflag();
                             String bzflag = respose.getHead().getBzflag();
                             UpLoadImageBean body = respose.getBody();

                             // Success requires both header flags to equal 200; any other value
                             // shows no toast and only dismisses the progress dialog.
                             if (sysflag.equals("200") && bzflag.equals("200")) {
                                 showToast("上传成功!");
                                 // The null check on each view covers a response arriving after
                                 // the views were unbound.
                                 if (ivAddFaceIdcard != null && slot.equals("ivAddFaceIdcard")) {
                                     map.put("ivAddFaceIdcard", body.getPath());
                                     Glide.with(IndentityInfoctivity.this).load(body.getPath()).into(ivAddFaceIdcard);
                                 } else if (ivAddBackIdcard != null && slot.equals("ivAddBackIdcard")) {
                                     map.put("ivAddBackIdcard", body.getPath());
                                     Glide.with(IndentityInfoctivity.this).load(body.getPath()).into(ivAddBackIdcard);
                                 }
                             }
                             // Dismissed on every response path, including unsuccessful flags.
                             progressDialogDismiss();
                         }

                         @Override
                         public void _onError(String s) {
                             showToast("图片上传失败!");
                             progressDialogDismiss();
                         }
                     });
        }


    //对话框点击监听
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.album_selection_bt://相册选择
                    // Album selection needs read and write storage; if both are already held the
                    // picker opens at once, otherwise the answer arrives through
                    // onPermissionsGranted or onPermissionsDenied.
                    if (EasyPermissions.hasPermissions(v.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        pickFromGallery();
                    } else {
                        EasyPermissions.requestPermissions(IndentityInfoctivity.this, "请授权读写存储内容", REQUEST_CODE_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                    break;

                case R.id.camera_bt://相机拍摄

                    // Camera permission handling lives in requestCaneraQermissions, which is also
                    // re-invoked automatically after a grant.
                    requestCaneraQermissions();
                    break;

                case R.id.dismiss_bt://取消
                    // Cancel only closes the sheet; btnClick keeps the side that was just set.
                    mBottomSlideDialog.dismiss();
                    break;
            }
        }
    }

}
