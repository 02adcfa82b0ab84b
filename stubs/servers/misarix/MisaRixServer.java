// Stand-in for MisaRix's API (rev-users.identify, rev-users.self.get, track-events.publish, push-devices.register/.unregister), on the JDK's HTTP server.
package servers.misarix;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the users of each app with what was sent of them, issues access tokens that expire after tokenSeconds, and
 * refuses calls with an unknown or expired token. Keeps the events that each user published and the devices that
 * are registered for pushes.
 */
public final class MisaRixServer {
    public HttpServer server;
    /** How long the tokens issued from now on last. */
    public volatile int tokenSeconds = 3600;
    /** Users by app id and user id ("app/user"): their rev user, with the traits and fields sent. */
    public final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    /** Published events, each with the rev user id that published it as "rev_user". */
    public final List<JsonObject> events = new CopyOnWriteArrayList<>();
    /** Registered devices by device id, each with the rev user id it was registered for as "rev_user". */
    public final Map<String, JsonObject> devices = new ConcurrentHashMap<>();
    /** The paths that were called, in order, with the answer's status: "internal/track-events.publish 401". */
    public final List<String> calls = new CopyOnWriteArrayList<>();
    private final Map<String, Token> tokens = new ConcurrentHashMap<>();

    private static final class Token {
        final String user;
        final long expiresAt;

        Token(String user, long expiresAt) {
            this.user = user;
            this.expiresAt = expiresAt;
        }
    }

    // Serves on this machine's loopback address; port 0 takes a free one. Gives the address to set as "misarix.api.host".
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try (exchange) {
                String path = exchange.getRequestURI().getPath().substring(1);
                int[] status = {200};
                String answer;
                try {
                    answer = answer(exchange, path, JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(),
                            StandardCharsets.UTF_8)).getAsJsonObject(), status);
                } catch (RuntimeException e) {
                    status[0] = 400;
                    answer = message(String.valueOf(e));
                }
                calls.add(path + " " + status[0]);
                byte[] body = answer.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/json");
                exchange.sendResponseHeaders(status[0], body.length);
                exchange.getResponseBody().write(body);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private String answer(HttpExchange exchange, String path, JsonObject body, int[] status) {
        if (path.equals("internal/rev-users.identify")) {
            return identify(body);
        }
        Token token = tokens.get(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")));
        if (token == null || token.expiresAt < System.currentTimeMillis()) {
            status[0] = 401;
            return message(token == null ? "unknown token" : "token expired");
        }
        JsonObject user = users.get(token.user);
        String revUser = user.get("id").getAsString();
        switch (path) {
            case "internal/rev-users.self.get": {
                JsonObject answer = new JsonObject();
                answer.add("rev_user", user);
                return answer.toString();
            }
            case "internal/track-events.publish":
                for (JsonElement sent : body.getAsJsonArray("events")) {
                    JsonObject event = sent.getAsJsonObject().deepCopy();
                    if (!event.has("name")) {
                        throw new IllegalArgumentException("an event without a name");
                    }
                    event.addProperty("rev_user", revUser);
                    events.add(event);
                }
                return "{}";
            case "internal/push-devices.register": {
                JsonObject device = body.deepCopy();
                if (!device.has("push_token")) {
                    throw new IllegalArgumentException("a device without a push token");
                }
                device.addProperty("rev_user", revUser);
                devices.put(body.get("device_id").getAsString(), device);
                return "{}";
            }
            case "internal/push-devices.unregister":
                if (devices.remove(body.get("device_id").getAsString()) == null) {
                    status[0] = 404;
                    return message("unknown device");
                }
                return "{}";
            default:
                status[0] = 404;
                return message("unknown path");
        }
    }

    // The user of this app with this id, made on first sight; each field sent is kept, the traits merged into those kept.
    private String identify(JsonObject body) {
        String appId = body.get("app_id").getAsString();
        String userId = body.get("user_id").getAsString();
        String key = appId + "/" + userId;
        JsonObject user = users.computeIfAbsent(key, k -> {
            JsonObject made = new JsonObject();
            made.addProperty("id", "don:identity:revu/" + (users.size() + 1));
            made.addProperty("rev_oid", "don:identity:revo/" + appId);
            made.addProperty("external_uid", userId);
            return made;
        });
        for (Map.Entry<String, JsonElement> field : body.entrySet()) {
            JsonElement kept = user.get(field.getKey());
            if (field.getValue().isJsonObject() && kept != null && kept.isJsonObject()) {
                field.getValue().getAsJsonObject().entrySet().forEach(trait -> kept.getAsJsonObject().add(trait.getKey(), trait.getValue()));
            } else if (!field.getKey().equals("app_id") && !field.getKey().equals("user_id")) {
                user.add(field.getKey(), field.getValue().deepCopy());
            }
        }
        byte[] random = new byte[16];
        new SecureRandom().nextBytes(random);
        String token = HexFormat.of().formatHex(random);
        int seconds = tokenSeconds;
        tokens.put(token, new Token(key, System.currentTimeMillis() + seconds * 1000L));
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", token);
        answer.addProperty("expires_in", seconds);
        return answer.toString();
    }

    /** A verified user's session token, as the app's own backend obtains it from MisaRix for its user. */
    public String sessionToken(String appId, String userId) {
        JsonObject user = new JsonObject();
        user.addProperty("app_id", appId);
        user.addProperty("user_id", userId);
        return JsonParser.parseString(identify(user)).getAsJsonObject().get("access_token").getAsString();
    }

    private static String message(String text) {
        JsonObject answer = new JsonObject();
        answer.addProperty("message", text);
        return answer.toString();
    }

    public static void main(String[] args) throws IOException {
        String address = new MisaRixServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8124);
        System.out.println("MisaRix stand-in at " + address + " ; set -Dmisarix.api.host to it");
    }
}
