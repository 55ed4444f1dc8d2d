/*
 * Pairs a NIM SDK RecentContact with a UserInfo so both travel as one entry; each starts null and
 * is set on its own, with no check that they match.
 */
package com.garsavex.sweetdew.bean;

import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * 最近联系人实体类
 */

public class RecentContactBean {

    private UserInfo mUserInfo;
    private RecentContact mRecentContact;
    public RecentContact getRecentContact() {
        return mRecentContact;
    }
    public void setRecentContact(RecentContact mRecentContact) {
        this.mRecentContact = mRecentContact;
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public void setUserInfo(UserInfo mUserInfo) {
        this.mUserInfo = mUserInfo;
    }
}
