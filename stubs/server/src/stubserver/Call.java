// Part of a stand-in for the app's server, which can't be had: one request to an app path.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

/** The request {head:{device, seqno, reqtime, sessionId, version}, body:{...}} and the store. */
class Call {

    final Store store;
    final JsonObject head;
    final JsonObject body;
    /** The request as sent, for the multipart paths. */
    final String contentType;
    final byte[] raw;

    Call(Store store, String contentType, byte[] raw) {
        this.store = store;
        this.contentType = contentType;
        this.raw = raw;
        JsonObject json = new JsonObject();
        if (raw.length > 0 && (contentType == null || !contentType.startsWith("multipart/"))) {
            json = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        head = json.has("head") ? json.getAsJsonObject("head") : new JsonObject();
        body = json.has("body") ? json.getAsJsonObject("body") : new JsonObject();
    }

    /** The logged-in doctor of head.sessionId. */
    JsonObject doctor() {
        JsonObject d = store.doctorBySession(Store.str(head, "sessionId"));
        if (d == null) {
            throw new Fail("1010", "登录已失效，请重新登录");
        }
        return d;
    }

    /** A body value as text, or null. */
    String str(String key) {
        return Store.str(body, key);
    }

    /** A body value that must be given. */
    String need(String key) {
        String v = str(key);
        if (v == null || v.isEmpty()) {
            throw new Fail("1001", "缺少参数" + key);
        }
        return v;
    }
}
