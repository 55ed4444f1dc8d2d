/*
 * A plain holder of the open conversation: the session type and id, the other side's account, the
 * user's own NIM profile, and the other side's avatar string. All fields start null and change
 * only through the setters. The two setChatInfo overloads keep just the avatar text, from a NIM
 * profile or from a ChatInfo, and whichever ran last decides getChatIcon.
 */
package com.garsavex.sweetdew.chatmodule.handler;

import com.garsavex.sweetdew.bean.ChatInfo;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * 当前会话：类型、会话id、对方账号，以及双方头像所需的资料
 */
public class ChatSession {

    private SessionTypeEnum mSessionType;
    private String mSessionId;
    private String mChatAccount;
    /**
     * This holds the whole NIM profile of the logged-in user, unlike the other side, of whom only
     * the avatar string is kept.
     */
    private NimUserInfo mMyInfo;
    // 对方头像
    private String mChatIcon;

    public SessionTypeEnum getSessionType() {
        return mSessionType;
    }

    public void setSessionType(SessionTypeEnum sessionType) {
        mSessionType = sessionType;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    public String getChatAccount() {
        return mChatAccount;
    }

    public void setChatAccount(String chatAccount) {
        mChatAccount = chatAccount;
    }

    public NimUserInfo getMyInfo() {
        return mMyInfo;
    }

    public void setMyInfo(NimUserInfo myInfo) {
        mMyInfo = myInfo;
    }

    public String getChatIcon() {
        return mChatIcon;
    }

    public void setChatInfo(NimUserInfo chatInfo) {
        // Only getAvatar is read and the rest of the profile is dropped. A null argument throws
        // NullPointerException here.
        mChatIcon = chatInfo.getAvatar();
    }

    public void setChatInfo(ChatInfo chatInfo) {
        // Same field as the NIM overload, so a later call with either type overwrites the earlier
        // icon.
        mChatIcon = chatInfo.getIcon();
    }
}
