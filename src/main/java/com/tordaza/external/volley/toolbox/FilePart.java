package com.tordaza.external.volley.toolbox;

// One file part of a multipart request (MultipartRequest).
public final class FilePart {
    public final String fileName;
    public final byte[] content;
    public final String mimeType;

    public FilePart(String fileName, byte[] content, String mimeType) {
        this.fileName = fileName;
        this.content = content;
        this.mimeType = mimeType;
    }
}
