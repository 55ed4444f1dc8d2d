// Stand-in for the IM SDK (not served by any registry): only the members this app calls.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * A chat with its last message and the count of messages not yet seen.
 */
public interface RecentContact {
    String getContactId();

    SessionTypeEnum getSessionType();

    /** The last message's text, or a label such as "[图片]" or "[自定义消息]". */
    String getContent();

    MsgAttachment getAttachment();

    int getUnreadCount();

    long getTime();
}
