// Stand-in for the IM SDK (not served by any registry): only the members this app calls.
package com.netease.nimlib.sdk.msg.attachment;

import com.google.gson.JsonObject;

import java.io.File;

public class AudioAttachment extends FileAttachment {
    /** Milliseconds. */
    private long duration;

    public AudioAttachment() {
    }

    public AudioAttachment(File file, long duration) {
        super(file);
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    protected void save(JsonObject o) {
        o.addProperty("dur", duration);
    }

    @Override
    protected void load(JsonObject o) {
        duration = o.has("dur") ? o.get("dur").getAsLong() : 0;
    }
}
