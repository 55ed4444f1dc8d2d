/*
 * Base for custom message attachments: keeps the type code each subclass constructor passes, skips
 * parsing on null input, and serializes by wrapping the subclass's packData result through
 * CustomAttachParser.packData.
 */
package com.garsavex.sweetdew.chatmodule.extention;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public abstract class CustomAttachment implements MsgAttachment {

    protected int type;

    CustomAttachment(int type) {
        this.type = type;
    }

    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        // The send flag is not read, so the output is the same either way.
        return CustomAttachParser.packData(type, packData());
    }

    public int getType() {
        return type;
    }

    protected abstract void parseData(JSONObject data);
    protected abstract JSONObject packData();
}
