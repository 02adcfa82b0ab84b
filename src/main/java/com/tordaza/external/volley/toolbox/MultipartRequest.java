package com.tordaza.external.volley.toolbox;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.tordaza.network.UploadManager;

// A multipart/form-data POST request: getParams() gives the text parts, getFileParts() the file parts (FilePart).
public class MultipartRequest extends StringRequest {
    private final String boundary = "tordaza-" + System.currentTimeMillis();

    public MultipartRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, UploadManager.endpoint(url), listener, errorListener);
    }

    public Map getParams() {
        return new HashMap();
    }

    public HashMap getFileParts() {
        return new HashMap();
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, String> param : ((Map<String, String>) getParams()).entrySet()) {
            if (param.getValue() != null) {
                write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param.getKey() + "\"\r\n\r\n" + param.getValue() + "\r\n");
            }
        }
        for (Map.Entry<String, FilePart> part : ((Map<String, FilePart>) getFileParts()).entrySet()) {
            write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part.getKey() + "\"; filename=\"" + part.getValue().fileName
                    + "\"\r\nContent-Type: " + part.getValue().mimeType + "\r\n\r\n");
            out.write(part.getValue().content, 0, part.getValue().content.length);
            write(out, "\r\n");
        }
        write(out, "--" + boundary + "--\r\n");
        return out.toByteArray();
    }

    @Override
    public final String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    private static void write(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        out.write(bytes, 0, bytes.length);
    }
}
