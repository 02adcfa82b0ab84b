package com.tordaza.services;

import android.content.Context;
import android.util.Base64;

import com.tordaza.database.OnDemandSessionStore;
import com.tordaza.network.AnrUploadErrorListener;
import com.tordaza.network.AnrUploadSuccessListener;
import com.tordaza.network.AnrReportRequest;
import com.tordaza.network.CrashReportRequest;
import com.tordaza.network.CrashUploadErrorListener;
import com.tordaza.network.CrashUploadSuccessListener;
import com.tordaza.network.SessionUploadErrorListener;
import com.tordaza.network.SessionUploadSuccessListener;
import com.tordaza.network.UploadManager;
import com.tordaza.network.VideoUploadRequest;
import com.tordaza.networkmodels.tasklist.AppConfig;
import com.tordaza.networkmodels.upload.UploadFile;
import com.tordaza.networkmodels.upload.UploadMetadata;
import com.tordaza.networkmodels.upload.VideoUploadMetadata;
import com.tordaza.utilities.ConsentStorage;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

// Reads the files to upload and hands each to UploadManager as its request.
public final class UEUploadService {
    // liveSession: the session that just ended (not kept on demand), whose events JSON is deleted once sent.
    public static void uploadVideos(Context context, VideoUploadMetadata metadata, boolean liveSession) {
        UploadManager manager = UploadManager.getInstance(context);
        OnDemandSessionStore store = new OnDemandSessionStore(context);
        AppConfig config = ConsentStorage.getAppConfig(context);
        byte[] key = Base64.decode(config.getSecKey(), Base64.NO_WRAP);
        byte[] iv = Base64.decode(config.getIv(), Base64.NO_WRAP);
        for (UploadFile file : metadata.uploadFiles) {
            byte[] data = read(file);
            if (data != null) {
                String sessionId = file.path.replaceFirst("(_cr|_ar)?\\.zip$", "");
                manager.add(new VideoUploadRequest(new SessionUploadSuccessListener(store, manager, file.path, sessionId, !liveSession),
                        new SessionUploadErrorListener(store, file.path, sessionId, !liveSession), new File(file.path).getName(), data,
                        metadata, !liveSession, context, file.path, store, sessionId, key, iv));
            }
        }
    }

    public static void uploadCrashLogs(Context context, UploadMetadata metadata) {
        UploadManager manager = UploadManager.getInstance(context);
        for (UploadFile file : metadata == null ? new java.util.ArrayList<UploadFile>() : metadata.uploadFiles) {
            byte[] data = read(file);
            if (data != null) {
                manager.add(new CrashReportRequest(new CrashUploadSuccessListener(manager, file.path), new CrashUploadErrorListener(),
                        new File(file.path).getName(), data, metadata, context, true));
            }
        }
    }

    public static void uploadAnrLogs(Context context, UploadMetadata metadata) {
        UploadManager manager = UploadManager.getInstance(context);
        for (UploadFile file : metadata == null ? new java.util.ArrayList<UploadFile>() : metadata.uploadFiles) {
            byte[] data = read(file);
            if (data != null) {
                manager.add(new AnrReportRequest(new AnrUploadSuccessListener(manager, file.path), new AnrUploadErrorListener(),
                        new File(file.path).getName(), data, metadata, context, true));
            }
        }
    }

    private static byte[] read(UploadFile file) {
        try {
            return Files.readAllBytes(new File(file.path).toPath());
        } catch (IOException e) {
            return null;
        }
    }
}
