// Stand-in for the IM SDK (not served by any registry): only the members this app calls.
package com.netease.nimlib.sdk.msg;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.ImCore;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MsgService {

    /** For setChattingAccount: no chat is open. */
    public static final String MSG_CHATTING_ACCOUNT_NONE = "";

    /**
     * Uploads the message's file if it has one, then sends it, after the messages sent before. The message's status (success or fail) is
     * set and the status observers told before the callback runs.
     */
    public InvocationFuture<Void> sendMessage(final IMMessage message, boolean resend) {
        return ImCore.send(() -> {
            AttachStatusEnum attachStatus = null;
            try {
                if (message.getAttachment() instanceof FileAttachment) {
                    attachStatus = AttachStatusEnum.fail;
                    ImCore.upload((FileAttachment) message.getAttachment());
                    attachStatus = AttachStatusEnum.transferred;
                }
                JsonObject body = ImCore.req();
                body.add("msg", ImCore.toJson(message));
                ImCore.post("im/send", body);
            } catch (Exception e) {
                ImCore.sent(message, MsgStatusEnum.fail, attachStatus);
                throw e;
            }
            ImCore.sent(message, MsgStatusEnum.success, attachStatus);
            return null;
        });
    }

    /**
     * The open chat: its unread count is cleared and its new messages are counted as seen. NONE closes it.
     */
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        ImCore.chatting = MSG_CHATTING_ACCOUNT_NONE.equals(account) ? null : account;
        final JsonObject body = ImCore.req();
        body.addProperty("peer", ImCore.chatting);
        ImCore.runInBackground(() -> {
            try {
                ImCore.post("im/chatting", body);
            } catch (IOException ignored) {
                // not logged in: nothing to clear
            }
        });
    }

    /** Up to limit messages of the anchor's chat older than the anchor, newest first. */
    public InvocationFuture<List<IMMessage>> pullMessageHistory(final IMMessage anchor, final int limit, boolean persist) {
        return ImCore.call(() -> {
            JsonObject body = ImCore.req();
            body.addProperty("peer", anchor.getSessionId());
            body.addProperty("anchorUuid", anchor.getUuid());
            body.addProperty("anchorTime", anchor.getTime());
            body.addProperty("limit", limit);
            JsonObject r = ImCore.post("im/history", body);
            ImCore.cacheUsers(r);
            return ImCore.messages(r.getAsJsonArray("msgs"));
        });
    }

    /** The chats of the logged-in account, latest first; the infos of their accounts are cached on the way. */
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return ImCore.call(() -> {
            JsonObject r = ImCore.post("im/recent", ImCore.req());
            ImCore.cacheUsers(r);
            List<RecentContact> list = new ArrayList<>();
            for (JsonElement e : r.getAsJsonArray("contacts")) {
                JsonObject c = e.getAsJsonObject();
                list.add(new ImCore.Recent(ImCore.fromJson(c.getAsJsonObject("msg")), c.get("unread").getAsInt()));
            }
            return list;
        });
    }

    public void deleteRecentContact(RecentContact contact) {
        final JsonObject body = ImCore.req();
        body.addProperty("contactId", contact.getContactId());
        ImCore.runInBackground(() -> {
            try {
                ImCore.post("im/recent/delete", body);
            } catch (IOException ignored) {
                // the chat stays listed on the server
            }
        });
    }

    /** Parses the attachments of received custom messages. */
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        ImCore.parser = parser;
    }
}
