/*
 * Sets up the process for the app. At class load it registers a global refresh-header style. In
 * onCreate it initialises UIKit (main process only), logging, preferences, the NetEase IM client
 * and Umeng analytics. The order matters: preferences must be ready before NIMClient.init, because
 * getLoginInfo reads the saved account and token through SharedPreferencesUtil. The IM SDK and
 * Umeng are set up in every process, while the custom attachment parser is registered only in the
 * main process. The IM options give the SDK a cache directory, a minimal user-info provider and
 * status-bar notification settings.
 */
package com.garsavex.sweetdew.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.app.dungcong.common.baseapp.BaseApplication;
import com.app.dungcong.common.baseapp.MyUIKit;
import com.app.dungcong.common.commonutils.LogUtils;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.chatmodule.extention.CustomAttachParser;
import com.garsavex.sweetdew.chatmodule.handler.NimUserHandler;
import com.garsavex.sweetdew.chatmodule.utils.FileUtils;
import com.garsavex.sweetdew.ui.MainActivity;
import com.garsavex.sweetdew.utils.SharedPreferencesUtil;
import com.garsavex.sweetdew.utils.SystemUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.util.Map;

public class AppApplication extends BaseApplication {

    /**
     * Static, so each process keeps its own copy, and it starts as true on every process start.
     */
    public static boolean from_room_list_ac = true; //是否从群组界面进入聊天界面

    /**
     * Not assigned in this class, so it stays null until other code sets it.
     */
    public static Map<String, Long> map;

    static {
        // Runs when the class loads, before onCreate. Every SmartRefreshLayout that uses the
        // default header creator afterwards gets a translating ClassicsHeader with these primary
        // colours.
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            @NonNull
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.bg_white_gray, android.R.color.black);//全局设置主题颜色
                return new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate);//指定为经典Header
            }
        });
    }

    private boolean isCrash = false;   //判断是否捕捉到程序出现异常，true为出现，false为正常运行

    @Override
    public void onCreate() {
        // Called first so BaseApplication's setup finishes before the app's own initialisation.
        super.onCreate();

        //初始化
        if (inMainProcess()) {
            // Skipped in secondary processes, whose process name differs from the package name.
            initUIKit();
        }

        LogUtils.logInit(true);
        //初始化工具类
        initPrefs();
        //网易im初始化
        NIMClient.init(this, getLoginInfo(), getOptions());
        // NIMClient.init above runs in every process, but the custom attachment parser is
        // registered only in the main process.
        if (NIMUtil.isMainProcess(this)) {
            // 注册自定义消息附件解析器
            NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        }

        //初始化友盟
        UMConfigure.init(this, AppConstant.UMENG_APP_KEY, "Umeng", UMConfigure.DEVICE_TYPE_PHONE, null);

        //开启log
        UMConfigure.setLogEnabled(true);

        //设置捕获友盟异常
        MobclickAgent.setCatchUncaughtExceptions(true);

    }

    private void initPrefs() {
        // Must run before getLoginInfo, which reads through SharedPreferencesUtil.getInstance().
        // The file is named "<package>_preference" and opened with the private and multi-process
        // flags.
        SharedPreferencesUtil.init(getApplicationContext(), getPackageName() + "_preference", MODE_PRIVATE | MODE_MULTI_PROCESS);

    }

    private void initUIKit() {
        // 初始化UIKit
        MyUIKit.init(this);
    }

    /**
     * 判断是否是主进程
     */
    public boolean inMainProcess() {
        // The main process is named exactly after the package. A secondary process such as
        // "<package>:remote" fails the equality check.
        String packageName = getPackageName();
        String processName = SystemUtil.getProcessName(this);
        return packageName.equals(processName);
    }

    private SDKOptions getOptions() {
        SDKOptions options = new SDKOptions();

        // The SDK storage root is the external-storage cache folder from AppConstant, created here
        // if it does not exist.
        String sdkPath = AppConstant.APP_CACHE_PATH;

        // 目录不存在时创建
        if (!new File(sdkPath).exists()){
            FileUtils.mkDir(sdkPath);
        }
        options.sdkStorageRootPath = sdkPath;
        // 配置自定义的用户信息提供者
        options.userInfoProvider = new UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String account) {
                return null;
            }

            @Override
            public String getDisplayNameForMessageNotifier(String account, String sessionId,
                                                           SessionTypeEnum sessionType) {
                return account;

            }

            @Override
            public Bitmap getAvatarForMessageNotifier(SessionTypeEnum sessionType,
                                                      String sessionId) {
                return null;
            }
        };
        options.preloadAttach = true;

        // 定制通知栏提醒
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        // Notifications vibrate but play no ring, and tapping one opens MainActivity.
        config.ring = false;
        config.notificationEntrance = MainActivity.class; //点击通知的入口
        config.vibrate = true;
        options.statusBarNotificationConfig = config;

        return options;
    }

    // 如果已经存在用户登录信息，返回LoginInfo，否则返回null即可
    private LoginInfo getLoginInfo() {
        // Both the account and the token must be non-empty. If either is missing, null is returned
        // and NIM starts with no saved login. The account is recorded in NimUserHandler only when
        // a LoginInfo is returned.
        String account = SharedPreferencesUtil.getInstance().getString(AppConstant.LOCAL_USER_ACCOUNT);
        String token = SharedPreferencesUtil.getInstance().getString(AppConstant.LOCAL_USER_TOKEN);
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            LoginInfo loginInfo = new LoginInfo(account, token);
            NimUserHandler.getInstance().setMyAccount(account);
            return loginInfo;
        } else {
            return null;
        }
    }
}
