package com.tordaza.external.volley.toolbox;

// One file part of a multipart request (l).
public final class k {
    public final String fileName;
    public final byte[] content;
    public final String mimeType;

    public k(String fileName, byte[] content, String mimeType) {
        this.fileName = fileName;
        this.content = content;
        this.mimeType = mimeType;
    }
}
