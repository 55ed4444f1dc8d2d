/*
 * Keeps one instance that stores the logged-in account. getUserInfo asks the NIM UserService for
 * that account's profile each time it is called. setMyAccount has to run before getUserInfo, or
 * the lookup is made with a null account.
 */
package com.garsavex.sweetdew.chatmodule.handler;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * 当前登录账号及其资料
 */
public class NimUserHandler {

    private static NimUserHandler instance;
    /**
     * This is the only state here. It is set by setMyAccount and read on each getUserInfo call.
     */
    private String mMyAccount;

    public static NimUserHandler getInstance() {
        if (instance == null) {
            instance = new NimUserHandler();
        }
        return instance;
    }

    /**
     * 自己的资料随登录一起取回，这里没有要做的
     */
    public void init() {
    }

    public void setMyAccount(String account) {
        mMyAccount = account;
    }

    /**
     * 自己的资料，登录完成前为 null
     */
    public NimUserInfo getUserInfo() {
        // The profile is not cached. Each call reads the SDK's current copy for mMyAccount.
        return NIMClient.getService(UserService.class).getUserInfo(mMyAccount);
    }
}
