/*
 * Stand-in for the ad server that the ad library com.talbeza.netad fetches its ads from, which
 * can't be had. It is not the real server: a small HTTP server on 127.0.0.1 (an ephemeral port)
 * answers GET /ad/ads with a JSON ad built from the request, and serves the banner image and the
 * pages the ads name.
 * - The application token (a) must be one it knows; the ad's application is the package the
 *   token belongs to. An unknown token gets 404.
 * - The keywords (k) choose the type: "banner", "html", or else a standard ad.
 */
package stubs.netad;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public final class AdServerStandIn implements AutoCloseable {
    private final HttpServer server;
    private final Map<String, String> applications;

    /** @param applications the package of the application each known token belongs to */
    public AdServerStandIn(Map<String, String> applications) throws IOException {
        this.applications = applications;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad/ads", this::ad);
        server.createContext("/banner.png", exchange -> send(exchange, 200, "image/png", banner()));
        server.createContext("/ad.html", exchange -> send(exchange, 200, "text/html",
                "<html><body><p>Stand-in HTML ad</p></body></html>".getBytes(StandardCharsets.UTF_8)));
        server.createContext("/landing", exchange -> send(exchange, 200, "text/html",
                "<html><body><p>Stand-in advertiser</p></body></html>".getBytes(StandardCharsets.UTF_8)));
        server.start();
    }

    /** The URL of the ad service, for AdManager.setServerURL. */
    public String url() {
        return base() + "/ad/ads";
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void ad(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                query.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        String application = applications.get(query.get("a"));
        if (application == null) {
            send(exchange, 404, "text/plain", "unknown application token".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String keywords = query.getOrDefault("k", "").toLowerCase();
        String type = keywords.contains("banner") ? "banner" : keywords.contains("html") ? "html" : "standard";
        String json = "{\"type\":\"" + type + "\",\"application\":\"" + application + "\",\"publisher\":\"Stand-in Publisher\","
                + "\"url\":\"" + base() + (type.equals("html") ? "/ad.html" : "/landing") + "\","
                + "\"line1\":\"Stand-in ad\",\"line2\":\"Shown to " + query.get("i") + "\","
                + "\"image_url\":\"" + base() + "/banner.png\"}";
        send(exchange, 200, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    /** A 480x48 banner in one colour. */
    private static byte[] banner() throws IOException {
        BufferedImage image = new BufferedImage(480, 48, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 480; x++) {
                image.setRGB(x, y, 0x2060C0);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
