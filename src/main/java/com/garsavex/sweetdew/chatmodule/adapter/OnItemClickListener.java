/*
 * Callback for a tap on a message bubble, given its holder and message.
 */
package com.garsavex.sweetdew.chatmodule.adapter;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 消息点击，带被点的消息
 */
public interface OnItemClickListener {
    void onItemClick(RViewHolder holder, IMMessage message);
}
