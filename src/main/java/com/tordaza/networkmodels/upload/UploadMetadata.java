package com.tordaza.networkmodels.upload;

import com.tordaza.utilities.AppContext;
import com.tordaza.utilities.ConsentStorage;

import java.util.ArrayList;

// The files of one upload with the app's version key and the device's id.
public class UploadMetadata {
    public final ArrayList<UploadFile> uploadFiles;
    public String versionKey;
    public String deviceId;

    public UploadMetadata(ArrayList<UploadFile> uploadFiles) {
        this.uploadFiles = uploadFiles;
        this.versionKey = ConsentStorage.getVersionKey(AppContext.context);
        this.deviceId = ConsentStorage.getDeviceId(AppContext.context);
    }
}
