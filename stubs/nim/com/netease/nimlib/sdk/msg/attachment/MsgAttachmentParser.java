// Stand-in for the IM SDK (not served by any registry): only the members this app calls.
package com.netease.nimlib.sdk.msg.attachment;

/**
 * Turns a custom message's attachment JSON back into an attachment.
 */
public interface MsgAttachmentParser {
    MsgAttachment parse(String attach);
}
