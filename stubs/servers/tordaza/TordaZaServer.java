// Stand-in for TordaZa's servers (config, session upload, crash/ANR reports, log-info) and for the logging intake, on the JDK's HTTP server.
package servers.tordaza;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import okhttp3.MultipartReader;
import okio.Buffer;

/**
 * Keeps one app per version key: its config (recording, capture type, rules, on-demand limits, logging key), made
 * with an AES key and iv of its own. It answers each call from what was sent, refuses unknown version keys, and keeps
 * what it received: config requests, sessions (their events decrypted, the frames' names read from the zip),
 * crash and ANR reports, and log records (the intake's and log-info's apart).
 */
public final class TordaZaServer {
    public HttpServer server;
    public final Map<String, JsonObject> apps = new ConcurrentHashMap<>();
    public final List<JsonObject> configRequests = new CopyOnWriteArrayList<>();
    public final List<Upload> sessions = new CopyOnWriteArrayList<>();
    public final List<Upload> reports = new CopyOnWriteArrayList<>();
    public final List<JsonObject> logs = new CopyOnWriteArrayList<>();
    public final List<JsonObject> logInfo = new CopyOnWriteArrayList<>();

    // One multipart upload as received.
    public static final class Upload {
        public final Map<String, String> headers = new HashMap<>();
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final List<String> zipEntries = new ArrayList<>();
        public JsonObject events;
    }

