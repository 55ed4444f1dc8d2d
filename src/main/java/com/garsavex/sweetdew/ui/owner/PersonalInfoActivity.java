/*
 * Edits the signed-in user's nickname and avatar, starting from the LoginBean cached in
 * SharedPreferences under "login_bean". A new avatar comes from the gallery or the camera, gated
 * by runtime permissions through EasyPermissions. onActivityResult then compresses the image,
 * wraps it as the multipart part "qm41img1" and uploads it, keeping the returned server path.
 * Saving posts a JSON head/body request with the user id, name and that path, then writes the
 * changes back to the cached LoginBean. When the "from" extra is set, a successful save continues
 * to DoctorSureActivity, whose OK result closes this screen after posting "goOwnFragment".
 */
package com.garsavex.sweetdew.ui.owner;

import android.Manifest;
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
import android.widget.EditText;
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
import com.garsavex.sweetdew.app.AppApplication;
import com.garsavex.sweetdew.bean.DoctorCertifiedBean;
import com.garsavex.sweetdew.bean.DoctorCertifiedStatusBean;
import com.garsavex.sweetdew.bean.LoginBean;
import com.garsavex.sweetdew.bean.UpLoadImageBean;
import com.garsavex.sweetdew.ui.dialog.PermissionSettingDialog;
import com.garsavex.sweetdew.ui.owner.doctor.DoctorSureActivity;
import com.garsavex.sweetdew.utils.ImageBes64;
import com.garsavex.sweetdew.utils.PhoneUtil;
import com.garsavex.sweetdew.utils.SharedPreferencesUtil;
import com.garsavex.sweetdew.widget.BottomSlideDialog;
import com.garsavex.sweetdew.widget.RoundImageView;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 个人资料
 */
