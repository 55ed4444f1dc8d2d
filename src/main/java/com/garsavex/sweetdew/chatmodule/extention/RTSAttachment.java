/*
 * A custom attachment of type CustomAttachmentType.RTS that carries no payload. parseData ignores
 * whatever JSON it is given, and packData returns null instead of an object.
 */
package com.garsavex.sweetdew.chatmodule.extention;

import com.alibaba.fastjson.JSONObject;

/**
 * 病历消息，没有自己的字段
 */
public class RTSAttachment extends CustomAttachment {

    public RTSAttachment() {
        super(CustomAttachmentType.RTS);
    }

    @Override
    protected void parseData(JSONObject data) {
    }

    @Override
    protected JSONObject packData() {
        return null;
    }
}
