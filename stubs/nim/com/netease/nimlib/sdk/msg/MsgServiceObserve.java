// Stand-in for the IM SDK (not served by any registry): only the members this app calls.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.ImCore;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public class MsgServiceObserve {

    /** New messages of the logged-in account, of every chat. */
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        ImCore.register(ImCore.receiveObservers, observer, register);
    }

    /** A sent message after its status changed. */
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        ImCore.register(ImCore.msgStatusObservers, observer, register);
    }

    /** Files go up and down in one piece here, so no progress is ever reported. */
    public void observeAttachmentProgress(Observer<AttachmentProgress> observer, boolean register) {
    }
}