public class PersonalInfoActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @Bind(com.app.dungcong.common.R.id.toolbar)
    NormalTitleBar toolBar;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.iv_head)
    RoundImageView imgHead;
    @Bind(R.id.tv_iden)
    TextView tvIden;
    /**
     * CAMERA_VALUE and CAMERA_REQUEST_CODE are both 1, so a camera permission request made with
     * CAMERA_VALUE is routed by the CAMERA_REQUEST_CODE branches of the permission callbacks, and
     * the capture result uses the same code in onActivityResult.
     */
    private static final int CAMERA_VALUE = 1;
    private static final int CAMERA_REQUEST_CODE = 1;
    protected static final int REQUEST_CODE_STORAGE = 102;
    /**
     * Part built from the last compressed image; a non-null value tells the save checks that the
     * user picked an avatar during this visit, whether or not its upload succeeded.
     */
    private MultipartBody.Part qm41img1;
    private LoginBean loginBean;
    private RequestBody requestBody;
    private BottomSlideDialog mBottomSlideDialog;
    private String mTempPhotoPath;
    /**
     * Server path returned by the last successful upload; stays null until then and is sent as the
     * icon on save.
     */
    private String path;
    /**
     * Any non-empty "from" extra switches the screen to the identity flow: the tv_iden button is
     * shown instead of the toolbar save action, and a successful save opens DoctorSureActivity.
     */
    private String from;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        from = getIntent().getStringExtra("from");
        DoctorCertifiedStatusBean statusBean=(DoctorCertifiedStatusBean)getIntent().getSerializableExtra("DoctorCertifiedStatusBean");
        // A status bean whose hadAuth equals 33 locks the name field; without the extra the name
        // stays editable.
        if (statusBean!=null&&statusBean.getHadAuth()==33){
            etName.setEnabled(false);
        }
        if (!TextUtils.isEmpty(from)) {
            tvIden.setVisibility(View.VISIBLE);
        } else {
            toolBar.setRightTitle("保存");
            // The listener reads loginBean only when clicked, after the code below has loaded it
            // from SharedPreferences.
            toolBar.setOnRightTextListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(etName.getText().toString())) {
                        showToast("请输入您的名字");
                    } else {
                        // With no picked image and a name equal to the cached nickname there is
                        // nothing to send, so the screen closes without a request.
                        if (qm41img1 == null && etName.getText().toString().equals(loginBean.getNickName())) {
                            finish();
                        } else {
                            showProgressDialog();
                            updateInfo();
                        }
                    }
                }
            });
        }
        toolBar.setTitleText("个人信息");
        // Fixed file at the external storage root; each capture overwrites it, and
        // onActivityResult reads it back from here because the camera writes to the EXTRA_OUTPUT
        // location.
        mTempPhotoPath = Environment.getExternalStorageDirectory() + File.separator + "photo.jpg";
        loginBean = SharedPreferencesUtil.getInstance().getObject("login_bean", LoginBean.class);
        if (loginBean != null) {
            if (!TextUtils.isEmpty(loginBean.getIcon())) {
                Glide.with(this).load(loginBean.getIcon()).into(imgHead);
            }
            if (!TextUtils.isEmpty(loginBean.getNickName())) {
                etName.setText(loginBean.getNickName());
                etName.setSelection(etName.getText().length());
            }
        }
        toolBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Builds the request as {head, body}: head carries device, sequence number, request time,
     * session id and version from PhoneUtil, and body carries userId, nickName and icon. Both
     * flags in the response head must equal "200" for the cached LoginBean to be updated; any
     * other pair only dismisses the progress dialog.
     */
    private void updateInfo() {
        JSONObject campPaper = new JSONObject();
        JSONObject body = new JSONObject();
        JSONObject head = new JSONObject();
        try {
            head.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            head.put("seqno", PhoneUtil.getReqNum());
            head.put("reqtime", PhoneUtil.getTimeDate());
            head.put("sessionId",PhoneUtil.getSessionId());
            head.put("version", PhoneUtil.getVersion());
            body.put("userId", loginBean.getUserId());
            body.put("nickName", etName.getText().toString());
            // JSONObject.put with a null value removes the key, so while no upload has succeeded
            // the icon field is left out of the body.
            body.put("icon", path);
            campPaper.put("head", head);
            campPaper.put("body", body);
        } catch (JSONException e) {
        }
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), campPaper.toString());
        Logger.e("医生更改昵称和头像：" + body.toString());
        Api.getDefault(1).updateInfo(requestBody)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        String faultCode = baseRespose.getHead().getSysflag();
                        String busCode = baseRespose.getHead().getBzflag();
                        progressDialogDismiss();
                        if (faultCode.equals("200") && busCode.equals("200")) {
                            showToast("保存成功");
                            // The cached icon changes only when an upload returned a path; the
                            // nickname is always overwritten and needPerfect set to 1 before the
                            // bean is saved back.
                            if (!TextUtils.isEmpty(path)) {
                                loginBean.setIcon(path);
                            }
                            loginBean.setNickName(etName.getText().toString());
                            loginBean.setNeedPerfect(1);
                            SharedPreferencesUtil.getInstance().putObject("login_bean", loginBean);
                            if (!TextUtils.isEmpty(from)) {
                                Bundle bundle = new Bundle();
                                DoctorCertifiedBean bean=new DoctorCertifiedBean();
                                bean.setDoctorName(etName.getText().toString());
                                bundle.putSerializable("DoctorCertifiedBean", bean);
                                // DoctorSureActivity receives the entered name in a
                                // DoctorCertifiedBean plus a fresh DoctorCertifiedStatusBean; its
                                // result comes back under request code 1001.
                                DoctorCertifiedStatusBean statusBean=new DoctorCertifiedStatusBean();
                                bundle.putSerializable("DoctorCertifiedStatusBean", statusBean);
                                startActivityForResult(DoctorSureActivity.class, bundle, 1001);
                            } else {
                                finish();
                            }
                        }
                    }

                    @Override
                    public void _onError(String message) {
                        progressDialogDismiss();
                        showToast(message);
                    }
                });

    }

    /**
     * Sends qm41img1, which onActivityResult sets just before calling this. On success the
     * returned path is shown in the avatar view and kept in path for the next save; on failure
     * path keeps its previous value.
     */
    public void upLoadFile() {
        Api.getDefault(1).uploadImage(qm41img1)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose<UpLoadImageBean>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<UpLoadImageBean> baseRespose) {
                        String faultCode = baseRespose.getHead().getSysflag();
                        String busCode = baseRespose.getHead().getBzflag();
                        UpLoadImageBean imageBean = baseRespose.getBody();
                        progressDialogDismiss();
                        if (faultCode.equals("200") && busCode.equals("200")) {
                            Glide.with(PersonalInfoActivity.this).load(imageBean.getPath()).into(imgHead);
                            showToast("上传成功!");
                            path = imageBean.getPath();
                        }
                    }

                    @Override
                    public void _onError(String message) {
                        progressDialogDismiss();
                        showToast("图片上传失败!");
                    }
                });
    }

    @OnClick({R.id.ll_head, R.id.tv_iden})
    void onHeadClick(View view) {
        switch (view.getId()) {
            case R.id.ll_head:
                showPortraitDialog();
                break;
            case R.id.tv_iden:
                // Unlike the toolbar save, this button needs an avatar, either already cached or
                // just picked, plus a name, and it always sends the request even if nothing
                // changed.
                if (TextUtils.isEmpty(loginBean.getIcon()) && qm41img1 == null) {
                    showToast("请上传头像");
                } else if (TextUtils.isEmpty(etName.getText().toString())) {
                    showToast("请输入您的名字");
                } else {
                    showProgressDialog();
                    updateInfo();
                }
                break;
        }
    }

    /**
     * Inflates a new bottom sheet each time and keeps it in mBottomSlideDialog, which
     * pickFromGallery, takePhoto and the cancel button dismiss, so they rely on it having been
     * created here.
     */
    public void showPortraitDialog() {
        MyOnClickListener listener = new MyOnClickListener();
        View inflate = View.inflate(this.getApplicationContext(), R.layout.dialog_portraint, null);
        Button album_selection_bt = (Button) inflate.findViewById(R.id.album_selection_bt);
        album_selection_bt.setText("相册选择");
        album_selection_bt.setOnClickListener(listener);
        Button camera_bt = (Button) inflate.findViewById(R.id.camera_bt);
        camera_bt.setText("拍照");
        camera_bt.setOnClickListener(listener);
        Button dismiss_bt = (Button) inflate.findViewById(R.id.dismiss_bt);
        dismiss_bt.setOnClickListener(listener);
        mBottomSlideDialog = new BottomSlideDialog(this, R.style.ActionSheetDialogStyle);
        mBottomSlideDialog.setContentView(inflate);
        mBottomSlideDialog.show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Called by EasyPermissions once every requested permission is granted; the request code
        // picks whether to continue with the gallery or the camera.
        if (requestCode == REQUEST_CODE_STORAGE) {
            pickFromGallery();
        } else if (requestCode == CAMERA_REQUEST_CODE) {
            takePhoto();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the system result lets EasyPermissions check the grants and call
        // onPermissionsGranted or onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial opens PermissionSettingDialog with a storage or camera message, chosen by the
        // request code.
        if (requestCode == REQUEST_CODE_STORAGE) {
            PermissionSettingDialog.show(this, "您没有授权读写存储内容");
        } else if (requestCode == CAMERA_REQUEST_CODE) {
            PermissionSettingDialog.show(this, "您没有授权打开相机");
        }
    }

    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.album_selection_bt:// 相册选择
                    // The gallery needs both storage permissions; if either is missing, the
                    // request goes out with REQUEST_CODE_STORAGE and the pick resumes in
                    // onPermissionsGranted.
                    if (EasyPermissions.hasPermissions(v.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        pickFromGallery();
                    } else {
                        EasyPermissions.requestPermissions(PersonalInfoActivity.this, "请授权读写存储内容", REQUEST_CODE_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                    break;
                case R.id.camera_bt:// 拍照
                    requestCaneraQermissions();
                    break;
                case R.id.dismiss_bt:// 取消
                    mBottomSlideDialog.dismiss();
                    break;
            }
        }
    }

    /**
     * 从相册选取
     */
    private void pickFromGallery() {
        mBottomSlideDialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // The picked image arrives in onActivityResult under request code 1007.
        startActivityForResult(intent, 1007);
    }

    /**
     * 从拍照的权限判断
     */
    public void requestCaneraQermissions() {
        // The camera path needs storage write as well as camera access, since takePhoto points the
        // capture at a file on external storage.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
            takePhoto();
        } else {
            EasyPermissions.requestPermissions(this, "需要开启相机权限", CAMERA_VALUE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        }
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        mBottomSlideDialog.dismiss();
        Intent capturePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= 24) {
            imageUri = FileProvider.getUriForFile(mContext, "com.garsavex.sweetdew.fileprovider", new File(mTempPhotoPath));
            capturePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            capturePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            imageUri = Uri.fromFile(new File(mTempPhotoPath));
        }
        capturePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(capturePictureIntent, CAMERA_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For a capture the returned Intent is not read: the photo is at mTempPhotoPath, which
        // initView always sets.
        if (requestCode == CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
            if (mTempPhotoPath != null) {
                // Each branch compresses the image, wraps the resulting file as the "qm41img1"
                // part and uploads it under a progress dialog.
                File imgFile = new File(ImageBes64.compressImage(mTempPhotoPath));//压缩图片
                requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), imgFile);
                qm41img1 = MultipartBody.Part.createFormData("qm41img1", imgFile.getName(), requestBody);
                showProgressDialog();
                upLoadFile();
            }
        } else if (requestCode == 1007 && resultCode == RESULT_OK) {
            // The gallery returns a content URI, so the file path is read from the DATA column; if
            // the cursor has no row nothing is uploaded, and the cursor is still closed.
            final String[] proj = {MediaStore.Images.ImageColumns.DATA};
            Cursor cursor = getContentResolver().query(data.getData(), proj, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
                    String absolutePath = cursor.getString(columnIndex);
                    File imgFile = new File(ImageBes64.compressImage(absolutePath));//压缩图片
                    requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), imgFile);
                    qm41img1 = MultipartBody.Part.createFormData("qm41img1", imgFile.getName(), requestBody);
                    showProgressDialog();
                    upLoadFile();
                }
                cursor.close();
            } else {
                // Without a cursor the URI's own path is taken as the file path.
                String path = data.getData().getPath();
                File imgFile = new File(ImageBes64.compressImage(path));//压缩图片
                requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), imgFile);
                qm41img1 = MultipartBody.Part.createFormData("qm41img1", imgFile.getName(), requestBody);
                showProgressDialog();
                upLoadFile();
            }

        } else if (requestCode == 1001 && resultCode == RESULT_OK) {
            // An OK result from DoctorSureActivity posts "goOwnFragment" with true on the
            // RxManager bus, then this screen closes as well.
            mRxManager.post("goOwnFragment", true);
            finish();
        }
    }
}
