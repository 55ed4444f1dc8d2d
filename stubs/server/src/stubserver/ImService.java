// Part of the stand-in server: the IM paths (/im/...) that the app's stand-in IM SDK talks to.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Messages, chats (recent contacts) and login sessions, kept in memory. Every call is a POST of a JSON
 * object answered with a JSON object holding "code" (200 on success, 302 wrong token, 401 no session,
 * 404 unknown path), except the file upload (raw body).
 * <ul>
 * <li>/im/login {accid, token} -> {sid, users}: token must be the one the app's login issued; an older
 * session of the same account is kicked out.</li>
 * <li>/im/logout {sid}</li>
 * <li>/im/poll {sid} -> {status: LOGINED|KICKOUT, msgs, users, friendChanged}: messages received since the last
 * poll; friendChanged when the account's patients changed since.</li>
 * <li>/im/friend {patient, doctor, add}: the patient becomes the doctor's, or stops being it (add false).</li>
 * <li>/im/send {sid, msg: {uuid, to, sessionType, msgType, content, attach}} -> {time}</li>
 * <li>/im/push {from, to, msgType, content, attach} -> {uuid, time}: a message sent by the server side
 * (e.g. a prescription card or a consultation state), without a session; the sender's sessions get it too.</li>
 * <li>/im/history {sid, peer, anchorUuid, anchorTime, limit} -> {msgs, users}: messages of the chat
 * older than the anchor, newest first.</li>
 * <li>/im/recent {sid} -> {contacts: [{contactId, unread, msg}], users}: latest chat first.</li>
 * <li>/im/recent/delete {sid, contactId}</li>
 * <li>/im/chatting {sid, peer}: the chat open in the app (null for none); clears its unread count.</li>
 * <li>/im/upload?sid=..&amp;name=.. (raw bytes) -> {url}, served with the app's uploads at /files/ID.</li>
 * </ul>
 * A message: {uuid, from, to, sessionType, msgType, content, attach, time}; users: [{accid, name, icon}].
 */
public class ImService {

    private static ImService instance;

    private final Store store;
    private final Map<String, Session> sessions = new HashMap<>();
    /** Every message, in the order received. */
    private final List<JsonObject> messages = new ArrayList<>();
    /** owner -> peer -> chat. */
    private final Map<String, Map<String, Chat>> chats = new HashMap<>();

    private static class Session {
        final String accid;
        boolean kicked;
        /** The account's patients changed since the last poll. */
        boolean friendsChanged;
        String chatting;
        List<JsonObject> inbox = new ArrayList<>();

        Session(String accid) {
            this.accid = accid;
        }
    }

    private static class Chat {
        JsonObject last;
        int unread;
    }

    private ImService(Store store) {
        this.store = store;
    }

    public static void register(HttpServer http, Store store) {
        final ImService im = new ImService(store);
        instance = im;
        http.createContext("/im/", im::handle);
    }

