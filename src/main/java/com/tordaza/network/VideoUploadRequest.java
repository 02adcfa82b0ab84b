package com.tordaza.network;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import com.tordaza.database.OnDemandSessionStore;
import com.tordaza.external.volley.toolbox.FilePart;
import com.tordaza.external.volley.toolbox.MultipartRequest;
import com.tordaza.networkmodels.upload.VideoUploadMetadata;
import com.tordaza.utilities.ConsentStorage;
import com.tordaza.utilities.CryptoUtils;
import com.tordaza.utilities.LogUtils;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import org.json.JSONException;
import org.json.JSONObject;

public final class VideoUploadRequest extends MultipartRequest {
    public final String fileName;
    public final byte[] fileData;
    public final VideoUploadMetadata uploadInfo;
    public final boolean onDemandSession;
    public final byte[] ivBytes;
    public final byte[] keyBytes;
    public final OnDemandSessionStore database;
    public final String sessionKey;
    public final String sessionId;
    public final Context context;

    public VideoUploadRequest(final SessionUploadSuccessListener responseListener,
                       final SessionUploadErrorListener errorListener,
                       final String zipName, final byte[] zipData,
                       final VideoUploadMetadata uploadInfo,
                       final boolean onDemandSession,
                       final Context context, final String sessionKey,
                       final OnDemandSessionStore database,
                       final String sessionId,
                       final byte[] keyBytes,
                       final byte[] ivBytes) {
        super("https://tordaza.online/mobile/upload/api/v2/video/upload", responseListener, errorListener);
        this.fileName = zipName;
        this.fileData = zipData;
        this.uploadInfo = uploadInfo;
        this.onDemandSession = onDemandSession;
        this.context = context;
        this.sessionKey = sessionKey;
        this.database = database;
        this.sessionId = sessionId;
        this.keyBytes = keyBytes;
        this.ivBytes = ivBytes;
    }

    /**
     * Builds the multipart body; for on-demand sessions it also updates the
     * stored status of the matching session.
     */
    @Override
    public final byte[] getBody() {
        byte[] body = super.getBody();
        if (onDemandSession && body != null) {
            if (sessionKey.contains("_cr") && database.sessionExists(sessionId + "_cr")) {
                database.updateSessionStatus(sessionId + "_cr", 2);
            } else if (sessionKey.contains("_ar") && database.sessionExists(sessionId + "_ar")) {
                database.updateSessionStatus(sessionId + "_ar", 2);
            } else if (database.sessionExists(sessionId)) {
                database.updateSessionStatus(sessionId, 2);
            }
        }
        return body;
    }

    @Override
    public final HashMap getHeaders() {
        final HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Encoding", "gzip,deflate,br");
        headers.put("ue-vk", uploadInfo.versionKey);
        headers.put("X-MisaRix-OnDemandSession", onDemandSession ? "true" : "false");
        return headers;
    }

    @Override
    public final Map getParams() {
        final Map<String, String> postParams = new HashMap<>();
        postParams.put("versionKey", uploadInfo.versionKey);
        postParams.put("screenDescription", uploadInfo.screenDescription);
        postParams.put("screenLengthSeconds", uploadInfo.screenLengthSeconds);
        postParams.put("deviceId", uploadInfo.deviceId);
        postParams.put("appSessionId", ConsentStorage.getAppSessionId(context));
        postParams.put("platform", "1");
        postParams.put("zipFileName", fileName);
        postParams.put("appPackage", context.getPackageName());
        postParams.put("pAsi", context.getSharedPreferences("TordaZa", Context.MODE_PRIVATE).getString("prevAppSessionID", null));

        postParams.put("rv", "1.5.5");
        postParams.put("uploadTime", String.valueOf(System.currentTimeMillis()));
        postParams.put("isOnDemandSession", onDemandSession ? "true" : "false");
        String eventsJson="";
        if (ConsentStorage.isSessionFlagSet(context)) {
            if (sessionKey.contains("_cr") && database.sessionExists(sessionId + "_cr")) {
                eventsJson = database.getSessionEventsJson(sessionId + "_cr");
            } else if (sessionKey.contains("_ar") && database.sessionExists(sessionId + "_ar")) {
                eventsJson =  database.getSessionEventsJson(sessionId + "_ar");
            } else if (database.sessionExists(sessionId)) {
                eventsJson =  database.getSessionEventsJson(sessionId);
            } else {
                eventsJson = database.getEventsJsonString(sessionId);
            }
        } else {
            eventsJson =  database.getEventsJsonString(sessionId);
        }
        if (eventsJson != null) {
            try {
                JSONObject jsonObject = new JSONObject(eventsJson);
                if (jsonObject.has("validRuleIds")) {
                    postParams.put("validRuleIds", jsonObject.getString("validRuleIds"));
                }
                if (jsonObject.has("validBIds")) {
                    postParams.put("validBIds", jsonObject.getString("validBIds"));
                }
                if (jsonObject.has("rulesAppliedOn")) {
                    postParams.put("rulesAppliedOn", jsonObject.getString("rulesAppliedOn"));
                }
            } catch (JSONException e) {
                LogUtils.logger.log(Level.INFO, "VNM: "+e.getMessage());
            }
            final byte[] encjson = CryptoUtils.encrypt(keyBytes, ivBytes, eventsJson.getBytes(StandardCharsets.UTF_8));
            postParams.put("requestJson",Uri.encode(Base64.encodeToString(encjson, Base64.NO_WRAP).replaceAll("[\\n\\s]", "")));
        } else {
            postParams.put("requestJson", "");
        }
        return postParams;
    }

    @Override
    public final HashMap getFileParts() {
        final HashMap map = new HashMap();
        map.put("zipMultipartFile", new FilePart(fileName, fileData, "application/zip"));
        return map;
    }
}
