// Part of a stand-in for the app's server, which can't be had: the server's state, in memory.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Seeded from stubserver/data.json on the class path, with the top-level entries of each
 * stubserver/seeds/*.json added to it. Every write changes the objects later reads copy from. The app paths run under this object's lock; the IM part reads tokenOf and userInfo,
 * which take no lock.
 */
public class Store {

    private final JsonObject data;
    private final JsonArray doctors;
    private final Map<String, JsonObject> patients = new HashMap<>();
    /** sessionId -> doctor */
    private final Map<String, JsonObject> sessions = new HashMap<>();
    /** mobile -> the last code sent to it */
    private final Map<String, String> codes = new HashMap<>();
    /** accid -> token issued at the app's login */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** accid -> {accid, name, icon} */
    private final Map<String, JsonObject> cards = new ConcurrentHashMap<>();
    /** id -> the bytes of a file the app uploaded */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    Store(JsonObject data) {
        this.data = data;
        doctors = data.getAsJsonArray("doctors");
        for (JsonElement e : data.getAsJsonArray("patients")) {
            JsonObject p = e.getAsJsonObject();
            patients.put(str(p, "accid"), p);
            card(str(p, "accid"), str(p, "name"), str(p, "icon"));
        }
        for (JsonElement e : doctors) {
            cardOf(e.getAsJsonObject());
        }
    }

    static Store load() throws IOException {
        try (InputStream in = Store.class.getResourceAsStream("/stubserver/data.json")) {
            if (in == null) {
                throw new IOException("stubserver/data.json is not on the class path");
            }
            JsonObject data = read(in);
            URL seeds = Store.class.getResource("/stubserver/seeds");
            File[] files = seeds == null ? null : new File(URI.create(seeds.toString())).listFiles();
            if (files != null) {
                Arrays.sort(files);
                for (File f : files) {
                    try (InputStream seed = new FileInputStream(f)) {
                        for (Map.Entry<String, JsonElement> e : read(seed).entrySet()) {
                            data.add(e.getKey(), e.getValue());
                        }
                    }
                }
            }
            return new Store(data);
        }
    }

    private static JsonObject read(InputStream in) {
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * The seeds' top-level list of this name, itself and not a copy: the app paths run under this
     * object's lock. An empty one is made when the seeds have none.
     */
    synchronized JsonArray table(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The seeds' dictionary of this code (under "dictionaries"), itself, or null. */
    synchronized JsonElement dictionary(String code) {
        return data.getAsJsonObject("dictionaries").get(code);
    }

    /** Keeps an uploaded file; its id keeps the name's extension. */
    String saveFile(byte[] bytes, String name) {
        String ext = name != null && name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : "";
        String id = UUID.randomUUID().toString().replace("-", "") + ext;
        files.put(id, bytes);
        return id;
    }

    /** The bytes of an uploaded file, or null. */
    public byte[] file(String id) {
        return files.get(id);
    }

    /** The stored patient itself, or null. */
    synchronized JsonObject patient(String accid) {
        return patients.get(accid);
    }

    // ---------------- for the IM part ----------------

    /** The token issued at the app's last login of this account, or null. */
    public String tokenOf(String accid) {
        return tokens.get(accid);
    }

    /** {accid, name, icon} of the doctor or patient, or null when unknown. */
    public JsonObject userInfo(String accid) {
        JsonObject c = cards.get(accid);
        return c == null ? null : c.deepCopy();
    }

    /** The last verification code sent to this mobile (what its SMS inbox would show), or null. */
    public synchronized String smsCode(String mobile) {
        return codes.get(mobile);
    }

    // ---------------- accounts ----------------

    synchronized String sendCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("stubserver: 短信验证码 " + mobile + " -> " + code);
        return code;
    }

    /** True when code is the last one sent to mobile; a used code is dropped. */
    synchronized boolean useCode(String mobile, String code) {
        if (mobile == null || code == null || !code.equals(codes.get(mobile))) {
            return false;
        }
        codes.remove(mobile);
        return true;
    }

    synchronized JsonObject doctorByPhone(String phone) {
        for (JsonElement e : doctors) {
            if (e.getAsJsonObject().get("phone").getAsString().equals(phone)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    synchronized JsonObject doctorBySession(String sessionId) {
        return sessionId == null ? null : sessions.get(sessionId);
    }

    /** A new account, not yet certified, with no patients. */
    synchronized JsonObject addDoctor(String phone, String password) {
        int userId = 0;
        for (JsonElement e : doctors) {
            userId = Math.max(userId, e.getAsJsonObject().get("userId").getAsInt());
        }
        userId++;
        String accid = "d" + userId;
        JsonObject d = new JsonObject();
        d.addProperty("userId", userId);
        d.addProperty("accid", accid);
        d.addProperty("phone", phone);
        d.addProperty("password", password);
        d.addProperty("nickName", phone);
        d.addProperty("icon", "");
        d.addProperty("needPerfect", 0);
        JsonObject status = new JsonObject();
        status.addProperty("hadAuth", 0);
        status.addProperty("hadAuthTxt", "未认证");
        status.addProperty("multAuth", 0);
        status.addProperty("multAuthTxt", "未备案");
        d.add("status", status);
        JsonObject certified = new JsonObject();
        certified.addProperty("doctorId", userId);
        certified.addProperty("accid", accid);
        certified.addProperty("hadAuth", "未认证");
        d.add("certified", certified);
        JsonObject professional = new JsonObject();
        professional.addProperty("phone", phone);
        professional.addProperty("statuts", 0);
        d.add("professional", professional);
        d.add("patients", new JsonArray());
        doctors.add(d);
        cardOf(d);
        return d;
    }

    synchronized void setPassword(JsonObject doctor, String password) {
        doctor.addProperty("password", password);
    }

    /** Issues a new token and session for the doctor (an older session ends) and returns the LoginBean. */
    synchronized JsonObject login(JsonObject doctor) {
        String accid = str(doctor, "accid");
        String token = UUID.randomUUID().toString().replace("-", "");
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        tokens.put(accid, token);
        sessions.values().removeIf(d -> d == doctor);
        sessions.put(sessionId, doctor);
        JsonObject bean = new JsonObject();
        bean.add("userId", doctor.get("userId"));
        bean.addProperty("accid", accid);
        bean.addProperty("token", token);
        bean.add("nickName", doctor.get("nickName"));
        bean.add("icon", doctor.get("icon"));
        bean.add("needPerfect", doctor.get("needPerfect"));
        bean.addProperty("sessionId", sessionId);
        return bean;
    }

    synchronized JsonObject version() {
        return data.getAsJsonObject("version").deepCopy();
    }

    // ---------------- doctor and patients ----------------

    /** A copy of one of the doctor's parts: "status", "certified" or "professional". */
    synchronized JsonObject part(JsonObject doctor, String name) {
        return doctor.getAsJsonObject(name).deepCopy();
    }

    /** Copies of the doctor's patients, in the stored order. */
    synchronized JsonArray patientsOf(JsonObject doctor) {
        JsonArray list = new JsonArray();
        for (JsonElement accid : doctor.getAsJsonArray("patients")) {
            JsonObject p = patients.get(accid.getAsString());
            if (p != null) {
                list.add(p.deepCopy());
            }
        }
        return list;
    }

    void cardOf(JsonObject doctor) {
        card(str(doctor, "accid"), str(doctor, "nickName"), str(doctor, "icon"));
    }

    private void card(String accid, String name, String icon) {
        JsonObject c = new JsonObject();
        c.addProperty("accid", accid);
        c.addProperty("name", name);
        c.addProperty("icon", icon);
        cards.put(accid, c);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
