package com.tordaza.external.volley.toolbox;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.tordaza.external.volley.t;
import com.tordaza.external.volley.u;

// A multipart/form-data POST request: r() gives the text parts, w() the file parts (k), q() the headers.
public class l extends j {
    private final String boundary = "tordaza-" + System.currentTimeMillis();

    public l(String url, u listener, t errorListener) {
        super(url, listener, errorListener);
    }

    public Map r() {
        return new HashMap();
    }

    public HashMap w() {
        return new HashMap();
    }

    @Override
    public byte[] o() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, String> param : ((Map<String, String>) r()).entrySet()) {
            if (param.getValue() != null) {
                write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param.getKey() + "\"\r\n\r\n" + param.getValue() + "\r\n");
            }
        }
        for (Map.Entry<String, k> part : ((Map<String, k>) w()).entrySet()) {
            write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part.getKey() + "\"; filename=\"" + part.getValue().fileName
                    + "\"\r\nContent-Type: " + part.getValue().mimeType + "\r\n\r\n");
            out.write(part.getValue().content, 0, part.getValue().content.length);
            write(out, "\r\n");
        }
        write(out, "--" + boundary + "--\r\n");
        return out.toByteArray();
    }

    @Override
    public final String p() {
        return "multipart/form-data;boundary=" + boundary;
    }

    private static void write(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        out.write(bytes, 0, bytes.length);
    }
}
