// Stand-in for the IM SDK (not served by any registry): only the members this app calls.
package com.netease.nimlib.sdk.msg.attachment;

import com.google.gson.JsonObject;

import java.io.File;

/**
 * A file sent with a message: the local path on this device, the url once uploaded or to download from.
 */
public abstract class FileAttachment implements MsgAttachment {
    private String path;
    private String url;
    private String displayName;
    private long size;

    protected FileAttachment() {
    }

    protected FileAttachment(File file) {
        path = file.getPath();
        displayName = file.getName();
        size = file.length();
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return displayName;
    }

    public long getSize() {
        return size;
    }

    /** The local path stays on this device: it is left out of what is sent. */
    @Override
    public String toJson(boolean send) {
        JsonObject o = new JsonObject();
        o.addProperty("name", displayName);
        o.addProperty("size", size);
        o.addProperty("url", url);
        if (!send) {
            o.addProperty("path", path);
        }
        save(o);
        return o.toString();
    }

    /** Fills the fields from JSON written by toJson. */
    public void fromJson(JsonObject o) {
        displayName = str(o, "name");
        size = o.has("size") ? o.get("size").getAsLong() : 0;
        url = str(o, "url");
        path = str(o, "path");
        load(o);
    }

    protected void save(JsonObject o) {
    }

    protected void load(JsonObject o) {
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
