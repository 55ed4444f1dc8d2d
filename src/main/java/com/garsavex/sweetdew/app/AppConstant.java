/*
 * Shared constants: Bundle extra keys, preference and table names, the Umeng app key, and cache
 * paths on external storage.
 */
package com.garsavex.sweetdew.app;

import android.os.Environment;

import java.io.File;

public class AppConstant {


    //*************************Bundle KEY
    public static final String CASE_INFO = "case_info";
    public static final String CASE_PREVIEW_BEAN = "case_preview_bean";
    public static final String DRUG_BEAN = "drug_bean";
    public static final String LOGIN_BEAN = "login_bean";
    public static final String EDITINTRO = "editintro";   //编辑介绍
    public static final String EDITGOOD = "editgood";    //编辑专长
    public static final String ISCHECKPAW = "ischeckpaw";    //密码是否被选中
    public static final String PROFESSIONALNAME = "professionalname";//职称名称
    public static final String DOC_NAME = "doc_name";
    public static final String PATIENT_ID = "patient_id";
    public static final String BANK_NAME = "bank_name";  //银行卡姓名
    public static final String OFFICE = "office";  //的归属科室
    public static final String USERID = "userid";       //用户ID
    public static final String SESSIONID = "sessionId";       // 用户返回sessionId
    public static final String BIGIMAGE = "bigimage";       // 大图
    public static final String ISLOGIN = "islogin";       // 是否已经打开认证界面
    public static final String ACCONT = "accont";       // 用户帐号
    public static final String PASSWORD = "password";       // 用户密码
    public static final String SEX = "sex";       // 性别
    public static final String LOGINOUT = "loginout";       // 退出登录

    /**
     * Passed as the app key to UMConfigure.init in AppApplication.onCreate.
     */
    public static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";


    public static final String OPTION_TABLE = "OPTION_TABLE";
    public static final String OPTION_KEYBOARD_HEIGHT = "OPTION_KEYBOARD_HEIGHT";

    /**
     * Computed once at class load from the external storage root. For example, a root of
     * /storage/emulated/0 gives /storage/emulated/0/EzChat. AppApplication uses this folder as the
     * IM SDK's storage root and creates it if it is missing.
     */
    public static final String APP_CACHE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "EzChat";
    /**
     * An audio subfolder under APP_CACHE_PATH. It is built by string concatenation, and nothing
     * shown here creates the folder.
     */
    public static final String APP_CACHE_AUDIO = APP_CACHE_PATH + File.separator + "audio";

    public static final String LOCAL_LOGIN_TABLE = "LOGIN_INFO";
    /**
     * Preference keys read by AppApplication.getLoginInfo. Both stored values must be non-empty
     * for the IM client to start with a saved login.
     */
    public static final String LOCAL_USER_ACCOUNT = "USER_ACOUNT";
    public static final String LOCAL_USER_TOKEN = "USER_TOKEN";


    public static final String SP_PROTOCOL = "showProtocol";    // SP键用于显示协议界面

}
