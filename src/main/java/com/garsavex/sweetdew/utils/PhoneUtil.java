/*
 * Supplies the values of a request head (client type, request number, request time, app version
 * and session id), plus a few phone helpers. The session id comes from the LoginBean that
 * SharedPreferencesUtil saved under "login_bean", so that store must be initialised first. The
 * version is read from the package info through the application context. getStringToList and
 * sendSmsWithBody fit together: the joined numbers become the smsto: recipients.
 */
package com.garsavex.sweetdew.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.garsavex.sweetdew.app.AppApplication;
import com.garsavex.sweetdew.bean.LoginBean;
import com.garsavex.sweetdew.bean.SortModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * 请求头参数及手机相关工具: the values of every request head, app version, SMS.
 */
public class PhoneUtil {

    private static final Random random = new Random();

    /**
     * 客户端类型
     */
    public static String getClientparams(Context context) {
        // The context is not read; the value is always "android".
        return "android";
    }

    /**
     * 请求序号: the current time in ms followed by four random digits.
     */
    public static String getReqNum() {
        // 1000 + nextInt(9000) lies in 1000..9999, so the suffix is always four digits. For
        // example, a time of 123 ms and a draw of 3821 give "1234821".
        return System.currentTimeMillis() + String.valueOf(1000 + random.nextInt(9000));
    }

    /**
     * 请求日期
     */
    public static String getTimeDate() {
        // A new formatter is built on each call, since a SimpleDateFormat keeps state and can't be
        // shared across threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * 当前版本
     */
    public static String getVersion() {
        return getVerName(AppApplication.getAppContext());
    }

    /**
     * 登录返回的sessionId, empty when nobody is logged in.
     */
    public static String getSessionId() {
        LoginBean loginBean = SharedPreferencesUtil.getInstance().getObject("login_bean", LoginBean.class);
        // A missing record and a record without an id both give an empty string, never null.
        if (loginBean == null || loginBean.getSessionId() == null) {
            return "";
        }
        return loginBean.getSessionId();
    }

    public static String getVerName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Falls back to "" when the package can't be found or has no version name; getVerCode
        // falls back to 0.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVerCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 选中联系人的号码, joined with ';' as one SMS recipient list.
     */
    public static String getStringToList(List<SortModel> list) {
        StringBuilder phones = new StringBuilder();
        for (SortModel model : list) {
            // The separator goes before every number but the first, so there is no trailing ';'.
            // An empty list gives "".
            if (phones.length() > 0) {
                phones.append(';');
            }
            phones.append(model.getPhone());
        }
        return phones.toString();
    }

    /**
     * 打开短信界面, with the recipients and the text filled in.
     */
    public static void sendSmsWithBody(Context context, String phone, String sms) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        // sms_body is the extra the messaging app reads as the prefilled text.
        intent.putExtra("sms_body", sms);
        context.startActivity(intent);
    }
}
