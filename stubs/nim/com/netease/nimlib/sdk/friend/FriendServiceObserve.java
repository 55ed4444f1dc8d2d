// Stand-in for the IM SDK (not served by any registry): only the members this app calls.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.ImCore;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;

public class FriendServiceObserve {

    /** Told when the server reports that the account's patients changed (polled with the messages). */
    public void observeFriendChangedNotify(Observer<FriendChangedNotify> observer, boolean register) {
        ImCore.register(ImCore.friendObservers, observer, register);
    }
}
