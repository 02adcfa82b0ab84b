package com.tordaza.network;

import android.content.Context;

import com.tordaza.external.volley.toolbox.FilePart;
import com.tordaza.external.volley.toolbox.MultipartRequest;
import com.tordaza.networkmodels.upload.UploadMetadata;
import com.tordaza.utilities.ConsentStorage;

import java.util.HashMap;
import java.util.Map;

public final class AnrReportRequest extends MultipartRequest {
    public final String fileName;
    public final byte[] fileData;
    public final UploadMetadata uploadInfo;
    public final Context context;
    public final boolean onDemandSession;

    public AnrReportRequest(AnrUploadSuccessListener anrUploadSuccessListener, AnrUploadErrorListener anrUploadErrorListener,  String fileName, byte[] fileData , UploadMetadata uploadMetadata, Context context, boolean onDemandSession) {
        super("https://tordaza.online/mobile/upload/api/v2/video/crashanrreport", anrUploadSuccessListener, anrUploadErrorListener);
        this.fileName = fileName;
        this.fileData = fileData;
        this.uploadInfo = uploadMetadata;
        this.context = context;
        this.onDemandSession = onDemandSession;
    }

    @Override
    public final HashMap getHeaders() {
        HashMap hashMap = new HashMap();
        hashMap.put("ue-vk", uploadInfo.versionKey);
        hashMap.put("X-MisaRix-OnDemandSession", onDemandSession ? "true" : "false");
        return hashMap;
    }

    @Override
    public final Map getParams() {
        Map<String, String> postParams = new HashMap<>();
        postParams.put("deviceId", uploadInfo.deviceId);
        postParams.put("appSessionId", ConsentStorage.getAppSessionId(context));
        postParams.put("appPackage", context.getPackageName());
        postParams.put("platform", "1");
        postParams.put("rv", "1.5.5");
        postParams.put("uploadTime", String.valueOf(System.currentTimeMillis()));
        postParams.put("versionKey", uploadInfo.versionKey);
        postParams.put("crashOrAnr", "true");
        return postParams;
    }


    @Override
    public final HashMap getFileParts() {
        HashMap map = new HashMap();
        map.put("crashLogMultipartFile", new FilePart(fileName, fileData, "text/plain"));
        return map;
    }
}
