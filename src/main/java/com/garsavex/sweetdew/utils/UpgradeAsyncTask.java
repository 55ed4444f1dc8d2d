/*
 * Runs a download in three AsyncTask steps. onPreExecute shows a horizontal dialog that can't be
 * cancelled. doInBackground streams the file to external storage and publishes the percentage
 * done. onPostExecute closes the dialog, then shows a failure toast or starts the package
 * installer. A null File is the failure signal passed from the background step to the UI step. The
 * authority must match a FileProvider declared for the app, or getUriForFile can't share the file.
 */
package com.garsavex.sweetdew.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本apk: downloads appUrl to external storage with a progress dialog, then opens the
 * installer on it through the FileProvider authority.
 */
public class UpgradeAsyncTask extends AsyncTask<Void, Integer, File> {

    private final Activity activity;
    private final String url;
    private final String authority;
    private ProgressDialog progressDialog;

    public UpgradeAsyncTask(Activity activity, String url, String authority) {
        this.activity = activity;
        this.url = url;
        this.authority = authority;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载新版本");
        progressDialog.setCancelable(false);
        progressDialog.setMax(100);
        progressDialog.show();
    }

    @Override
    protected File doInBackground(Void... voids) {
        // The file name is the URL's last segment when it ends in .apk, otherwise update.apk. A
        // file of the same name is overwritten by the FileOutputStream below.
        String name = Uri.parse(url).getLastPathSegment();
        if (name == null || !name.endsWith(".apk")) {
            name = "update.apk";
        }
        File file = new File(Environment.getExternalStorageDirectory(), name);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any status other than 200 fails the download with null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            // getContentLength is -1 when the server sends no length; progress is then never
            // published and the bar stays at 0.
            long total = connection.getContentLength();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    done += len;
                    if (total > 0) {
                        // Multiplying before dividing keeps small steps from rounding to 0, and
                        // long math keeps large files from overflowing. For example, 4096 of 8192
                        // bytes gives 50.
                        publishProgress((int) (done * 100 / total));
                    }
                }
            }
            return file;
        } catch (Exception e) {
            // Any network or file error ends in null, which onPostExecute shows as a failed
            // download.
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Runs on the UI thread with the latest published percentage.
        progressDialog.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(File file) {
        progressDialog.dismiss();
        if (file == null) {
            Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // 安装apk
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(activity, authority, file), "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI, and NEW_TASK starts the
        // installer in its own task.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
