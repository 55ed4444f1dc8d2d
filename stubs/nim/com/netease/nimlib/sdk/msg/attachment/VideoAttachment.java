// Stand-in for the IM SDK (not served by any registry): only the members this app calls.
package com.netease.nimlib.sdk.msg.attachment;

import com.google.gson.JsonObject;

import java.io.File;

public class VideoAttachment extends FileAttachment {
    /** Milliseconds. */
    private long duration;
    private int width;
    private int height;

    public VideoAttachment() {
    }

    public VideoAttachment(File file, long duration, int width, int height) {
        super(file);
        this.duration = duration;
        this.width = width;
        this.height = height;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    protected void save(JsonObject o) {
        o.addProperty("dur", duration);
        o.addProperty("w", width);
        o.addProperty("h", height);
    }

    @Override
    protected void load(JsonObject o) {
        duration = o.has("dur") ? o.get("dur").getAsLong() : 0;
        width = o.has("w") ? o.get("w").getAsInt() : 0;
        height = o.has("h") ? o.get("h").getAsInt() : 0;
    }
}
