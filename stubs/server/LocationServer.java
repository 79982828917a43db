/*
 * Replacement for the game's location server, which can't be had here: a small server on
 * 127.0.0.1 that answers the plug-in's position reports with the fences in a JSON file, read anew
 * at each request, and answers session calls with a short text.
 *
 * Run: java stubs/server/LocationServer.java PORT NOTIFICATIONS_FILE
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class LocationServer {

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Path notifications = Path.of(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            if ("POST".equals(exchange.getRequestMethod())) {
                report(exchange, notifications);
            } else {
                String call = exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getQuery();
                System.out.println("[server] GET " + call);
                answer(exchange, "session call received: " + call);
            }
        });
        server.start();
        System.out.println("[server] listening on 127.0.0.1:" + port);
    }

    /** A position report: a form with deviceid, lat and lng. */
    private static void report(HttpExchange exchange, Path notifications) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                form.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8), URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
            }
        }
        System.out.println("[server] POST " + exchange.getRequestURI().getPath() + " deviceid=" + form.get("deviceid")
                + " lat=" + form.get("lat") + " lng=" + form.get("lng"));
        for (String name : new String[]{"deviceid", "lat", "lng"}) {
            String value = form.get(name);
            if (value == null || value.isEmpty()) {
                answer(exchange, "[{\"status\":1,\"msg\":\"" + name + " is missing\"}]");
                return;
            }
        }
        String data = Files.readString(notifications).trim();
        int count = data.split("\"unique_id\"", -1).length - 1;
        answer(exchange, "[{\"status\":0,\"msg\":\"" + count + " notifications\",\"data\":" + data + "}]");
    }

    private static void answer(HttpExchange exchange, String text) throws IOException {
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(out);
        }
    }
}
