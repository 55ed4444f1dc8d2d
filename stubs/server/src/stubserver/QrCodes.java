// Part of a stand-in for the app's server, which can't be had: the doctor's invitation QR code image.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * GET online/30010001/0010105?appId=..&amp;param=BASE64(JSON {type:"qrcode_doctor_info", username, userid})&amp;path=..
 * -> a PNG QR code of param, which a patient's app scans to find the doctor. A param that doesn't
 * name a known doctor gives 404.
 */
class QrCodes {

    static final String PATH = AppApi.PREFIX + "0010105";

    static void register(HttpServer http, Store store) {
        http.createContext(PATH, ex -> handle(ex, store));
    }

    private static void handle(HttpExchange ex, Store store) throws IOException {
        byte[] png = null;
        String param = query(ex, "param");
        try {
            JsonObject info = JsonParser.parseString(new String(Base64.getDecoder().decode(param),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            boolean known = false;
            synchronized (store) {
                for (JsonElement d : store.table("doctors")) {
                    known |= Store.str(info, "userid").equals(Store.str(d.getAsJsonObject(), "userId"));
                }
            }
            if (known) {
                BitMatrix matrix = new QRCodeWriter().encode(param, BarcodeFormat.QR_CODE, 300, 300);
                BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < matrix.getWidth(); x++) {
                    for (int y = 0; y < matrix.getHeight(); y++) {
                        image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                    }
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(image, "png", out);
                png = out.toByteArray();
            }
        } catch (RuntimeException | WriterException e) {
            png = null;
        }
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(png == null ? 404 : 200, png == null ? -1 : png.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (png != null) {
                out.write(png);
            }
        }
    }

    /** A value of the query as sent: the app puts the Base64 text in without escaping it. */
    private static String query(HttpExchange ex, String key) {
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            if (pair.startsWith(key + "=")) {
                return pair.substring(key.length() + 1);
            }
        }
        return "";
    }
}
