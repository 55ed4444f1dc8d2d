// Stand-in for the IM SDK (not served by any registry): only the members this app calls.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public class SDKOptions {
    /** Where received attachments are downloaded to. */
    public String sdkStorageRootPath;
    public UserInfoProvider userInfoProvider;
    /** Download received attachments as they arrive. */
    public boolean preloadAttach;
    public StatusBarNotificationConfig statusBarNotificationConfig;
}
