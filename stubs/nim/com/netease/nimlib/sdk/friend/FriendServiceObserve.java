// Stand-in for the IM SDK (not served by any registry): only the members this app calls.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;

public class FriendServiceObserve {

    /** The stand-in server keeps no friend lists, so no change is ever sent: registration does nothing. */
    public void observeFriendChangedNotify(Observer<FriendChangedNotify> observer, boolean register) {
    }
}
