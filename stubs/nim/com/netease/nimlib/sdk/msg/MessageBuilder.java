// Stand-in for the IM SDK (not served by any registry): only the members this app calls.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.ImCore;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public class MessageBuilder {

    /** A message with an empty uuid, never sent: used as a time label or a history anchor. */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        return ImCore.Message.empty(sessionId, sessionType, time);
    }

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return new ImCore.Message(sessionId, sessionType, MsgTypeEnum.text, text, null);
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file) {
        return new ImCore.Message(sessionId, sessionType, MsgTypeEnum.image, null, new ImageAttachment(file));
    }

    /** duration in milliseconds. */
    public static IMMessage createAudioMessage(String sessionId, SessionTypeEnum sessionType, File file, long duration) {
        return new ImCore.Message(sessionId, sessionType, MsgTypeEnum.audio, null, new AudioAttachment(file, duration));
    }

    /** The file's own name is shown; displayName is not kept. */
    public static IMMessage createVideoMessage(String sessionId, SessionTypeEnum sessionType, File file, long duration,
                                               int width, int height, String displayName) {
        return new ImCore.Message(sessionId, sessionType, MsgTypeEnum.video, null,
                new VideoAttachment(file, duration, width, height));
    }

    public static IMMessage createTipMessage(String sessionId, SessionTypeEnum sessionType) {
        return new ImCore.Message(sessionId, sessionType, MsgTypeEnum.tip, null, null);
    }

    /** Travels as attachment.toJson(true); the receiver rebuilds it with the registered parser. */
    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, MsgAttachment attachment) {
        return new ImCore.Message(sessionId, sessionType, MsgTypeEnum.custom, null, attachment);
    }
}
