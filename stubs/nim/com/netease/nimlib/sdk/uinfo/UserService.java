// Stand-in for the IM SDK (not served by any registry): only the members this app calls.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.ImCore;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public class UserService {

    /** From the infos the server sent with the login, recent contacts and messages; null if none came yet. */
    public NimUserInfo getUserInfo(String account) {
        return ImCore.users.get(account);
    }
}
