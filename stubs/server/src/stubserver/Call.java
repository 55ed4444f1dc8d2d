// Part of a stand-in for the app's server, which can't be had: one request to an app path.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The request {head:{device, seqno, reqtime, sessionId, version}, body:{...}} and the store. */
class Call {

    final Store store;
    final JsonObject head;
    final JsonObject body;
    /** The body when the app sends an array (addPhoneContract), else empty. */
    final JsonArray list;
    /** The request as sent, for the multipart paths. */
    final String contentType;
    final byte[] raw;
    /** The Host header, for the urls of stored files. */
    final String host;

    Call(Store store, String host, String contentType, byte[] raw) {
        this.store = store;
        this.host = host;
        this.contentType = contentType;
        this.raw = raw;
        JsonObject json = new JsonObject();
        if (raw.length > 0 && (contentType == null || !contentType.startsWith("multipart/"))) {
            json = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        head = json.has("head") ? json.getAsJsonObject("head") : new JsonObject();
        body = json.has("body") && json.get("body").isJsonObject() ? json.getAsJsonObject("body") : new JsonObject();
        list = json.has("body") && json.get("body").isJsonArray() ? json.getAsJsonArray("body") : new JsonArray();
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

    /** Keeps the bytes as a file and gives the url it is served at (GET /files/ID). */
    String saveFile(byte[] data, String name) {
        return "http://" + host + "/files/" + store.saveFile(data, name);
    }

    /** The parts of a multipart request, in order: {name, filename (or null), data}. */
    List<Part> parts() {
        List<Part> parts = new ArrayList<>();
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) {
            return parts;
        }
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        String boundary = "--" + contentType.substring(b + "boundary=".length()).replace("\"", "");
        for (String chunk : text.split(Pattern.quote(boundary))) {
            int end = chunk.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String headers = chunk.substring(0, end);
            String content = chunk.substring(end + 4, chunk.length() - (chunk.endsWith("\r\n") ? 2 : 0));
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            parts.add(new Part(name.find() ? utf8(name.group(1)) : null, file.find() ? utf8(file.group(1)) : null,
                    content.getBytes(StandardCharsets.ISO_8859_1)));
        }
        return parts;
    }

    private static String utf8(String latin1) {
        return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    static class Part {
        final String name;
        final String filename;
        final byte[] data;

        Part(String name, String filename, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.data = data;
        }
    }
}
