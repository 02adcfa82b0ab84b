// Server stand-in: Upswing's analytics, which records the customer-initiation events that the SDK posts.
package servers.upswing;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** POST /events records one event (it must name its status and stage). */
public final class AnalyticsServer {
    /** The port of the string resource upswing_analytics_url. */
    private static final int PORT = 18391;
    private final List<JsonObject> events = new ArrayList<>();
    private HttpServer server;

    public AnalyticsServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), PORT), 0);
        server.createContext("/events", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized List<JsonObject> events() {
        return new ArrayList<>(events);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        JsonObject event;
        try {
            event = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            answer(exchange, 400, "{}");
            return;
        }
        if (!event.has("status") || !event.has("stage")) {
            answer(exchange, 422, "{}");
            return;
        }
        events.add(event);
        answer(exchange, 201, "{\"recorded\":" + events.size() + "}");
    }

    private static void answer(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        new AnalyticsServer().start();
        System.out.println("Upswing analytics stand-in on http://localhost:" + PORT + "/");
    }
}
