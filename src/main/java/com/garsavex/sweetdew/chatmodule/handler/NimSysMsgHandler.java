/*
 * Keeps one instance, made on the first getInstance call. Its init has no work, so calling it only
 * ensures the instance exists.
 */
package com.garsavex.sweetdew.chatmodule.handler;

/**
 * 系统通知。IM 服务端不发系统通知，没有要监听的
 */
public class NimSysMsgHandler {

    private static NimSysMsgHandler instance;

    public static NimSysMsgHandler getInstance() {
        if (instance == null) {
            instance = new NimSysMsgHandler();
        }
        return instance;
    }

    public void init() {
    }
}
