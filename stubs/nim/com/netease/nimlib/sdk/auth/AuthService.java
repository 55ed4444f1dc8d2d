// Stand-in for the IM SDK (not served by any registry): only the members this app calls.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.ImCore;

public class AuthService {

    /** The server accepts only the token its app login issued for the account; else onFailed(302). */
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        return ImCore.login(info);
    }

    public void logout() {
        ImCore.logout();
    }
}
