/*
 * Collects five certificate images for a doctor qualification request and returns their server
 * paths to the caller. The screen is prefilled from a DoctorCertifiedBean in the launching intent
 * and is locked when the status bean reports 1 or 33. Tapping a slot stores a slot token in
 * btnClick and opens a bottom sheet offering the gallery or the camera, each gated by
 * EasyPermissions. The chosen image is compressed and uploaded as the part qm41img1, and the
 * returned path goes into map under that slot's key. Apply succeeds only when all five keys are
 * non-empty; it then returns map and finishes.
 */
package com.garsavex.sweetdew.ui.owner.doctor;

import android.Manifest;
import android.app.Activity;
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

public class QualificationInfoActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @Bind(com.app.dungcong.common.R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(R.id.add_worker_certification)
    ImageView addWorkerCertification;
    @Bind(R.id.add_status_certification)
    ImageView addStatusCertification;
    @Bind(R.id.add_perform_certification)
    ImageView addPerformCertification;
    @Bind(R.id.add_status_certification_2)
    ImageView addStatusCertification2;
    @Bind(R.id.add_perform_certification_2)
    ImageView addPerformCertification2;
    @Bind(R.id.tv_apply)
    TextView tvApply;
    @Bind(R.id.ll_add_worker_certification)
    LinearLayout llWorker;
    @Bind(R.id.ll_certification_1)
    LinearLayout llCer1;
    @Bind(R.id.ll_certification_2)
    LinearLayout llCer2;
    @Bind(R.id.ll_perform_certification_1)
    LinearLayout llPer1;
    @Bind(R.id.ll_perform_certification_2)
    LinearLayout llPer2;

    /**
     * requestBody and qm41img1 are overwritten on every pick. upLoadFile sends whatever qm41img1
     * holds at the moment it is called.
     */
    private RequestBody requestBody;
    private MultipartBody.Part qm41img1;
    private BottomSlideDialog mBottomSlideDialog;
    /**
     * Slot token of the tap area last opened, set by showPortraitDialog. The tokens for the first
     * status and perform slots end in 1 while their map keys do not, and upLoadFile translates
     * between them.
     */
    private String btnClick = "";
    /**
     * Activity request code for the camera. It shares the value 1 with CAMERA_REQUEST_CODE, which
     * is a permission request code, but the two arrive through different callbacks. The gallery
     * uses CAMERA_VALUE + 1006, which is 1007.
     */
    private static final int CAMERA_VALUE = 1;
    /**
     * 相机点击拍摄
     */
    private static final int CAMERA_REQUEST_CODE = 1;
    private DoctorCertifiedBean bean;

    /**
     * Fixed file in the external storage root, set in initView. Each capture overwrites the
     * previous photo, and onActivityResult reads the new one back from the same path.
     */
    private String mTempPhotoPath;

    /**
     * Holds five keys: addWorkerCertification, addStatusCertification, addStatusCertification2,
     * addPerformCertification and addPerformCertification2. Values come from the bean at start or
     * from later uploads, and this map is what the caller gets back.
     */
    private Map<String, String> map = new HashMap<>();

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Either extra may be absent. A missing bean skips prefilling, and a missing status bean
        // leaves every slot editable.
        bean = (DoctorCertifiedBean) getIntent().getSerializableExtra("doctorCertifiedBean");
        DoctorCertifiedStatusBean doctorCertifiedStatusBean = (DoctorCertifiedStatusBean) getIntent().getSerializableExtra("DoctorCertifiedStatusBean");
        // && binds tighter than ||, so each side does its own null check. For example, hadAuth 33
        // or 1 hides Apply and disables all five tap areas, while hadAuth 0 leaves them active.
        if(doctorCertifiedStatusBean!=null&&doctorCertifiedStatusBean.getHadAuth()==33||doctorCertifiedStatusBean!=null&&doctorCertifiedStatusBean.getHadAuth()==1){
            tvApply.setVisibility(View.GONE);
            //将提交全部设置为false
            llCer1.setEnabled(false);
            llCer2.setEnabled(false);
            llPer1.setEnabled(false);
            llPer2.setEnabled(false);
            llWorker.setEnabled(false);
        }
        if (bean != null) {
            Glide.with((Context) mContext).load(bean.getJobCard()).placeholder(R.mipmap.zj_pic).into(addWorkerCertification);
            // The job card is stored even when null or empty; in that case the Apply check on this
            // key still fails.
            map.put("addWorkerCertification",bean.getJobCard());
            if(!TextUtils.isEmpty(bean.getProfessionCard())){
                // A value such as a,b puts a in the first perform slot and b in the second. With
                // no comma, only the first slot is filled and addPerformCertification2 stays unset
                // in map.
                String[] split = bean.getProfessionCard().split(",");
                if (split.length>1){
                    Glide.with((Context) mContext).load(split[1]).placeholder(R.mipmap.zj_pic).into(addPerformCertification2);
                    map.put("addPerformCertification2",split[1]);
                }
                Glide.with((Context) mContext).load(split[0]).placeholder(R.mipmap.zj_pic).into(addPerformCertification);
                map.put("addPerformCertification",split[0]);

            }
            if (!TextUtils.isEmpty(bean.getQualityCard())) {
                // Same split rule as the perform card: index 0 fills addStatusCertification, and
                // index 1, if present, fills addStatusCertification2.
                String[] split = bean.getQualityCard().split(",");
                Glide.with((Context) mContext).load(split[0]).placeholder(R.mipmap.zj_pic).into(addStatusCertification);
                map.put("addStatusCertification",split[0]);
                if (split.length>1){
                    Glide.with((Context) mContext).load(split[1]).placeholder(R.mipmap.zj_pic).into(addStatusCertification2);
                    map.put("addStatusCertification2",split[1]);
                }
            }
        }

        //拍照的url
        mTempPhotoPath = Environment.getExternalStorageDirectory() + File.separator + "photo.jpg";

        toolbar.setTitleText("资格认证");
        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qualification;
    }

    /**
     * Builds a new bottom sheet on each call, replacing mBottomSlideDialog, and records which slot
     * the next upload belongs to. pickFromGallery and takePhoto dismiss mBottomSlideDialog, so it
     * has to be the sheet just shown.
     */
    public void showPortraitDialog(String btnClick) {

        MyOnClickListener myOnClickListener = new MyOnClickListener();
        View inflate = View.inflate(getApplicationContext(), R.layout.dialog_portraint, null);

        //相册选择
        Button album_selection_bt = (Button) inflate.findViewById(R.id.album_selection_bt);
        album_selection_bt.setText("相册选择");
        album_selection_bt.setOnClickListener(myOnClickListener);

        //拍照
        Button camera_bt = (Button) inflate.findViewById(R.id.camera_bt);
        camera_bt.setText("拍照");
        camera_bt.setOnClickListener(myOnClickListener);

        //关闭dialog
        Button dismiss_bt = (Button) inflate.findViewById(R.id.dismiss_bt);
        dismiss_bt.setOnClickListener(myOnClickListener);

        mBottomSlideDialog = new BottomSlideDialog(this, R.style.ActionSheetDialogStyle);
        mBottomSlideDialog.setContentView(inflate);

        mBottomSlideDialog.show();
        this.btnClick = btnClick;
    }

    /**
     * 点击事件的监听
     */
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                //选择相册
                case R.id.album_selection_bt:
                    // Both storage permissions are checked first. If either is missing, the
                    // request goes out under REQUEST_CODE_STORAGE, and onPermissionsGranted opens
                    // the gallery once the grant arrives.
                    if (EasyPermissions.hasPermissions(v.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        pickFromGallery();
                    } else {
                        EasyPermissions.requestPermissions(QualificationInfoActivity.this,
                                "请授权读写存储内容",
                                REQUEST_CODE_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                    break;
                //拍照
                case R.id.camera_bt:
                    // Camera permissions are handled by requestCaneraQermissions, which is also
                    // the method re-run after a grant.
                    requestCaneraQermissions();
                    break;
                case R.id.dismiss_bt:
                    mBottomSlideDialog.dismiss();
                    break;
            }
        }
    }

    /**
     * 读写权限 的申请
     */
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    protected static final int REQUEST_CODE_STORAGE = 102;

    /**
     * Reached only through EasyPermissions.onRequestPermissionsResult. Of the two request codes,
     * only the storage request is resumed from here.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (REQUEST_CODE_STORAGE == requestCode) {
            pickFromGallery();
        } else if (CAMERA_REQUEST_CODE == requestCode) {
            // The @AfterPermissionGranted method opens the camera once all its permissions are granted.
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what triggers onPermissionsGranted, onPermissionsDenied
        // and the @AfterPermissionGranted method. Without this call none of them run.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, QualificationInfoActivity.this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial shows the settings dialog with a message naming what was refused. Other request
        // codes are ignored.
        if (REQUEST_CODE_STORAGE == requestCode) {
            PermissionSettingDialog.show(QualificationInfoActivity.this, "您没有授权读写存储内容");
        } else if (CAMERA_REQUEST_CODE == requestCode) {
            PermissionSettingDialog.show(QualificationInfoActivity.this, "您没有授权打开相机");
        }
    }

    /**
     * 打开相册
     */
    private void pickFromGallery() {
        mBottomSlideDialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Request code 1007 routes the picked image to the gallery branch of onActivityResult.
        startActivityForResult(intent, CAMERA_VALUE + 1006);
    }

    //拍照权限的申请
    @AfterPermissionGranted(CAMERA_REQUEST_CODE)
    public void requestCaneraQermissions() {
        // Runs twice in one grant cycle: first from the sheet, where it asks for the missing
        // permissions, then from EasyPermissions after the grant, when hasPermissions passes and
        // takePhoto runs. It stays public with no parameters so the annotation can invoke it.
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
        Uri photoUri;
        // From API 24, a file URI passed to another app throws FileUriExposedException, so
        // FileProvider supplies a content URI instead. The authority string must match a provider
        // the app declares.
        if (Build.VERSION.SDK_INT >= 24) {
            photoUri = FileProvider.getUriForFile(mContext, "com.garsavex.sweetdew.fileprovider",
                    new File(mTempPhotoPath));
        } else {
            photoUri = Uri.fromFile(new File(mTempPhotoPath));
        }
        // EXTRA_OUTPUT makes the camera write the full image to mTempPhotoPath, which is why the
        // camera branch below never reads data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, CAMERA_VALUE);
    }

    /**
     * Any result other than RESULT_OK, such as a cancelled capture or pick, skips both branches
     * and changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //拍照
        if (requestCode == CAMERA_VALUE && resultCode == Activity.RESULT_OK) {
            if (mTempPhotoPath != null) {
                // compressImage returns the path of the file that is actually sent. qm41img1 is
                // the form field name the upload call carries.
                final File file = new File(ImageBes64.compressImage(mTempPhotoPath));
                requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);

                qm41img1 = MultipartBody.Part.createFormData("qm41img1", file.getName(), requestBody);
                showProgressDialog();
                upLoadFile();
                return;
            }
        }
        //相册
        if (requestCode == CAMERA_VALUE + 1006 && resultCode == Activity.RESULT_OK) {
            String[] proj = {MediaStore.Images.Media.DATA};
            // The DATA column gives a filesystem path for the picked content URI. When the
            // resolver returns no cursor, the URI's own path is used instead.
            Cursor cursor = getContentResolver().query(data.getData(), proj, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    String imgPath = cursor.getString(columnIndex);
                    File file1 = new File(ImageBes64.compressImage(imgPath));
                    requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file1);
                    qm41img1 = MultipartBody.Part.createFormData("qm41img1", file1.getName(), requestBody);
                    upLoadFile();
                }
                cursor.close();
            } else {
                String imgPath = data.getData().getPath();
                File file1 = new File(ImageBes64.compressImage(imgPath));
                requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file1);
                qm41img1 = MultipartBody.Part.createFormData("qm41img1", file1.getName(), requestBody);
                upLoadFile();
            }
        }
    }

    @OnClick({R.id.ll_add_worker_certification, R.id.ll_certification_1, R.id.ll_certification_2, R.id.ll_perform_certification_1, R.id.ll_perform_certification_2, R.id.tv_apply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Each tap area passes its slot token to the sheet. The token, not the tapped view,
            // decides where the next upload lands.
            case R.id.ll_add_worker_certification:
                showPortraitDialog("addWorkerCertification");
                break;
            case R.id.ll_certification_1:
                showPortraitDialog("addStatusCertification1");
                break;
            case R.id.ll_certification_2:
                showPortraitDialog("addStatusCertification2");
                break;
            case R.id.ll_perform_certification_1:
                showPortraitDialog("addPerformCertification1");
                break;
            case R.id.ll_perform_certification_2:
                showPortraitDialog("addPerformCertification2");
                break;
            // Keys are checked in a fixed order and the check stops at the first empty one, so
            // only one toast appears. For example, if every image but the second perform
            // certificate is present, the toast asks for that certificate and the screen stays
            // open.
            case R.id.tv_apply:
                if (TextUtils.isEmpty(map.get("addWorkerCertification"))) {
                    showToast("请上传工作证照片!");
                    return;
                }
                if (TextUtils.isEmpty(map.get("addStatusCertification"))) {
                    showToast("请上传执业医师资格证!");
                    return;
                }
                if (TextUtils.isEmpty(map.get("addStatusCertification2"))) {
                    showToast("请上传执业医师资格证!");
                    return;
                }
                if (TextUtils.isEmpty(map.get("addPerformCertification"))) {
                    showToast("请上传执业医师执行证!");
                    return;
                }
                if (TextUtils.isEmpty(map.get("addPerformCertification2"))) {
                    showToast("请上传执业医师执行证!");
                    return;
                }

                    // The launching intent is reused as the result and carries map under the extra
                    // "map"; a HashMap is Serializable, so the cast holds. setResult comes before
                    // finish so the caller receives RESULT_OK.
                    Intent intent = getIntent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("map", (Serializable) map);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * 上传图片
     */
    public void upLoadFile() {
        // Uploads the part in qm41img1. On success the returned path is stored under the key for
        // btnClick as it was when the upload started.
        final String slot = btnClick;
        Api.getDefault(1).
                uploadImage(qm41img1)
                .compose(RxSchedulers.io_main()).subscribe(new RxGetdataRxSubscriber<BaseRespose<UpLoadImageBean>>(mContext, false) {
            @Override
            protected void _onNext(BaseRespose<UpLoadImageBean> upLoadImageBean) {
                // The upload counts as successful only when both head flags equal 200. Any other
                // pair leaves map and the images unchanged, and the progress dialog is still
                // dismissed below.
                String sysflag = upLoadImageBean.getHead().getSysflag();
                String bzflag = upLoadImageBean.getHead().getBzflag();
                UpLoadImageBean body = upLoadImageBean.getBody();
                String path = upLoadImageBean.getBody().getPath();
                if (sysflag.equals("200") && bzflag.equals("200")) {
                    showToast("上传成功!");
                    // Each branch turns the slot token into its map key (for example,
                    // addStatusCertification1 becomes addStatusCertification) and stores the same
                    // server path it displays. The null check skips a slot whose view field has
                    // been cleared.
                    if (addWorkerCertification != null && slot.equals("addWorkerCertification")) {
                        map.put("addWorkerCertification", body.getPath());
                        Glide.with(QualificationInfoActivity.this).load(path).into(addWorkerCertification);
                    } else if (addStatusCertification != null && slot.equals("addStatusCertification1")) {
                        map.put("addStatusCertification", body.getPath());
                        Glide.with(QualificationInfoActivity.this).load(path).into(addStatusCertification);
                    } else if (addStatusCertification2 != null && slot.equals("addStatusCertification2")) {
                        map.put("addStatusCertification2", body.getPath());
                        Glide.with(QualificationInfoActivity.this).load(path).into(addStatusCertification2);
                    } else if (addPerformCertification != null && slot.equals("addPerformCertification1")) {
                        map.put("addPerformCertification", body.getPath());
                        Glide.with(QualificationInfoActivity.this).load(path).into(addPerformCertification);
                    } else if (addPerformCertification2 != null && slot.equals("addPerformCertification2")) {
                        map.put("addPerformCertification2", body.getPath());
                        Glide.with(QualificationInfoActivity.this).load(path).into(addPerformCertification2);
                    }
                }
                // Runs after every response that reaches _onNext, whether or not the flags
                // matched. _onError dismisses the dialog on failure.
                progressDialogDismiss();
            }

            @Override
            public void _onError(String message) {
                progressDialogDismiss();
                showToast("图片上传失败!");
            }
        });
    }
}
