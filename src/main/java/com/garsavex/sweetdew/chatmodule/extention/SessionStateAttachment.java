/*
 * Consult-state card holding a numeric state and a reqim string; as in the other cards, its own
 * type field is separate from the inherited Consult code that goes on the wire.
 */
package com.garsavex.sweetdew.chatmodule.extention;

import com.alibaba.fastjson.JSONObject;

/**
 * 咨询完成 自定义消息类型
 */
public class SessionStateAttachment extends CustomAttachment {
    private int type;
    private String reqim;

    /**
     * Package-private, so only code in this package, such as CustomAttachParser, can create one.
     */
    SessionStateAttachment() {
        super(CustomAttachmentType.Consult);
    }

    @Override
    protected void parseData(JSONObject data) {
        // Throws if "type" is missing, before reqim is read.
        type = data.getInteger("type");
        reqim = data.getString("reqim");
    }

    @Override
    protected JSONObject packData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", type);
        jsonObject.put("reqim", reqim);
        return jsonObject;
    }

    public String getReqim() {
        // Null becomes an empty string, so callers need no null check.
        return reqim == null ? "" : reqim;
    }

    public void setReqim(String reqim) {
        this.reqim = reqim;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
