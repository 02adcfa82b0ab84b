package com.tordaza.networkmodels.upload;

import java.util.ArrayList;

// A session upload: also the screen description and the session length in seconds.
public final class VideoUploadMetadata extends UploadMetadata {
    public String screenDescription = "";
    public String screenLengthSeconds = "0";

    public VideoUploadMetadata(ArrayList<UploadFile> uploadFiles) {
        super(uploadFiles);
    }
}