    /**
     * For the other paths of the stand-in server: sends a message from one account to another as /im/push
     * does (fields: from, to, msgType, content, attach). Returns the stored message.
     * A custom message (msgType "custom") carries in attach, as a JSON object or its text, what the app's
     * CustomAttachParser reads: one flat object with the type (5 病历, 6 处方, 7 会话状态, 8 结束会话) beside
     * the fields, e.g. a recipe {"type": 6, "rxId": 1, "userId": 20001, "status": 0, "name", "sex", "birth",
     * "rfcd", "code", "amt", "vctime"} (its int keys type, rxId, userId and status must all be there), a
     * state {"type": 7, "reqim": "..."}, an end {"type": 8, "doctorShow": "...", "patientShow": "..."}.
     */
    public static JsonObject push(JsonObject msg) {
        synchronized (instance) {
            return instance.deliver(str(msg, "from"), msg, null);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        JsonObject res;
        try {
            byte[] body = readAll(ex.getRequestBody());
            // the store's lock is taken first and not under this one, as the app paths that push do
            String friendOf = path.equals("/im/friend") ? PatientRoutes.friend(store,
                    JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject()) : null;
            synchronized (this) {
                if (friendOf != null) {
                    for (Session s : sessions.values()) {
                        s.friendsChanged |= s.accid.equals(friendOf);
                    }
                    res = code(200);
                } else if (path.equals("/im/upload")) {
                    res = upload(ex, body);
                } else {
                    JsonObject req = body.length == 0 ? new JsonObject()
                            : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                    res = call(path, req);
                }
            }
        } catch (RuntimeException e) {
            res = code(500);
            res.addProperty("msg", String.valueOf(e));
        }
        reply(ex, 200, res.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private JsonObject call(String path, JsonObject req) {
        if (path.equals("/im/login")) {
            return login(req);
        }
        if (path.equals("/im/push")) {
            JsonObject m = deliver(str(req, "from"), req, null);
            JsonObject res = code(200);
            res.addProperty("uuid", str(m, "uuid"));
            res.addProperty("time", m.get("time").getAsLong());
            return res;
        }
        Session s = sessions.get(str(req, "sid"));
        if (s == null) {
            return code(401);
        }
        switch (path) {
            case "/im/logout":
                sessions.remove(str(req, "sid"));
                return code(200);
            case "/im/poll":
                return poll(str(req, "sid"), s);
            case "/im/send": {
                JsonObject m = deliver(s.accid, req.getAsJsonObject("msg"), str(req, "sid"));
                JsonObject res = code(200);
                res.addProperty("time", m.get("time").getAsLong());
                return res;
            }
            case "/im/history":
                return history(s.accid, req);
            case "/im/recent":
                return recent(s.accid);
            case "/im/recent/delete":
                chatsOf(s.accid).remove(str(req, "contactId"));
                return code(200);
            case "/im/chatting":
                s.chatting = str(req, "peer");
                if (s.chatting != null && chatsOf(s.accid).containsKey(s.chatting)) {
                    chatsOf(s.accid).get(s.chatting).unread = 0;
                }
                return code(200);
            default:
                return code(404);
        }
    }

    private JsonObject login(JsonObject req) {
        String accid = str(req, "accid");
        String issued = accid == null ? null : store.tokenOf(accid);
        if (issued == null || !issued.equals(str(req, "token"))) {
            return code(302);
        }
        for (Session old : sessions.values()) {
            if (old.accid.equals(accid)) {
                old.kicked = true;
            }
        }
        String sid = UUID.randomUUID().toString();
        sessions.put(sid, new Session(accid));
        JsonObject res = code(200);
        res.addProperty("sid", sid);
        Set<String> accids = new LinkedHashSet<>();
        accids.add(accid);
        addUsers(res, accids);
        return res;
    }

    private JsonObject poll(String sid, Session s) {
        JsonObject res = code(200);
        if (s.kicked) {
            sessions.remove(sid);
            res.addProperty("status", "KICKOUT");
            return res;
        }
        res.addProperty("status", "LOGINED");
        JsonArray msgs = new JsonArray();
        Set<String> accids = new LinkedHashSet<>();
        for (JsonObject m : s.inbox) {
            msgs.add(m);
            accids.add(str(m, "from"));
            accids.add(str(m, "to"));
        }
        s.inbox = new ArrayList<>();
        res.add("msgs", msgs);
        res.addProperty("friendChanged", s.friendsChanged);
        s.friendsChanged = false;
        addUsers(res, accids);
        return res;
    }

    /**
     * Stores a message from one account, updates both chats and hands it to the receiver's sessions and to
     * the sender's sessions other than the one it came from (senderSid, null when the server side sent it).
     */
    private JsonObject deliver(String from, JsonObject msg, String senderSid) {
        String to = str(msg, "to");
        if (from == null || to == null || str(msg, "msgType") == null) {
            throw new IllegalArgumentException("from, to and msgType are needed");
        }
        JsonObject m = new JsonObject();
        m.addProperty("uuid", str(msg, "uuid") != null ? str(msg, "uuid") : UUID.randomUUID().toString());
        m.addProperty("from", from);
        m.addProperty("to", to);
        m.addProperty("sessionType", str(msg, "sessionType") != null ? str(msg, "sessionType") : "P2P");
        m.addProperty("msgType", str(msg, "msgType"));
        m.addProperty("content", str(msg, "content"));
        JsonElement attach = msg.get("attach");
        m.addProperty("attach", attach != null && attach.isJsonObject() ? attach.toString() : str(msg, "attach"));
        m.addProperty("time", System.currentTimeMillis());
        messages.add(m);

        chatOf(from, to).last = m;
        Chat chat = chatOf(to, from);
        chat.last = m;
        boolean seen = false;
        for (Map.Entry<String, Session> e : sessions.entrySet()) {
            Session s = e.getValue();
            if (s.kicked) {
                continue;
            }
            if (s.accid.equals(to)) {
                s.inbox.add(m);
                seen |= from.equals(s.chatting);
            } else if (s.accid.equals(from) && !e.getKey().equals(senderSid)) {
                s.inbox.add(m);
            }
        }
        if (!seen) {
            chat.unread++;
        }
        return m;
    }

    private JsonObject history(String owner, JsonObject req) {
        String peer = str(req, "peer");
        String anchorUuid = str(req, "anchorUuid");
        long anchorTime = req.has("anchorTime") ? req.get("anchorTime").getAsLong() : Long.MAX_VALUE;
        int limit = req.has("limit") ? req.get("limit").getAsInt() : 100;
        // With the anchor among the messages, all before it are older; else those earlier than its time.
        int start = messages.size();
        boolean found = false;
        if (anchorUuid != null && !anchorUuid.isEmpty()) {
            for (int i = messages.size() - 1; i >= 0 && !found; i--) {
                if (anchorUuid.equals(str(messages.get(i), "uuid"))) {
                    start = i;
                    found = true;
                }
            }
        }
        JsonArray msgs = new JsonArray();
        Set<String> accids = new LinkedHashSet<>();
        for (int i = start - 1; i >= 0 && msgs.size() < limit; i--) {
            JsonObject m = messages.get(i);
            String from = str(m, "from");
            String to = str(m, "to");
            boolean inChat = (owner.equals(from) && to.equals(peer)) || (owner.equals(to) && from.equals(peer));
            if (inChat && (found || m.get("time").getAsLong() < anchorTime)) {
                msgs.add(m);
                accids.add(from);
                accids.add(to);
            }
        }
        JsonObject res = code(200);
        res.add("msgs", msgs);
        addUsers(res, accids);
        return res;
    }

    private JsonObject recent(String owner) {
        List<Map.Entry<String, Chat>> list = new ArrayList<>(chatsOf(owner).entrySet());
        list.sort((a, b) -> Long.compare(b.getValue().last.get("time").getAsLong(), a.getValue().last.get("time").getAsLong()));
        JsonArray contacts = new JsonArray();
        Set<String> accids = new LinkedHashSet<>();
        for (Map.Entry<String, Chat> e : list) {
            JsonObject c = new JsonObject();
            c.addProperty("contactId", e.getKey());
            c.addProperty("unread", e.getValue().unread);
            c.add("msg", e.getValue().last);
            contacts.add(c);
            accids.add(e.getKey());
        }
        JsonObject res = code(200);
        res.add("contacts", contacts);
        addUsers(res, accids);
        return res;
    }

    private JsonObject upload(HttpExchange ex, byte[] body) {
        Map<String, String> query = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    try {
                        query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    } catch (IOException e) {
                        throw new IllegalArgumentException(e);
                    }
                }
            }
        }
        if (!sessions.containsKey(query.get("sid"))) {
            return code(401);
        }
        String id = store.saveFile(body, query.get("name"));
        JsonObject res = code(200);
        res.addProperty("url", "http://" + ex.getRequestHeaders().getFirst("Host") + "/files/" + id);
        return res;
    }

    private Map<String, Chat> chatsOf(String owner) {
        Map<String, Chat> map = chats.get(owner);
        if (map == null) {
            map = new HashMap<>();
            chats.put(owner, map);
        }
        return map;
    }

    private Chat chatOf(String owner, String peer) {
        Chat chat = chatsOf(owner).get(peer);
        if (chat == null) {
            chat = new Chat();
            chatsOf(owner).put(peer, chat);
        }
        return chat;
    }

    private void addUsers(JsonObject res, Set<String> accids) {
        JsonArray users = new JsonArray();
        for (String accid : accids) {
            JsonObject u = store.userInfo(accid);
            if (u != null) {
                users.add(u);
            }
        }
        res.add("users", users);
    }

    private static JsonObject code(int code) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int status, byte[] data, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
