// Part of a stand-in for the app's server, which can't be had: starts it on 127.0.0.1.
package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The app's paths (online/30010001/...), the IM paths (/im/...) and uploaded files (/files/ID) over one HTTP server. */
public class StubServer {

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;

    private StubServer(HttpServer http, ExecutorService executor, Store store) {
        this.http = http;
        this.executor = executor;
        this.store = store;
    }

    /** Port 0 takes any free port. */
    public static StubServer start(int port) throws IOException {
        Store store = Store.load();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext(AppApi.PREFIX, new AppApi(store));
        ImService.register(http, store);
        Pages.register(http);
        QrCodes.register(http, store);
        http.createContext("/files/", ex -> {
            byte[] data = store.file(ex.getRequestURI().getPath().substring("/files/".length()));
            ex.sendResponseHeaders(data == null ? 404 : 200, data == null ? -1 : data.length);
            try (OutputStream out = ex.getResponseBody()) {
                if (data != null) {
                    out.write(data);
                }
            }
        });
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.start();
        return new StubServer(http, executor, store);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.url());
    }
}
