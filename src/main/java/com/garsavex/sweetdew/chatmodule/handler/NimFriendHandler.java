/*
 * Keeps one instance, made on the first getInstance call. Its init has no work, so calling it only
 * ensures the instance exists.
 */
package com.garsavex.sweetdew.chatmodule.handler;

/**
 * 好友关系变化。IM 服务端不维护好友，没有要监听的
 */
public class NimFriendHandler {

    private static NimFriendHandler instance;

    public static NimFriendHandler getInstance() {
        if (instance == null) {
            instance = new NimFriendHandler();
        }
        return instance;
    }

    public void init() {
    }
}
