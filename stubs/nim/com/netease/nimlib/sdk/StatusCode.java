// Stand-in for the IM SDK (not served by any registry): only the members this app calls.
package com.netease.nimlib.sdk;

/**
 * Online status of the logged-in account.
 */
public enum StatusCode {
    UNLOGIN, NET_BROKEN, LOGINING, LOGINED, KICKOUT, PWD_ERROR;

    /** True for the states from which no login is tried again by itself. */
    public boolean wontAutoLoginForever() {
        return this == KICKOUT || this == PWD_ERROR;
    }
}
