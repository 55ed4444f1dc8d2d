/*
 * A full-screen picture viewer. It pages through the "bigimage" URLs, opening at "position". Each
 * page is an ImageView loaded by Glide that closes the screen when tapped. tvIndex shows "n/total"
 * after every page change. When "showDownload" is set, the download button saves the current
 * page's bitmap as JPEG to the public Pictures folder and notifies the media scanner.
 */
package com.garsavex.sweetdew.ui.patient.bigphoto;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.dungcong.common.base.BaseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garsavex.sweetdew.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 查看大图: pages through "bigimage" from "position"; a tap closes it. With "showDownload" the
 * shown picture can be saved to the pictures folder, the first one under "fileName".
 */
public class BigPhotoActivity extends BaseActivity {

    private ArrayList<String> images;
    private int startPosition;
    private String fileName;
    private ViewPager vpPhoto;
    private TextView tvIndex;

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_photo;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // A missing list becomes empty, so the adapter, the index text and download all work on an
        // empty list.
        images = intent.getStringArrayListExtra("bigimage");
        if (images == null) {
            images = new ArrayList<>();
        }
        startPosition = intent.getIntExtra("position", 0);
        // This name is used only when the picture at startPosition is saved.
        fileName = intent.getStringExtra("fileName");

        vpPhoto = (ViewPager) findViewById(R.id.vp_photo);
        tvIndex = (TextView) findViewById(R.id.tv_index);
        TextView tvDownload = (TextView) findViewById(R.id.tv_download);

        vpPhoto.setAdapter(new PhotoAdapter());
        vpPhoto.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // ViewPager keeps the position within the pictures
        vpPhoto.setCurrentItem(startPosition);
        // The index is read back from the pager rather than taken from startPosition, so it
        // matches the page actually shown.
        showIndex(vpPhoto.getCurrentItem());

        if (intent.getBooleanExtra("showDownload", false)) {
            tvDownload.setVisibility(View.VISIBLE);
            tvDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    download(vpPhoto.getCurrentItem());
                }
            });
        } else {
            tvDownload.setVisibility(View.GONE);
        }
    }

    private void showIndex(int position) {
        // Positions are zero-based. Page 2 of 5 shows "3/5", and an empty list shows nothing.
        tvIndex.setText(images.isEmpty() ? "" : (position + 1) + "/" + images.size());
    }

    /**
     * 保存图片
     */
    private void download(final int position) {
        // With no pictures there is nothing to save. This also avoids images.get on an empty list.
        if (images.isEmpty()) {
            return;
        }
        final String url = images.get(position);
        // Glide loads the bitmap asynchronously. Naming and saving happen in the callback, and
        // nothing happens if the load never completes.
        Glide.with(this).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // For example, the URL ".../img/a.png" gives "a.png" unless this is the start
                // picture and fileName is set. The data is always JPEG, whatever the name's
                // extension.
                String name = position == startPosition && !TextUtils.isEmpty(fileName) ? fileName : Uri.parse(url).getLastPathSegment();
                if (TextUtils.isEmpty(name)) {
                    // This is the fallback when the URL has no last path segment, such as a URL
                    // ending in a slash.
                    name = System.currentTimeMillis() + ".jpg";
                }
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                File file = new File(dir, name);
                try {
                    // The Pictures folder is created if missing. FileOutputStream replaces any
                    // existing file with the same name.
                    dir.mkdirs();
                    FileOutputStream out = new FileOutputStream(file);
                    // JPEG at quality 100, the highest setting of Bitmap.compress.
                    resource.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();
                } catch (IOException e) {
                    // On an IOException the save stops before the scanner broadcast, so only
                    // successful files are announced.
                    showToast("保存失败");
                    return;
                }
                // The broadcast asks the media scanner to index the new file, so gallery apps can
                // list it.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                showToast("图片已保存到" + file.getAbsolutePath());
            }
        });
    }

    /**
     * Pages are made on demand from images. Each call to instantiateItem builds a new ImageView,
     * and destroyItem removes it from the container.
     */
    private class PhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(BigPhotoActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Tapping anywhere on a picture closes the viewer.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            Glide.with(BigPhotoActivity.this).load(images.get(position)).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
