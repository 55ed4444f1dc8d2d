// Stand-in for the IM SDK (not served by any registry): only the members this app calls.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.ImCore;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

public class AuthServiceObserver {

    /** Told of each change of the online status, e.g. KICKOUT when the account logs in elsewhere. */
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        ImCore.register(ImCore.statusObservers, observer, register);
    }
}
