/*
 * Shrinks pictures in two steps. A bounds-only decode reads the size, sampleSize picks a
 * power-of-two step that brings the long side within a limit, and a second decode uses that step.
 * compressImage then lowers JPEG quality until the bytes fit and writes them to the cache folder
 * through the application context. getBitmapFormUri opens the content stream twice, once for each
 * decode, and returns the scaled bitmap.
 */
package com.garsavex.sweetdew.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.garsavex.sweetdew.app.AppApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片压缩
 */
public class ImageBes64 {

    private static final int MAX_SIDE = 1280;      // 压缩后的最长边
    private static final int MAX_KB = 200;         // 压缩后的大小上限

    /**
     * Scales the picture down to MAX_SIDE and re-encodes it as JPEG of at most about MAX_KB into
     * the cache folder. Returns the new file's path, or the given path if it can't be read.
     */
    public static String compressImage(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the size is read in this pass, so even a large photo costs no pixel memory yet.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, MAX_SIDE);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        // A file BitmapFactory can't decode gives null, and the caller keeps the original path.
        if (bitmap == null) {
            return filePath;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality drops by 10 from 90 while the output is over MAX_KB, and stops at 10 even if it
        // is still too big. That is at most eight extra passes (80, 70, … 10).
        while (out.size() / 1024 > MAX_KB && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        // The millisecond time in the name keeps each compressed file apart from earlier ones in
        // the cache folder.
        File file = new File(AppApplication.getAppContext().getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(out.toByteArray());
        } catch (IOException e) {
            return filePath;
        }
        return file.getAbsolutePath();
    }

    /**
     * 通过uri获取图片, scaled down to at most 800 pixels on the long side.
     */
    public static Bitmap getBitmapFormUri(Activity activity, Uri uri) throws IOException {
        InputStream input = activity.getContentResolver().openInputStream(uri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(input, null, options);
        // The bounds pass has read the stream to its end, so the stream is closed here and
        // reopened below for the pixel decode.
        input.close();
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, 800);
        options.inJustDecodeBounds = false;
        input = activity.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
        input.close();
        return bitmap;
    }

    private static int sampleSize(int width, int height, int maxSide) {
        int size = 1;
        // Example: a 4000x3000 picture with maxSide 1280 gives 4000, then 2000, then 1000, so the
        // step is 4 and the picture decodes at about 1000x750. A size of -1 from an unreadable
        // source leaves the step at 1.
        while (Math.max(width, height) / size > maxSide) {
            size *= 2;
        }
        return size;
    }
}
