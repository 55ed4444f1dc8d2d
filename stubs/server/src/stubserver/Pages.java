// Part of a stand-in for the app's server, which can't be had: the web pages the app links to.
package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** GET /view/... serves the page stubserver/view/... from the class path as HTML, or 404. */
class Pages {

    static void register(HttpServer http) {
        http.createContext("/view/", ex -> {
            byte[] page = null;
            try (InputStream in = Pages.class.getResourceAsStream("/stubserver" + ex.getRequestURI().getPath())) {
                if (in != null) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                    page = out.toByteArray();
                }
            }
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            ex.sendResponseHeaders(page == null ? 404 : 200, page == null ? -1 : page.length);
            try (OutputStream out = ex.getResponseBody()) {
                if (page != null) {
                    out.write(page);
                }
            }
        });
    }
}
