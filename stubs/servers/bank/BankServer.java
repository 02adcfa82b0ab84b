// Server stand-in: the bank's device-binding API that the bank SDK (com.pritavan.ypp.sdk) calls, under the string resource urls.
package servers.bank;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Each request is {iv, key, serviceName, body}: body is the JSON that the SDK encrypted with AES-GCM under the
 * partner's encryption key (known by the partner's key) and iv. Each answer is {"result": {Api_status, ...}}.
 * A device is bound to a mobile number once the registration SMS that it sent to a virtual number has reached
 * the bank ({@link #deliverSms}); only a bound device, or one that brings its registration, gets a token.
 */
public final class BankServer {
    /** The port of the string resource urls. */
    private static final int PORT = 18390;
    private static final String PATH = "/system/v2/sdk/mobile/";
    private final Map<String, String> partners = new HashMap<>();
    private final Map<String, Registration> registrations = new HashMap<>();
    private final List<String> bindings = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int references, statusChecks;
    private HttpServer server;

    private static final class Registration {
        String partner, device, mobile, partnerReference, smsContent, virtualNumber, reference;
        boolean received;
    }

    /** The bank's partner with this 10-character key encrypts its requests with this base64 AES key. */
    public synchronized BankServer partner(String key, String encryptionKey) {
        partners.put(key, encryptionKey);
        return this;
    }

    public BankServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), PORT), 0);
        server.createContext(PATH, this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The phone network hands the bank an SMS that [sender] sent to one of its virtual numbers. */
    public synchronized void deliverSms(String sender, String virtualNumber, String text) {
        for (Registration registration : registrations.values()) {
            if (registration.virtualNumber.equals(virtualNumber) && registration.smsContent.equals(text)
                    && sender.endsWith(registration.mobile)) {
                registration.received = true;
            }
        }
    }

    public synchronized int pendingRegistrations() {
        return registrations.size();
    }

    /** How many SMS status checks the bank has answered. */
    public synchronized int statusChecks() {
        return statusChecks;
    }

    public synchronized boolean isBound(String deviceId, String mobileNumber) {
        return bindings.stream().anyMatch(b -> b.startsWith(deviceId + "|") && b.endsWith("|" + mobileNumber));
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String endpoint = exchange.getRequestURI().getPath().substring(PATH.length());
        JsonObject answer;
        if (!"POST".equals(exchange.getRequestMethod()) || exchange.getRequestHeaders().getFirst("version") == null) {
            send(exchange, 400, "{}");
            return;
        }
        try {
            JsonObject request = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            String encryptionKey = partners.get(request.get("key").getAsString());
            if (encryptionKey == null) {
                answer = status("P001", "Invalid partner key");
            } else {
                JsonObject body = decrypt(request, encryptionKey);
                if (body == null) answer = status("DB117", "Request could not be decrypted");
                else answer = answer(endpoint, request.get("key").getAsString(), body);
            }
        } catch (RuntimeException e) {
            answer = status("DB011", "Malformed request");
        }
        if (answer == null) {
            send(exchange, 404, "{}");
            return;
        }
        JsonObject envelope = new JsonObject();
        envelope.add("result", answer);
        send(exchange, 200, envelope.toString());
    }

    private JsonObject answer(String endpoint, String partner, JsonObject body) {
        switch (endpoint) {
            case "get-token": return token(body);
            case "outward-sms-initiation": return initiateSms(partner, body);
            case "check-sms-status": return smsStatus(partner, body);
            case "de-register": return deRegister(partner, body);
            default: return null;
        }
    }

    private JsonObject token(JsonObject body) {
        String device = text(body, "deviceId"), mobile = text(body, "mobileNumber");
        String registered = text(body, "registrationReferenceNumber");
        for (Registration registration : registrations.values()) {
            if (registration.reference != null && registration.reference.equals(registered) && registration.device.equals(device)
                    && registration.mobile.equals(mobile)) {
                bindings.add(device + "|" + mobile);
                registrations.remove(registration.smsContent);
                break;
            }
        }
        if (!isBound(device, mobile)) return status("DB113", "Device not bound to this mobile number");
        JsonObject result = status("00", "Token generated");
        result.addProperty("deviceToken", Base64.getUrlEncoder().withoutPadding().encodeToString(
                sha256(device + "|" + text(body, "simId") + "|" + mobile + "|" + text(body, "partnerReferenceNumber") + "|" + random.nextLong())));
        result.addProperty("yppReferenceNumber", "YPP" + String.format("%08d", ++references));
        return result;
    }

    private JsonObject initiateSms(String partner, JsonObject body) {
        String mobile = text(body, "requestedMobileNumber");
        if (mobile.length() < 8 || text(body, "simId").isEmpty()) return status("DB116", "No SIM to register");
        Registration registration = new Registration();
        registration.partner = partner;
        registration.device = text(body, "deviceId");
        registration.mobile = mobile;
        registration.partnerReference = text(body, "partnerReferenceNumber");
        registration.smsContent = "YPPREG " + String.format("%06d", random.nextInt(1_000_000)) + " " + registration.partnerReference;
        registration.virtualNumber = "9" + String.format("%09d", random.nextInt(1_000_000_000));
        registrations.put(registration.smsContent, registration);
        JsonObject result = status("00", "Send the SMS");
        result.addProperty("smsContent", registration.smsContent);
        result.addProperty("virtualMobileNumber", registration.virtualNumber);
        result.addProperty("smsStatusCheckFreq", "5");
        result.addProperty("outwardSmsWaitTime", "60");
        return result;
    }

    private JsonObject smsStatus(String partner, JsonObject body) {
        statusChecks++;
        for (Registration registration : registrations.values()) {
            if (registration.partner.equals(partner) && registration.partnerReference.equals(text(body, "partnerReferenceNumber"))) {
                if (!registration.received) return status("P006", "SMS not received yet");
                if (registration.reference == null) registration.reference = "REG" + String.format("%08d", ++references);
                JsonObject result = status("00", "Mobile registered");
                result.addProperty("registrationReferenceNumber", registration.reference);
                return result;
            }
        }
        return status("DB102", "No registration in progress");
    }

    private JsonObject deRegister(String partner, JsonObject body) {
        String device = text(body, "deviceId"), mobile = text(body, "mobileNumber");
        // A registration left unfinished (the SDK reports it with the SMS it was sending) ends here too.
        Registration left = registrations.get(text(body, "udf1"));
        if (left != null && left.partner.equals(partner) && registrations.remove(left.smsContent) != null) return status("00", "Registration cancelled");
        if (!bindings.remove(device + "|" + mobile)) return status("DB114", "Device not registered");
        return status("00", "De-registered");
    }

    private static JsonObject decrypt(JsonObject request, String encryptionKey) {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(encryptionKey), "AES"),
                    new GCMParameterSpec(128, Base64.getDecoder().decode(request.get("iv").getAsString())));
            byte[] plain = cipher.doFinal(Base64.getDecoder().decode(request.get("body").getAsString()));
            return JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }

    private static String text(JsonObject body, String name) {
        return body.has(name) ? body.get(name).getAsString() : "";
    }

    private static JsonObject status(String code, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("Api_status", code);
        result.addProperty("Api_status_message", message);
        return result;
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Starts the stand-in for a partner: its key and its base64 AES encryption key. */
    public static void main(String[] args) throws IOException {
        new BankServer().partner(args[0], args[1]).start();
        System.out.println("Bank API stand-in on http://localhost:" + PORT + "/ for partner " + args[0]);
    }
}
