// Part of a stand-in for the app's server, which can't be had: the app's paths online/30010001/<code>.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Routes by code and wraps the result: {"head":{"sysflag","bzflag","errmsg"},"body":...}.
 * A business failure gives its bzflag and errmsg, an unknown code bzflag "404", a broken request
 * sysflag "500".
 */
class AppApi implements HttpHandler {

    static final String PREFIX = "/online/30010001/";

    private final Store store;
    private final Map<String, Route> routes = new HashMap<>();

    AppApi(Store store) {
        this.store = store;
        AccountRoutes.register(routes);
        DoctorRoutes.register(routes);
        PatientRoutes.register(routes);
        RecommendRoutes.register(routes);
        DrugRoutes.register(routes);
        OrderRoutes.register(routes);
        MoneyRoutes.register(routes);
        ContactRoutes.register(routes);
        HomeRoutes.register(routes);
        ConsultRoutes.register(routes);
        GroupRoutes.register(routes);
        CaseRoutes.register(routes);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String code = ex.getRequestURI().getPath().substring(PREFIX.length());
        byte[] raw = readAll(ex.getRequestBody());
        Route route = routes.get(code);
        JsonObject reply;
        if (route == null) {
            reply = reply("200", "404", "未知接口" + code, null);
        } else {
            try {
                Call call = new Call(store, ex.getRequestHeaders().getFirst("Host"),
                        ex.getRequestHeaders().getFirst("Content-Type"), raw);
                JsonElement body;
                synchronized (store) {
                    body = route.handle(call);
                }
                reply = reply("200", "200", "", body);
            } catch (Fail f) {
                reply = reply("200", f.bzflag, f.getMessage(), null);
            } catch (RuntimeException e) {
                reply = reply("500", "500", String.valueOf(e), null);
            }
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static JsonObject reply(String sysflag, String bzflag, String errmsg, JsonElement body) {
        JsonObject head = new JsonObject();
        head.addProperty("sysflag", sysflag);
        head.addProperty("bzflag", bzflag);
        head.addProperty("errmsg", errmsg);
        JsonObject reply = new JsonObject();
        reply.add("head", head);
        if (body != null) {
            reply.add("body", body);
        }
        return reply;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