    // Serves on this machine's loopback address; port 0 takes a free one. Gives the address to set as "tordaza.server".
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            Answer answer;
            try (exchange) {
                answer = dispatch(exchange, exchange.getRequestBody().readAllBytes());
                byte[] body = answer.body.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(answer.code, body.length);
                exchange.getResponseBody().write(body);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static final class Answer {
        final int code;
        final String body;

        Answer(int code, String body) {
            this.code = code;
            this.body = body;
        }
    }

    // Registers an app: recording on, all sessions captured, no rules; the test changes what it needs.
    public JsonObject app(String versionKey) {
        return apps.computeIfAbsent(versionKey, key -> {
            JsonObject config = new JsonObject();
            config.addProperty("recordingEnabled", true);
            config.addProperty("captureType", "1");
            config.add("advanceRules", new JsonArray());
            config.addProperty("sc", Base64.getEncoder().encodeToString(random()));
            config.addProperty("vc", Base64.getEncoder().encodeToString(random()));
            return config;
        });
    }

    private Answer dispatch(HttpExchange request, byte[] body) {
        try {
            String path = request.getRequestURI().getPath();
            if (path.equals("/api/v2/logs")) {
                return intake(request, body);
            }
            if (path.equals("/status/api/log-info")) {
                for (JsonElement record : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonArray()) {
                    logInfo.add(record.getAsJsonObject());
                }
                return new Answer(200, "{\"status\":\"ok\"}");
            }
            JsonObject app = apps.get(String.valueOf(request.getRequestHeaders().getFirst("ue-vk")));
            if (app == null) {
                return new Answer(403, "{\"message\":\"unknown version key\"}");
            }
            switch (path) {
                case "/mobile/config/api/v2/config":
                    return config(request, body, app);
                case "/mobile/upload/api/v2/video/upload":
                    return session(request, body, app);
                case "/mobile/upload/api/v2/video/crashanrreport":
                    Upload report = multipart(request, body);
                    if (!"true".equals(report.params.get("crashOrAnr")) || !report.files.containsKey("crashLogMultipartFile")) {
                        return new Answer(400, "{\"message\":\"not a crash or ANR report\"}");
                    }
                    reports.add(report);
                    return new Answer(200, "{\"status\":\"received\"}");
                default:
                    return new Answer(404, "{\"message\":\"not found\"}");
            }
        } catch (Exception e) {
            return new Answer(400, "{\"message\":\"" + e.toString().replace('"', '\'') + "\"}");
        }
    }

    private Answer config(HttpExchange request, byte[] body, JsonObject app) {
        JsonObject sent = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        if (!sent.get("versionKey").getAsString().equals(request.getRequestHeaders().getFirst("ue-vk")) || !sent.getAsJsonObject("userDevice").has("appPackage")) {
            return new Answer(400, "{\"message\":\"version key or device missing\"}");
        }
        configRequests.add(sent);
        JsonObject answer = app.deepCopy();
        answer.addProperty("message", "config for " + sent.getAsJsonObject("userDevice").get("appPackage").getAsString());
        return new Answer(200, answer.toString());
    }

    private Answer session(HttpExchange request, byte[] body, JsonObject app) throws Exception {
        Upload upload = multipart(request, body);
        if (!String.valueOf(request.getRequestHeaders().getFirst("X-MisaRix-OnDemandSession")).equals(upload.params.get("isOnDemandSession"))
                || !upload.files.containsKey("zipMultipartFile")) {
            return new Answer(400, "{\"message\":\"on-demand header or zip missing\"}");
        }
        String encrypted = upload.params.getOrDefault("requestJson", "");
        if (!encrypted.isEmpty()) {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(app.get("sc").getAsString()), "AES"),
                    new IvParameterSpec(Base64.getDecoder().decode(app.get("vc").getAsString())));
            byte[] json = cipher.doFinal(Base64.getDecoder().decode(URLDecoder.decode(encrypted, StandardCharsets.UTF_8)));
            upload.events = JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(upload.files.get("zipMultipartFile")))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                upload.zipEntries.add(entry.getName());
            }
        }
        sessions.add(upload);
        return new Answer(200, "{\"status\":\"uploaded\",\"frames\":" + upload.zipEntries.size() + "}");
    }

    private Answer intake(HttpExchange request, byte[] body) throws IOException {
        boolean known = false;
        for (JsonObject app : apps.values()) {
            known |= app.has("ddk") && new String(Base64.getDecoder().decode(app.get("ddk").getAsString()), StandardCharsets.UTF_8).equals(request.getRequestHeaders().getFirst("DD-API-KEY"));
        }
        if (!known) {
            return new Answer(403, "{\"message\":\"unknown key\"}");
        }
        if ("gzip".equals(request.getRequestHeaders().getFirst("Content-Encoding"))) {
            body = new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes();
        }
        for (JsonElement record : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonArray()) {
            logs.add(record.getAsJsonObject());
        }
        return new Answer(202, "{}");
    }

    private static Upload multipart(HttpExchange request, byte[] body) throws IOException {
        Upload upload = new Upload();
        for (String name : request.getRequestHeaders().keySet()) {
            upload.headers.put(name.toLowerCase(), request.getRequestHeaders().getFirst(name));
        }
        String boundary = request.getRequestHeaders().getFirst("Content-Type").replaceFirst(".*boundary=", "");
        try (MultipartReader reader = new MultipartReader(new Buffer().write(body), boundary)) {
            for (MultipartReader.Part part; (part = reader.nextPart()) != null; ) {
                String disposition = part.headers().get("Content-Disposition");
                String name = disposition.replaceFirst(".*?\\bname=\"([^\"]*)\".*", "$1");
                if (disposition.contains("filename=")) {
                    upload.files.put(name, part.body().readByteArray());
                    upload.params.put(name + ".filename", disposition.replaceFirst(".*filename=\"([^\"]*)\".*", "$1"));
                } else {
                    upload.params.put(name, part.body().readUtf8());
                }
            }
        }
        return upload;
    }

    private static byte[] random() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        return bytes;
    }

    // Starts the stand-in on a port (default 8123) with one app, the version key given (default "demo"), until stopped.
    public static void main(String[] args) throws IOException {
        TordaZaServer stand = new TordaZaServer();
        stand.app(args.length > 1 ? args[1] : "demo");
        System.out.println("TordaZa stand-in at " + stand.start(args.length > 0 ? Integer.parseInt(args[0]) : 8123) + " ; set -Dtordaza.server to it");
    }
}
