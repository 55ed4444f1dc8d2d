/*
 * Builds outgoing messages of each kind for one chat session and loads that session's history in
 * pages with time separators. Every create method takes the target and session type from the
 * ChatSession given at construction. loadMessage pulls up to twenty history messages for an
 * anchor, reverses them and passes them with the anchor to a listener. The caller can then give
 * that list and anchor to dealLoadMessage, which inserts empty messages carrying a timestamp
 * wherever ten or more minutes separate neighbours.
 */
package com.garsavex.sweetdew.chatmodule.handler;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.garsavex.sweetdew.chatmodule.extention.CustomAttachment;
import com.garsavex.sweetdew.chatmodule.extention.RTSAttachment;
import com.garsavex.sweetdew.chatmodule.extention.RecipeAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * 构建和加载当前会话的消息
 */
public class ChatMsgHandler {

    /**
     * Ten minutes in milliseconds, the same unit as IMMessage.getTime; a gap at least this long
     * gets a time separator.
     */
    private static final long TEN_MINUTE = 10 * 60 * 1000;
    private static final String TAG = "ChatMsgHandler";
    private static final int ONE_QUERY_LIMIT = 20;
    private ChatSession mChatSession;

    private Context mContext;

    public ChatMsgHandler(Context context, ChatSession chatSession) {
        this.mContext = context;
        this.mChatSession = chatSession;
    }

    /**
     * 构造文本消息
     */
    public IMMessage createTextMessage(String text) {
        // Unlike the other builders, this one addresses getChatAccount rather than getSessionId.
        return MessageBuilder.createTextMessage(mChatSession.getChatAccount(), mChatSession.getSessionType(), text);
    }

    /**
     * 构建图片消息
     */
    public IMMessage createImageMessage(String imagePath) {
        return MessageBuilder.createImageMessage(mChatSession.getSessionId(), mChatSession.getSessionType(),
                new File(imagePath));

    }


    /**
     * 构建提示消息
     */
    public IMMessage createTipMessage(String remark) {
        IMMessage message = MessageBuilder.createTipMessage(mChatSession.getSessionId(), mChatSession.getSessionType());
        message.setContent(remark);
        return message;
    }

    public IMMessage createCustomMessage(String json) {
        CustomAttachment attachment = new RTSAttachment();
        return MessageBuilder.createCustomMessage(mChatSession.getSessionId(), mChatSession.getSessionType(), attachment);
    }

    public IMMessage createRepMessage(String json) {
        // fromJson gets the whole parsed object, so fields such as "rxId" must sit at its top
        // level; a missing integer key throws from parseData.
        CustomAttachment attachment = new RecipeAttachment();
        // The recipe's fields, read as CustomAttachParser reads a received card.
        attachment.fromJson(JSONObject.parseObject(json));
        return MessageBuilder.createCustomMessage(mChatSession.getSessionId(), mChatSession.getSessionType(), attachment);
    }

    public IMMessage createAudioMessage(String audioPath, long duration) {

        return MessageBuilder.createAudioMessage(mChatSession.getSessionId(), mChatSession.getSessionType(),
                new File(audioPath), duration);
    }

    public IMMessage createVideoMessage(String videoPath) {
        File videoFile = new File(videoPath);
        // MediaPlayer.create returns null for a file it cannot open, and the next line then
        // throws.
        MediaPlayer mediaPlayer = MediaPlayer.create(mContext, Uri.fromFile(videoFile));

        // Duration in milliseconds and the frame size are read before release, which frees the
        // player once they are copied.
        long videoDuration = mediaPlayer.getDuration();
        int videoHeight = mediaPlayer.getVideoHeight();
        int videoWidth = mediaPlayer.getVideoWidth();
        mediaPlayer.release();


        IMMessage message = MessageBuilder.createVideoMessage(mChatSession.getSessionId(), mChatSession.getSessionType(),
                videoFile, videoDuration, videoWidth, videoHeight, null);

        return (message);

    }


    /**
     * 加载消息
     */
    public void loadMessage(final IMMessage anchorMessage, final OnLoadMsgListener listener) {

        NIMClient.getService(MsgService.class)
                .pullMessageHistory(anchorMessage, ONE_QUERY_LIMIT, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        // An exception takes precedence over the code; any non-success code is
                        // reported as text such as "code:408".
                        if (exception != null) {
                            listener.loadFail(exception.getMessage());
                            return;
                        }
                        if (code != ResponseCode.RES_SUCCESS) {
                            listener.loadFail("code:" + code);
                            return;
                        }
                        // Reversed in place before delivery; dealLoadMessage compares the last
                        // entry of this list with the anchor.
                        Collections.reverse(result);
                        listener.loadSuccess(result, anchorMessage);
                    }
                });
    }

    /**
     * Expects a non-empty list and a non-null anchor, since get(size - 1) throws on an empty list;
     * it inserts in place and returns the same list.
     */
    public List<IMMessage> dealLoadMessage(List<IMMessage> list, IMMessage anchorMessage) {

        IMMessage imMessage = list.get(list.size() - 1);

        // Example: anchor at 1,500,000 ms and last entry at 600,000 ms differ by 900,000, at least
        // 600,000, so a separator stamped 600,000 goes just before that last entry.
        if ((anchorMessage.getTime() - imMessage.getTime()) >= TEN_MINUTE) {
            IMMessage timeMesssage = createTimeMessage(imMessage);
            list.add(list.size() - 1, timeMesssage);
        }

        // Walks downward so inserting at i shifts only entries already checked. The pairs are
        // (i-1, i) from size-1 down to 1, and an entry with an empty uuid never counts as either
        // side.
        for (int i = list.size() - 1; i > 0; i--) {
            // Example: neighbours at 0 and 700,000 ms differ by 700,000, so a separator stamped
            // 700,000 is inserted at i, ahead of the later message.
            if (!TextUtils.isEmpty(list.get(i).getUuid())
                    && !TextUtils.isEmpty(list.get(i - 1).getUuid())
                    && list.get(i).getTime() - list.get(i - 1).getTime() >= TEN_MINUTE) {
                IMMessage timeMesssage = createTimeMessage(list.get(i));
                list.add(i, timeMesssage);
            }
        }

        return list;

    }

    public IMMessage createTimeMessage(IMMessage imMessage) {
        // An empty message in the same session that carries only the given message's time, used as
        // the separator.
        return MessageBuilder.createEmptyMessage(imMessage.getSessionId(), imMessage.getSessionType(),
                imMessage.getTime());
    }

    /**
     * Callbacks for loadMessage; loadSuccess returns the anchor too, so both can be passed to
     * dealLoadMessage.
     */
    public interface OnLoadMsgListener {
        void loadSuccess(List<IMMessage> list, IMMessage anchorMessage);

        void loadFail(String failMsg);
    }


}
