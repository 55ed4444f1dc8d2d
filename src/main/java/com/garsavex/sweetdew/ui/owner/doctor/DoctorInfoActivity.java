/*
 * Collects a doctor's profile for an application, uploads a head picture and passes the entered
 * data on to DoctorIdCardActivity. initView fills the form from an optional
 * ProfessionalCertificationBean extra, locks the picture and area controls for certain status
 * values, and starts loading the practice-area list that AreaDialog later offers. The picture
 * comes from the gallery or the camera after a permission check. onActivityResult turns the chosen
 * file into the multipart part qm41img1, and upLoadFile sends it and stores the returned server
 * path in path. The submit handler requires path and every text field to be non-empty before it
 * builds a new bean and opens the next screen.
 */
package com.garsavex.sweetdew.ui.owner.doctor;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.basebean.BaseRespose;
import com.app.dungcong.common.baserx.RxGetdataRxSubscriber;
import com.app.dungcong.common.baserx.RxSchedulers;
import com.app.dungcong.common.baserx.RxSubscriber;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.bumptech.glide.Glide;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.api.Api;
import com.garsavex.sweetdew.app.AppApplication;
import com.garsavex.sweetdew.bean.DoctorCertifiedStatusBean;
import com.garsavex.sweetdew.bean.InstitutionBean;
import com.garsavex.sweetdew.bean.ProfessionalCertificationBean;
import com.garsavex.sweetdew.bean.UpLoadImageBean;
import com.garsavex.sweetdew.ui.dialog.AreaDialog;
import com.garsavex.sweetdew.ui.dialog.PermissionSettingDialog;
import com.garsavex.sweetdew.utils.ImageBes64;
import com.garsavex.sweetdew.utils.PhoneUtil;
import com.garsavex.sweetdew.widget.BottomSlideDialog;
import com.garsavex.sweetdew.widget.RoundImageView;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import rx.functions.Action1;

/**
 * 多点职业备案申请
 */
