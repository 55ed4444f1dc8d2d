/*
 * Turns the JSON payload of a custom message into the matching CustomAttachment subclass, and
 * builds that payload for sending. parse reads the integer "type", creates an empty attachment for
 * one of four types, then hands it the whole parsed object to fill itself; packData wraps a type
 * and an optional data object, and CustomAttachment.toJson calls it.
 */
package com.garsavex.sweetdew.chatmodule.extention;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            // A missing "type" unboxes null and throws; that and any other exception is caught and
            // printed.
            int type = object.getInteger(KEY_TYPE);

            // Types without a case here, such as Guess or Sticker, leave attachment null.
            switch (type) {
                case CustomAttachmentType.RTS: attachment = new RTSAttachment();
                    break;
                case CustomAttachmentType.Recipe: attachment = new RecipeAttachment();
                    break;
                case CustomAttachmentType.Consult: attachment = new SessionStateAttachment();
                    break;
                case CustomAttachmentType.ENDSESSION: attachment = new EndSeesionAttachment();
                    break;
            }

            if (attachment != null) {
                attachment.fromJson(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null for unlisted types or a failure before creation; if fromJson throws, the created
        // and partly filled attachment is still returned.
        return attachment;
    }

    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        // With null data only the type key is written, e.g. packData(8, null) gives {"type":8}.
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }
}
