/*
 * Lets a doctor supply a picture of the new-style practicing certificate and shows it in
 * imPracticing. Tapping up_practicing opens a bottom sheet whose buttons go through
 * MyOnClickListener to either the gallery path (pickFromGallery) or the camera path
 * (requestCaneraQermissions, then takePhoto). Each path checks permissions first, and only when
 * they are granted does it dismiss the sheet and start another activity for a result.
 * onActivityResult then decodes the returned image with ImageBes64.getBitmapFormUri and shows it.
 * mTempPhotoPath, set in initView, is shared state: the camera writes to that file and
 * onActivityResult reads it back.
 */
package com.garsavex.sweetdew.ui.owner.doctor;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.utils.ImageBes64;
import com.garsavex.sweetdew.widget.BottomSlideDialog;

import java.io.File;
import java.io.IOException;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 医生-新版医师执业证
 */
public class DoctorPracticingNewActivity extends BaseActivity {

    @Bind(com.app.dungcong.common.R.id.toolbar)
    NormalTitleBar toolbar;

    @Bind(R.id.im_practicing)
    ImageView imPracticing; // 执业证

    /**
     * Created anew by each showPortraitDialog call; the gallery, camera and cancel paths all
     * dismiss through this field, so the sheet must have been shown first.
     */
    private BottomSlideDialog mBottomSlideDialog;
    private static final int CAMERA_REQUEST_CODE = 1;
    /**
     * Request code for the camera intent, matched in onActivityResult. It equals
     * CAMERA_REQUEST_CODE but belongs to a different callback.
     */
    private static final int CAMERA_VALUE = 1;
    /**
     * Request code pickFromGallery uses when asking for storage-read and camera access.
     */
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    protected static final int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 102;
    //临时图片路径地址
    private String mTempPhotoPath;

    @Override
    public void initView() {
        // Fixed file in the external storage root, so every capture overwrites the same photo.jpg,
        // and onActivityResult reads this exact path.
        mTempPhotoPath = Environment.getExternalStorageDirectory()
                + File.separator + "photo.jpg";
        toolbar.setTitleText("新版医师执业证");
        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });

    }

    //====================================Dialog=====================================================

    public void showPortraitDialog() {
        MyOnClickListener portraitMyOn = new MyOnClickListener();
        //布局
        View contentView = View.inflate(getApplicationContext(), R.layout.dialog_portraint, null);
        //相册选择
        Button photo_album = contentView.findViewById(R.id.album_selection_bt);
        photo_album.setText("相册选择");
        photo_album.setOnClickListener(portraitMyOn);
        //拍照
        Button photo_camera = contentView.findViewById(R.id.camera_bt);
        photo_camera.setText("拍照");
        photo_camera.setOnClickListener(portraitMyOn);
        //取消
        Button btnDismiss = contentView.findViewById(R.id.dismiss_bt);
        btnDismiss.setOnClickListener(portraitMyOn);
        mBottomSlideDialog = new BottomSlideDialog(this, R.style.ActionSheetDialogStyle);
        mBottomSlideDialog.setContentView(contentView);
        mBottomSlideDialog.show();
    }

    //点击弹出
    @OnClick(R.id.up_practicing)
    public void onViewClicked() {
        showPortraitDialog();
    }

    // 相册————照片监听
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Dispatches on the tapped button's id: album and camera dismiss the sheet themselves
            // once permission is present, and cancel dismisses it directly.
            switch (view.getId()) {
                case R.id.album_selection_bt:
                    pickFromGallery();
                    break;
                case R.id.camera_bt:
                    requestCaneraQermissions();
                    break;
                case R.id.dismiss_bt:
                    mBottomSlideDialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    }

    /**************************权限**********************************/
    /**
     * 相册权限
     */
    private void pickFromGallery() {
        // Below Jelly Bean the check is skipped and the picker opens at once. Otherwise a missing
        // read grant requests storage and camera access and returns without opening the picker, so
        // the sheet stays open.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Request permission. It's possible this can be auto answered if device policy
            // sets the permission in a given state or the user denied the permission
            // previously and checked "Never ask again".
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA},
                    REQUEST_STORAGE_READ_ACCESS_PERMISSION);

        } else {
            mBottomSlideDialog.dismiss();
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "image/*");
            // 1007 is the request code onActivityResult checks for a gallery pick.
            startActivityForResult(intent, 1007);
        }
    }

    /**
     * 照相机拍照权限
     */
    @AfterPermissionGranted(CAMERA_REQUEST_CODE)
    public void requestCaneraQermissions() {
        // Both write-storage and camera must be granted; if either is missing, EasyPermissions
        // asks for the pair and shows the rationale text.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)) {
            // Have permission, do the thing!
            takePhoto();
        } else {
            EasyPermissions.requestPermissions(this, "需要开启相机权限", CAMERA_REQUEST_CODE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        }
    }

    /**
     * 新建图片——拍照
     */
    private void takePhoto() {
        // Re-checks write-storage; when it is missing, storage and camera are requested under
        // REQUEST_STORAGE_WRITE_ACCESS_PERMISSION and no capture starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Request permission
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA},
                    REQUEST_STORAGE_WRITE_ACCESS_PERMISSION);

        } else {
            mBottomSlideDialog.dismiss();
            Intent intent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            Uri uri;
            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.
                        getUriForFile(mContext, "com.garsavex.sweetdew.fileprovider", new File(mTempPhotoPath));
            } else {
                uri = Uri.fromFile(new File(mTempPhotoPath));
            }
            // EXTRA_OUTPUT makes the camera app write the full picture to mTempPhotoPath, which is
            // why the camera branch of onActivityResult reads the file and ignores data.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, CAMERA_VALUE);
        }
    }

    /**
     * 监听返回程序
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap bitmap;
        // The two result branches are separate ifs; a canceled result or an unknown request code
        // leaves the image unchanged.
        if (requestCode == CAMERA_VALUE && resultCode == RESULT_OK) { // 照相机程序返回的
            if (mTempPhotoPath != null) {
                File file = new File(mTempPhotoPath);
                try {
                    bitmap = ImageBes64.getBitmapFormUri(DoctorPracticingNewActivity.this, Uri.fromFile(file));

                    // imPracticing is null after unbind, so this check avoids a
                    // NullPointerException if a result arrives then.
                    if (imPracticing != null) {
                        imPracticing.setImageBitmap(bitmap);
                    }
                } catch (IOException e) {
                    // A decode failure is logged and reported to the user, and the image view keeps
                    // whatever it showed before.
                    e.printStackTrace();
                    showToast("图片读取失败");
                }
            }
        }
        if (requestCode == 1007 && resultCode == RESULT_OK) { // 相册程序返回的照片
            try {
                // data.getData() carries the Uri of the picked image.
                bitmap = ImageBes64.getBitmapFormUri(DoctorPracticingNewActivity.this, data.getData());
                if (imPracticing != null) {
                    imPracticing.setImageBitmap(bitmap);
                }
            } catch (IOException e) {
                e.printStackTrace();
                showToast("图片读取失败");
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_practicing_new;
    }

    @Override
    public void initPresenter() {

    }
}
