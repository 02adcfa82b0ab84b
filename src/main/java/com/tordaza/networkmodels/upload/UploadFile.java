package com.tordaza.networkmodels.upload;

import com.tordaza.models.recording.enums.RecordingFileType;

// A file to upload: a session's frames zip or a crash or ANR log.
public final class UploadFile {
    public final String path;
    public final RecordingFileType type;

    public UploadFile(String path, RecordingFileType type) {
        this.path = path;
        this.type = type;
    }
}
