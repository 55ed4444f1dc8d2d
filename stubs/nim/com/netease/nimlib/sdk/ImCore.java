// Stand-in for the IM SDK (not served by any registry): only the members this app calls.
package com.netease.nimlib.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared state of the services: the login, the HTTP calls to the IM paths of the server named by the
 * System property "sweetdew.host", the polling for new messages and the observers. Calls run on a
 * background thread; results and events are handed over on the main thread.
 */
public final class ImCore {
    private static final long POLL_MS = 500;

    static Context context;
    static SDKOptions options;
    static volatile boolean notify;
    public static volatile MsgAttachmentParser parser;

    /** The logged-in account and its server session; sid is null while logged out. */
    public static volatile String account;
    public static volatile String sid;
    /** The account whose chat is open, null for none. */
    public static volatile String chatting;

    public static final List<Observer<StatusCode>> statusObservers = new CopyOnWriteArrayList<>();
    public static final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    public static final List<Observer<IMMessage>> msgStatusObservers = new CopyOnWriteArrayList<>();
    public static final List<Observer<FriendChangedNotify>> friendObservers = new CopyOnWriteArrayList<>();
    public static final Map<String, NimUserInfo> users = Collections.synchronizedMap(new HashMap<String, NimUserInfo>());

    private static final ExecutorService IO = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "im-io");
        t.setDaemon(true);
        return t;
    });

    private ImCore() {
    }

    static void init(Context ctx, SDKOptions opts) {
        context = ctx;
        options = opts;
    }

    public static void runOnMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void register(List list, Object observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!list.contains(observer)) {
                list.add(observer);
            }
        } else {
            list.remove(observer);
        }
    }

    // ---------------------------------------------------------------- calls

    public interface Job<T> {
        T run() throws Exception;
    }

    /** Thrown when the server answers with a code other than 200. */
    public static class Failed extends IOException {
        final int code;

        Failed(int code) {
            super("code:" + code);
            this.code = code;
        }
    }

    /** Messages go out one after another, in the order they were sent. */
    private static final ExecutorService SEND = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "im-send");
        t.setDaemon(true);
        return t;
    });

    /** Runs job in the background; its result or failure goes to the future's callback. */
    public static <T> Future<T> call(final Job<T> job) {
        return call(job, IO);
    }

    /** As call, after the messages sent before. */
    public static <T> Future<T> send(final Job<T> job) {
        return call(job, SEND);
    }

    private static <T> Future<T> call(final Job<T> job, ExecutorService executor) {
        final Future<T> future = new Future<>();
        executor.execute(() -> {
            try {
                future.done(ResponseCode.RES_SUCCESS, job.run(), null);
            } catch (Failed e) {
                future.done(e.code, null, null);
            } catch (Throwable e) {
                future.done(ResponseCode.RES_EXCEPTION, null, e);
            }
        });
        return future;
    }

    public static void runInBackground(Runnable r) {
        IO.execute(r);
    }

    /**
     * This future cannot be cancelled. The SDK's AbortableFuture declares abort(), but this stub's
     * interface has no such method, so a job handed to call or send always runs to its end and
     * then reports to the callback.
     */
    public static class Future<T> implements AbortableFuture<T> {
        private RequestCallback<T> callback;
        private boolean done;
        private int code;
        private T result;
        private Throwable error;

        @Override
        public synchronized void setCallback(RequestCallback<T> callback) {
            this.callback = callback;
            if (done) {
                deliver();
            }
        }

        synchronized void done(int code, T result, Throwable error) {
            this.done = true;
            this.code = code;
            this.result = result;
            this.error = error;
            if (callback != null) {
                deliver();
            }
        }

        private void deliver() {
            final RequestCallback<T> cb = callback;
            final int c = code;
            final T r = result;
            final Throwable e = error;
            callback = null;
            runOnMain(() -> {
                if (e != null) {
                    cb.onException(e);
                } else if (c == ResponseCode.RES_SUCCESS) {
                    cb.onSuccess(r);
                } else {
                    cb.onFailed(c);
                }
            });
        }
    }

    // ---------------------------------------------------------------- http

    private static String url(String path) throws IOException {
        String host = System.getProperty("sweetdew.host");
        if (host == null) {
            throw new IOException("sweetdew.host is not set");
        }
        return (host.endsWith("/") ? host : host + "/") + path;
    }

    /** A request body carrying the session of the current login. */
    public static JsonObject req() {
        JsonObject o = new JsonObject();
        o.addProperty("sid", sid);
        return o;
    }

    public static JsonObject post(String path, JsonObject body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url(path)).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        JsonObject r = JsonParser.parseString(new String(read(c), StandardCharsets.UTF_8)).getAsJsonObject();
        int code = r.get("code").getAsInt();
        if (code != ResponseCode.RES_SUCCESS) {
            throw new Failed(code);
        }
        return r;
    }

    private static byte[] read(HttpURLConnection c) throws IOException {
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; in != null && (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            c.disconnect();
        }
    }

    /** Sends the attachment's file to the server once; the server's url is kept in the attachment. */
    public static void upload(FileAttachment a) throws IOException {
        if (a.getUrl() != null || a.getPath() == null) {
            return;
        }
        File file = new File(a.getPath());
        HttpURLConnection c = (HttpURLConnection) new URL(url("im/upload?sid=" + URLEncoder.encode(sid, "UTF-8")
                + "&name=" + URLEncoder.encode(file.getName(), "UTF-8"))).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/octet-stream");
        try (OutputStream out = c.getOutputStream(); InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        JsonObject r = JsonParser.parseString(new String(read(c), StandardCharsets.UTF_8)).getAsJsonObject();
        if (r.get("code").getAsInt() != ResponseCode.RES_SUCCESS) {
            throw new Failed(r.get("code").getAsInt());
        }
        a.setUrl(r.get("url").getAsString());
    }

    /** With preloadAttach, fetches a received file into sdkStorageRootPath and points the attachment's path at it. */
    static void download(IMMessage m) {
        if (!(m.getAttachment() instanceof FileAttachment) || options == null || !options.preloadAttach) {
            return;
        }
        FileAttachment a = (FileAttachment) m.getAttachment();
        if (a.getUrl() == null || (a.getPath() != null && new File(a.getPath()).exists())) {
            return;
        }
        String root = options.sdkStorageRootPath != null ? options.sdkStorageRootPath : context.getCacheDir().getPath();
        File file = new File(root, "im" + File.separator + a.getUrl().substring(a.getUrl().lastIndexOf('/') + 1));
        try {
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                HttpURLConnection c = (HttpURLConnection) new URL(a.getUrl()).openConnection();
                if (c.getResponseCode() != 200) {
                    c.disconnect();
                    m.setAttachStatus(AttachStatusEnum.fail);
                    return;
                }
                byte[] data = read(c);
                try (OutputStream out = new FileOutputStream(file)) {
                    out.write(data);
                }
            }
            a.setPath(file.getPath());
            m.setAttachStatus(AttachStatusEnum.transferred);
        } catch (IOException e) {
            m.setAttachStatus(AttachStatusEnum.fail);
        }
    }

    // ---------------------------------------------------------------- login

    static void setStatus(final StatusCode code) {
        runOnMain(() -> {
            for (Observer<StatusCode> o : statusObservers) {
                o.onEvent(code);
            }
        });
    }

    public static Future<LoginInfo> login(final LoginInfo info) {
        return call(() -> {
            setStatus(StatusCode.LOGINING);
            JsonObject body = new JsonObject();
            body.addProperty("accid", info.getAccount());
            body.addProperty("token", info.getToken());
            JsonObject r;
            try {
                r = post("im/login", body);
            } catch (Failed e) {
                setStatus(StatusCode.PWD_ERROR);
                throw e;
            } catch (IOException e) {
                setStatus(StatusCode.NET_BROKEN);
                throw e;
            }
            account = info.getAccount();
            sid = r.get("sid").getAsString();
            cacheUsers(r);
            setStatus(StatusCode.LOGINED);
            poll(sid);
            return info;
        });
    }

    public static void logout() {
        final String old = sid;
        sid = null;
        account = null;
        if (old == null) {
            return;
        }
        runInBackground(() -> {
            JsonObject body = new JsonObject();
            body.addProperty("sid", old);
            try {
                post("im/logout", body);
            } catch (IOException ignored) {
                // the server drops the session on a newer login anyway
            }
        });
    }

    /** Asks the server for new messages of this login until it ends or is kicked out by another login. */
    private static void poll(final String mySid) {
        Thread t = new Thread(() -> {
            JsonObject body = new JsonObject();
            body.addProperty("sid", mySid);
            while (mySid.equals(sid)) {
                try {
                    JsonObject r = post("im/poll", body);
                    if (!mySid.equals(sid)) {
                        return;
                    }
                    if ("KICKOUT".equals(r.get("status").getAsString())) {
                        sid = null;
                        setStatus(StatusCode.KICKOUT);
                        return;
                    }
                    cacheUsers(r);
                    if (r.has("friendChanged") && r.get("friendChanged").getAsBoolean()) {
                        runOnMain(() -> {
                            for (Observer<FriendChangedNotify> o : friendObservers) {
                                o.onEvent(new FriendChangedNotify());
                            }
                        });
                    }
                    final List<IMMessage> list = messages(r.getAsJsonArray("msgs"));
                    if (!list.isEmpty()) {
                        runOnMain(() -> received(list));
                    }
                } catch (IOException e) {
                    // asked again on the next round
                }
                try {
                    Thread.sleep(POLL_MS);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "im-poll");
        t.setDaemon(true);
        t.start();
    }

    private static void received(List<IMMessage> list) {
        for (Observer<List<IMMessage>> o : receiveObservers) {
            o.onEvent(list);
        }
        if (notify && context != null && options != null && options.statusBarNotificationConfig != null) {
            for (IMMessage m : list) {
                if (m.getDirect() == MsgDirectionEnum.In && !m.getSessionId().equals(chatting)) {
                    showNotification(m);
                }
            }
        }
    }

    private static void showNotification(IMMessage m) {
        StatusBarNotificationConfig config = options.statusBarNotificationConfig;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder b;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel("im", "消息", NotificationManager.IMPORTANCE_DEFAULT));
            b = new Notification.Builder(context, "im");
        } else {
            b = new Notification.Builder(context);
        }
        String title = options.userInfoProvider != null
                ? options.userInfoProvider.getDisplayNameForMessageNotifier(m.getFromAccount(), m.getSessionId(), m.getSessionType())
                : m.getFromAccount();
        b.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(preview(m))
                .setAutoCancel(true)
                .setDefaults((config.ring ? Notification.DEFAULT_SOUND : 0) | (config.vibrate ? Notification.DEFAULT_VIBRATE : 0));
        if (config.notificationEntrance != null) {
            Intent intent = new Intent(context, config.notificationEntrance).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            b.setContentIntent(PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        nm.notify(m.getSessionId().hashCode(), b.build());
    }

    // ---------------------------------------------------------------- messages

    /** Sets a sent message's states on the main thread and tells the status observers. */
    public static void sent(final IMMessage m, final MsgStatusEnum status, final AttachStatusEnum attachStatus) {
        runOnMain(() -> {
            m.setStatus(status);
            if (attachStatus != null) {
                m.setAttachStatus(attachStatus);
            }
            for (Observer<IMMessage> o : msgStatusObservers) {
                o.onEvent(m);
            }
        });
    }

    public static void cacheUsers(JsonObject r) {
        if (r.has("users")) {
            for (JsonElement e : r.getAsJsonArray("users")) {
                JsonObject u = e.getAsJsonObject();
                users.put(str(u, "accid"), new User(str(u, "accid"), str(u, "name"), str(u, "icon")));
            }
        }
    }

    /** Server messages with their attachments fetched (background thread only). */
    public static List<IMMessage> messages(JsonArray array) {
        List<IMMessage> list = new ArrayList<>();
        if (array != null) {
            for (JsonElement e : array) {
                IMMessage m = fromJson(e.getAsJsonObject());
                download(m);
                list.add(m);
            }
        }
        return list;
    }

    public static JsonObject toJson(IMMessage m) {
        JsonObject o = new JsonObject();
        o.addProperty("uuid", m.getUuid());
        o.addProperty("to", m.getSessionId());
        o.addProperty("sessionType", m.getSessionType().name());
        o.addProperty("msgType", m.getMsgType().name());
        o.addProperty("content", m.getContent());
        o.addProperty("attach", m.getAttachment() == null ? null : m.getAttachment().toJson(true));
        o.addProperty("time", m.getTime());
        return o;
    }

    public static Message fromJson(JsonObject o) {
        String from = str(o, "from");
        boolean out = from != null && from.equals(account);
        MsgTypeEnum type = MsgTypeEnum.valueOf(str(o, "msgType"));
        Message m = new Message(out ? str(o, "to") : from, SessionTypeEnum.valueOf(str(o, "sessionType")), type,
                str(o, "content"), attachment(type, str(o, "attach")));
        m.uuid = str(o, "uuid");
        m.time = o.get("time").getAsLong();
        m.fromAccount = from;
        m.direct = out ? MsgDirectionEnum.Out : MsgDirectionEnum.In;
        m.status = MsgStatusEnum.success;
        return m;
    }

    private static MsgAttachment attachment(MsgTypeEnum type, String json) {
        if (json == null) {
            return null;
        }
        FileAttachment a;
        switch (type) {
            case image:
                a = new ImageAttachment();
                break;
            case audio:
                a = new AudioAttachment();
                break;
            case video:
                a = new VideoAttachment();
                break;
            case custom:
                return parser == null ? null : parser.parse(json);
            default:
                return null;
        }
        a.fromJson(JsonParser.parseString(json).getAsJsonObject());
        return a;
    }

    /** How a message shows in the recent list and in notifications. */
    static String preview(IMMessage m) {
        switch (m.getMsgType()) {
            case image:
                return "[图片]";
            case audio:
                return "[语音]";
            case video:
                return "[视频]";
            case custom:
                return "[自定义消息]";
            default:
                return m.getContent() == null ? "" : m.getContent();
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    // ---------------------------------------------------------------- models

    public static class Message implements IMMessage, Serializable {
        String uuid = UUID.randomUUID().toString();
        long time = System.currentTimeMillis();
        final String sessionId;
        final SessionTypeEnum sessionType;
        String fromAccount = account;
        final MsgTypeEnum msgType;
        String content;
        final MsgAttachment attachment;
        MsgDirectionEnum direct = MsgDirectionEnum.Out;
        MsgStatusEnum status = MsgStatusEnum.sending;
        AttachStatusEnum attachStatus = AttachStatusEnum.def;

        /** A new outgoing message. */
        public Message(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType, String content,
                       MsgAttachment attachment) {
            this.sessionId = sessionId;
            this.sessionType = sessionType;
            this.msgType = msgType;
            this.content = content;
            this.attachment = attachment;
        }

        /** An empty message (no uuid) at the given time. */
        public static Message empty(String sessionId, SessionTypeEnum sessionType, long time) {
            Message m = new Message(sessionId, sessionType, MsgTypeEnum.tip, null, null);
            m.uuid = "";
            m.time = time;
            return m;
        }

        @Override
        public String getUuid() {
            return uuid;
        }

        @Override
        public long getTime() {
            return time;
        }

        @Override
        public String getSessionId() {
            return sessionId;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return sessionType;
        }

        @Override
        public String getFromAccount() {
            return fromAccount;
        }

        @Override
        public MsgTypeEnum getMsgType() {
            return msgType;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public void setContent(String content) {
            this.content = content;
        }

        @Override
        public MsgAttachment getAttachment() {
            return attachment;
        }

        @Override
        public MsgDirectionEnum getDirect() {
            return direct;
        }

        @Override
        public MsgStatusEnum getStatus() {
            return status;
        }

        @Override
        public void setStatus(MsgStatusEnum status) {
            this.status = status;
        }

        @Override
        public AttachStatusEnum getAttachStatus() {
            return attachStatus;
        }

        @Override
        public void setAttachStatus(AttachStatusEnum attachStatus) {
            this.attachStatus = attachStatus;
        }
    }

    public static class Recent implements RecentContact {
        private final IMMessage last;
        private final int unread;

        public Recent(IMMessage last, int unread) {
            this.last = last;
            this.unread = unread;
        }

        @Override
        public String getContactId() {
            return last.getSessionId();
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return last.getSessionType();
        }

        @Override
        public String getContent() {
            return preview(last);
        }

        @Override
        public MsgAttachment getAttachment() {
            return last.getAttachment();
        }

        @Override
        public int getUnreadCount() {
            return unread;
        }

        @Override
        public long getTime() {
            return last.getTime();
        }
    }

    static class User implements NimUserInfo {
        private final String account;
        private final String name;
        private final String avatar;

        User(String account, String name, String avatar) {
            this.account = account;
            this.name = name;
            this.avatar = avatar;
        }

        @Override
        public String getAccount() {
            return account;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getAvatar() {
            return avatar;
        }
    }
}