public class DoctorInfoActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    //请求授权码
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    protected static final int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 102;
    /**
     * Request code for the gallery's storage-permission request; onPermissionsGranted and
     * onPermissionsDenied both match on it.
     */
    protected static final int REQUEST_CODE_STORAGE = 1001;
    @Bind(R.id.img_head)
    RoundImageView imgHead;
    @Bind(R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(R.id.tv_doc_name)
    EditText tvDocName;
    @Bind(R.id.tv_id_card)
    EditText tvIdCard;
    @Bind(R.id.tv_areas)
    TextView tvAreas;
    @Bind(R.id.edit_intro)
    EditText editIntro;
    @Bind(R.id.edit_phone)
    EditText editPhone;
    @Bind(R.id.edit_number)
    EditText editNumber;
    @Bind(R.id.txt_ok)
    TextView tvNext;
    @Bind(R.id.ll_head)
    LinearLayout llHead;
    @Bind(R.id.ll_areas)
    LinearLayout llAreas;
    private BottomSlideDialog mBottomSlideDialog;
    /**
     * File the camera app writes into. It is set in initView and read by takePhoto and by the
     * camera branch of onActivityResult.
     */
    private String mTempPhotoPath;
    /**
     * Multipart part for the last chosen picture. upLoadFile sends whatever this holds, so it must
     * be assigned before each call.
     */
    private MultipartBody.Part qm41img1;
    private RequestBody requestBody;
    private ProfessionalCertificationBean certificationBean;
    /**
     * Server path of the head picture. It starts as the bean's headPic and is replaced after each
     * successful upload; submit refuses while it is empty.
     */
    private String path;
    private DoctorCertifiedStatusBean certifiedStatusBean;
    private static final int CAMERA_REQUEST_CODE = 1;

    /**
     * Practice areas shown by AreaDialog. The list is filled only by a successful getAreaList and
     * is empty until then.
     */
    private List<InstitutionBean.RecordsBean> institutionBeanList = new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.activity_doctor_info;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Both extras are optional; getSerializableExtra yields null when one is absent, which is
        // why each use is null-checked.
        certificationBean = (ProfessionalCertificationBean) getIntent().getSerializableExtra("certificationBean");
        certifiedStatusBean = (DoctorCertifiedStatusBean) getIntent().getSerializableExtra("DoctorCertifiedStatusBean");
        if (certifiedStatusBean != null) {
            // A status of 33 or 1 disables the area row, the head row and the picture. For
            // example, multAuth 33 locks them, while multAuth 2 leaves them editable.
            if (certifiedStatusBean.getMultAuth() == 33 || certifiedStatusBean.getMultAuth() == 1) {
                llAreas.setEnabled(false);
                llHead.setEnabled(false);
                imgHead.setClickable(false);
            }
        }
        // A fixed file name is used, so each new capture overwrites the previous one.
        mTempPhotoPath = Environment.getExternalStorageDirectory() + File.separator + "photo.jpg";
        toolbar.setTitleText("多点职业备案申请");
        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DoctorInfoActivity.this.finish();
            }
        });
        if (certificationBean != null) {
            if (!TextUtils.isEmpty(certificationBean.getHeadPic())) {
                Glide.with(mContext).load(certificationBean.getHeadPic()).into(imgHead);
            } else {
                Glide.with(mContext).load(R.mipmap.head_doctor).into(imgHead);
            }
            if (!TextUtils.isEmpty(certificationBean.getPhone())) {
                editPhone.setText(certificationBean.getPhone());
            }
            // Seeding path from the existing headPic lets a resubmission pass the picture check
            // without a new upload. An empty headPic leaves path empty and forces a new picture.
            path = certificationBean.getHeadPic();
            tvIdCard.setText(certificationBean.getIdcard());
            tvAreas.setText(certificationBean.getChartered());
            tvDocName.setText(certificationBean.getName());
            editNumber.setText(certificationBean.getQualityNo());
            if (!TextUtils.isEmpty(certificationBean.getBrief())) {
                editIntro.setText(certificationBean.getBrief());
            }
        }
        // Any post of true on the "sucess" event closes this screen; false is ignored.
        mRxManager.on("sucess", new Action1<Boolean>() {
            @Override
            public void call(Boolean id) {
                if (id) {
                    DoctorInfoActivity.this.finish();
                }
            }
        });
        // The area list loads here. Until it arrives, tapping ll_areas requests it again because
        // the list is empty.
        getAreaList();
    }

    private void getAreaList() {
        // Builds the request envelope: a head of device and session fields and an empty body.
        JSONObject jsonParams = new JSONObject();
        JSONObject body = new JSONObject();
        JSONObject head = new JSONObject();
        try {
            head.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            head.put("seqno", PhoneUtil.getReqNum());
            head.put("reqtime", PhoneUtil.getTimeDate());
            head.put("sessionId", PhoneUtil.getSessionId());
            head.put("version", PhoneUtil.getVersion());
            jsonParams.put("head", head);
            jsonParams.put("body", body);
        } catch (JSONException e) {

        }
        // The envelope is sent as a UTF-8 JSON body.
        RequestBody loginRequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParams.toString());
        Logger.e("查询机构列表：" + jsonParams.toString());
        // io_main runs the request off the main thread and delivers the result on it, so the list
        // and toast are touched on the UI thread.
        Api.getDefault(1).selectAreaList(loginRequestBody)
                .compose(RxSchedulers.<BaseRespose<InstitutionBean>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<InstitutionBean>>(DoctorInfoActivity.this, false) {
                    @Override
                    protected void _onNext(BaseRespose<InstitutionBean> respose) {
                        String bzflag = respose.getHead().getBzflag();
                        String sysflag = respose.getHead().getSysflag();
                        // The list is replaced only when both head flags equal "200". Any other
                        // response leaves the earlier contents in place.
                        if (bzflag.equals("200") && sysflag.equals("200")) {
                            institutionBeanList.clear();
                            institutionBeanList.addAll(respose.body.getRecords());
                        }
                    }

                    // On failure the list stays empty; a message is shown and the next tap on
                    // ll_areas loads it again.
                    @Override
                    protected void _onError(String message) {
                        showToast("执业地点加载失败!");
                    }
                });
    }

    /**
     * Picture, submit and area clicks all arrive here through the generated binder and are told
     * apart by view id.
     */
    @OnClick({R.id.img_head, R.id.txt_ok,R.id.ll_areas})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_head:
                showPortraitDialog();
                break;
            case R.id.txt_ok:
                ProfessionalCertificationBean bean = new ProfessionalCertificationBean();
                // The checks run in order and report only the first empty value. With both name
                // and phone empty, only the name message appears.
                if (TextUtils.isEmpty(path)) {
                    showToast("图像不能为空!");
                }else if (TextUtils.isEmpty(tvDocName.getText().toString())) {
                    showToast("姓名不能为空!");
                }else if (TextUtils.isEmpty(editPhone.getText().toString())) {
                    showToast("电话号码不能为空!");
                } else if (TextUtils.isEmpty(tvIdCard.getText().toString())) {
                    showToast("身份证号不能为空!");
                } else if (TextUtils.isEmpty(tvAreas.getText().toString())) {
                    showToast("执业地点不能为空!");
                } else if (TextUtils.isEmpty(editNumber.getText().toString())) {
                    showToast("执业编号不能为空!");
                } else if (TextUtils.isEmpty(editIntro.getText().toString())) {
                    showToast("请填写介绍!");
                } else {
                    // A fresh bean is filled from the current field values; certificationBean
                    // itself is left unchanged.
                    bean.setPhone(editPhone.getText().toString());
                    bean.setPhone(editPhone.getText().toString());
                    bean.setBrief(editIntro.getText().toString());
                    bean.setHeadPic(path);
                    bean.setName(tvDocName.getText().toString());
                    bean.setIdcard(tvIdCard.getText().toString());
                    bean.setChartered(tvAreas.getText().toString());
                    bean.setQualityNo(editNumber.getText().toString());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ProfessionalCertificationBean", bean);
                    // The original bean is forwarded only when this screen received one.
                    // DoctorCertifiedStatusBean is always put, even when it is null.
                    if (certificationBean != null) {
                        bundle.putSerializable("certificationBean", certificationBean);
                    }
                    bundle.putSerializable("DoctorCertifiedStatusBean", certifiedStatusBean);
                    startActivity(DoctorIdCardActivity.class, bundle);
                }
                break;
            case R.id.ll_areas:
                // With an empty list, no dialog opens; the tap only starts a reload, and the user
                // must tap again once it arrives.
                if (!institutionBeanList.isEmpty()) {
                    AreaDialog areaDialog = new AreaDialog(DoctorInfoActivity.this, R.style.dialog, new Function1<InstitutionBean.RecordsBean, Unit>() {
                        @Override
                        public Unit invoke(InstitutionBean.RecordsBean recordsBean) {
                            // The chosen organisation name becomes the area text that submit
                            // validates.
                            tvAreas.setText(recordsBean.getOrgName());
                            return null;
                        }
                    });
                    areaDialog.setData(institutionBeanList);
                    areaDialog.show();
                } else {
                    getAreaList();
                }
                break;
        }
    }


    public void showPortraitDialog() {
        // One listener serves all three dialog buttons and dispatches on the button id.
        MyOnClickListener myOnClickListener = new MyOnClickListener();
        // A new dialog is built on every tap, and mBottomSlideDialog keeps the latest so that
        // pickFromGallery and takePhoto can dismiss it.
        View dialogView = View.inflate(getApplicationContext(), R.layout.dialog_portraint, null);
        Button albumSelectionBt = (Button) dialogView.findViewById(R.id.album_selection_bt);
        albumSelectionBt.setText("相册选择");
        albumSelectionBt.setOnClickListener(myOnClickListener);
        Button cameraBt = (Button) dialogView.findViewById(R.id.camera_bt);
        cameraBt.setText("拍照");
        cameraBt.setOnClickListener(myOnClickListener);
        Button dismissBt = (Button) dialogView.findViewById(R.id.dismiss_bt);
        dismissBt.setOnClickListener(myOnClickListener);
        mBottomSlideDialog = new BottomSlideDialog(this, R.style.ActionSheetDialogStyle);
        mBottomSlideDialog.setContentView(dialogView);
        mBottomSlideDialog.show();
    }

    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.album_selection_bt:

                    // The gallery needs both storage permissions. When they are held, picking
                    // starts at once; otherwise the request goes out under REQUEST_CODE_STORAGE
                    // and continues in onPermissionsGranted.
                    if (EasyPermissions.hasPermissions(v.getContext(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        pickFromGallery();
                    } else {
                        EasyPermissions.requestPermissions(DoctorInfoActivity.this,
                                "请授权读写存储内容",
                                REQUEST_CODE_STORAGE,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE});
                    }
                    break;
                case R.id.camera_bt:
                    // The camera path goes through the annotated method, so EasyPermissions can
                    // call it again after the grant.
                    requestCaneraQermissions();
                    break;
                case R.id.dismiss_bt:
                    mBottomSlideDialog.dismiss();
                    break;
            }
        }
    }

    /**
     * 从相册选择
     */
    private void pickFromGallery() {
        mBottomSlideDialog.dismiss();
        // Opens a picker over MediaStore images; its result returns under request code 1007.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 1007);
    }

    /**
     * EasyPermissions calls this method again once every permission requested under
     * CAMERA_REQUEST_CODE is granted. By then hasPermissions is true and takePhoto runs.
     */
    @AfterPermissionGranted(CAMERA_REQUEST_CODE)
    public void requestCaneraQermissions() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)) {
            takePhoto();
        } else {
            EasyPermissions.requestPermissions(this,
                    "需要开启相机权限",
                    CAMERA_REQUEST_CODE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA);
        }
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        mBottomSlideDialog.dismiss();
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= 24) {
            //兼容android7.0 使用共享文件的形式
            Uri uri = FileProvider.getUriForFile(mContext,"com.garsavex.sweetdew.fileprovider", new File(mTempPhotoPath));
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            Uri uri = Uri.fromFile(new File(mTempPhotoPath));
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        // The result returns with request code 1, which is the value CAMERA_VALUE checks in
        // onActivityResult.
        startActivityForResult(cameraIntent, 1);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The storage request has no annotated method, so the gallery is opened directly from
        // here.
        if (requestCode == REQUEST_CODE_STORAGE) {
            pickFromGallery();
        } else if (requestCode == CAMERA_REQUEST_CODE) {
            // takePhoto runs from the @AfterPermissionGranted method once every camera permission
            // has been granted.
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        // Forwarding to EasyPermissions is what triggers the granted and denied callbacks and the
        // @AfterPermissionGranted method.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Each request code gets its own message in the settings dialog; other codes show nothing.
        if (requestCode == REQUEST_CODE_STORAGE) {
            PermissionSettingDialog.show(this, "您没有授权读写存储内容");
        } else if (requestCode == CAMERA_REQUEST_CODE) {
            PermissionSettingDialog.show(this, "您没有授权打开相机");
        }
    }

    /**
     * Must equal the literal code that takePhoto passes to startActivityForResult; gallery results
     * use 1007.
     */
    private static final int CAMERA_VALUE = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // With EXTRA_OUTPUT set, the picture is read from mTempPhotoPath rather than from the
        // result intent.
        if (requestCode == CAMERA_VALUE && resultCode == RESULT_OK) {
            if (mTempPhotoPath != null) {
                File file = new File(mTempPhotoPath);
                // The camera file is uploaded as written, whereas gallery files first pass through
                // compressImage.
                requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // 代表第一张图片
                qm41img1 = MultipartBody.Part.createFormData("qm41img1",
                        file.getName(), requestBody);
                // The progress dialog opens before the upload, and upLoadFile closes it on both
                // success and error.
                showProgressDialog();
                upLoadFile();
                try {
                    // The preview is decoded locally from the same file and does not depend on the
                    // upload's result.
                    Bitmap bitmap = ImageBes64.getBitmapFormUri(this, Uri.fromFile(file));
                    if (imgHead != null) {
                        imgHead.setImageBitmap(bitmap);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
        if (requestCode == 1007 && resultCode == RESULT_OK) {
            try {
                // For the gallery, the preview is set first, and then the picked URI is resolved
                // to a file to upload.
                Uri originalUri = data.getData();        //获得图片的uri
                String[] proj = {MediaStore.Images.Media.DATA};
                Bitmap bitmap = ImageBes64.getBitmapFormUri(this, data.getData());
                if (imgHead != null) {
                    imgHead.setImageBitmap(bitmap);
                }
                // Queries the DATA column for a file path. When the column holds null, the content
                // is copied into the cache and that copy is used.
                Cursor actualimagecursor = getContentResolver().query(data.getData(), proj, null, null, null);
                if (actualimagecursor != null) {
                    try {
                        if (actualimagecursor.moveToFirst()) {
                            String img_path;
                            int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images
                                    .Media.DATA);
                            img_path = actualimagecursor.getString(actual_image_column_index);
                            if (img_path == null) {
                                img_path = copyToCache(originalUri);
                            }
                            // compressImage returns the path of the file that is actually
                            // uploaded.
                            img_path = ImageBes64.compressImage(img_path);
                            File file = new File(img_path);
                            requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                            // 代表第一张图片
                            qm41img1 = MultipartBody.Part.createFormData("qm41img1",
                                    file.getName(), requestBody);
                            upLoadFile();
                        }
                    } finally {
                        // The finally block closes the cursor even when copying or compressing
                        // throws.
                        actualimagecursor.close();
                    }
                } else {
                    // When the query returns no cursor, the URI's own path is treated as the file
                    // path.
                    String img_path = originalUri.getPath();
                    img_path = ImageBes64.compressImage(img_path);
                    File file = new File(img_path);
                    requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    // 代表第一张图片
                    qm41img1 = MultipartBody.Part.createFormData("qm41img1",
                            file.getName(), requestBody);
                    upLoadFile();
                }

            } catch (IOException e) {
                // An IOException from decoding, copying or compressing ends the gallery branch
                // with a failure toast and no upload.
                e.printStackTrace();
                showToast("图片上传失败!");
            }
        }
    }

    /**
     * Streams the content at the URI into a fixed cache file, overwriting the previous copy, and
     * returns that file's path. try-with-resources closes both streams, and the loop copies
     * 8192-byte chunks until read returns -1.
     */
    private String copyToCache(Uri uri) throws IOException {
        File out = new File(getCacheDir(), "picked_head.jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
        }
        return out.getPath();
    }


    //上传文件
    public void upLoadFile() {
        // Sends the current qm41img1. Only a response with both flags at "200" replaces path;
        // otherwise path keeps its earlier value.
        Api.getDefault(1).uploadImage(qm41img1)
                .compose(RxSchedulers.<BaseRespose<UpLoadImageBean>>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose<UpLoadImageBean>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<UpLoadImageBean> respose) {
                        String sysflag = respose.getHead().getSysflag();
                        String bixflag = respose.getHead().getBzflag();
                        UpLoadImageBean imageBean = respose.getBody();
                        // The progress dialog is closed before the flags are checked, so it closes
                        // on any response.
                        progressDialogDismiss();
                        if (sysflag.equals("200") && bixflag.equals("200")) {
                            showToast("上传成功!");
                            path = imageBean.getPath();
                        }
                    }


                    @Override
                    public void _onError(String error) {
                        progressDialogDismiss();
                        showToast("图片上传失败!");
                    }
                });
    }

}
